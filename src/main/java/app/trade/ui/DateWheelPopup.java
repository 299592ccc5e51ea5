/*
 * Builds a single-date picker popup with year, month and day wheels and a date button. The year
 * and month wheels get fixed string arrays, while refreshDays rebuilds the day list from the
 * chosen year and month. setDate maps a year, month, day string triple onto wheel indexes, and
 * getDate joins the current entries back into year-month-day form. The constructor attaches
 * listeners that pass this popup to the wheels and to the date button. Since getDate and setDate
 * both read the days list, refreshDays has to run first, which the constructor does.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.popup.ViewBinder;
import app.trade.ui.widget.wheel.adapter.WheelArrayAdapter;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWheelPopup {
    public ViewBinder popupHelper;
    /**
     * Index 0 is the year wheel and index 1 the month wheel; the day wheel is held apart and
     * refilled by refreshDays.
     */
    public WheelView[] dateWheels = new WheelView[2];
    public WheelView dayWheel;
    /**
     * Holds 21 entries: the current year with ten years on each side.
     */
    public String[] years = new String[21];
    public String[] months = new String[12];
    public ArrayList<String> days = new ArrayList<>();
    public Button dateButton;
    public Button okButton, closeButton;
    public Context context;

    public DateWheelPopup(Context context, View parent) {
        this.context = context;
        popupHelper = new ViewBinder(parent);
        popupHelper.setContentLayout(R.layout.popup_single_date);

        dateWheels[0] = (WheelView) popupHelper.findView(R.id.p1);
        dateWheels[1] = (WheelView) popupHelper.findView(R.id.p2);
        dayWheel = (WheelView) popupHelper.findView(R.id.p3);
        dateButton = (Button) popupHelper.findView(R.id.btnDate);

        // years range from ten years before to ten years after the current one
        int year = Calendar.getInstance().getTime().getYear() + 1900;
        // Both loops use the same formula, so with current year Y, index 0 holds Y-10, index 10
        // holds Y and index 20 holds Y+10.
        for (int i = 0; i <= 10; i++) {
            years[i] = String.valueOf((year - 10) + i);
        }
        for (int i = 11; i <= 20; i++) {
            years[i] = String.valueOf((year - 10) + i);
        }
        for (int i = 0; i < 12; i++) {
            // Months are zero-padded, "01" to "12", so setDate only matches padded month text.
            months[i] = String.format("%02d", i + 1);
        }

        for (int i = 0; i < dateWheels.length; i++) {
            // contents[i] pairs wheel i with its items: years for wheel 0, months for wheel 1.
            String[][] contents = new String[][]{years, months};
            WheelView wheel = dateWheels[i];
            // An adapter that already exists gets new items instead of being replaced.
            if (wheel.getViewAdapter() == null) {
                wheel.setViewAdapter(new WheelArrayAdapter<>(context, contents[i]));
            } else {
                ((WheelArrayAdapter) wheel.getViewAdapter()).setItems(contents[i]);
            }
        }

        // Must come after the year and month adapters are set, because it reads their current
        // entries.
        refreshDays(dayWheel);

        okButton = (Button) popupHelper.findView(R.id.btnOK);
        closeButton = (Button) popupHelper.findView(R.id.btnClose);

        dateWheels[0].changeListeners.add(new YearWheelListener(this));
        dateWheels[1].changeListeners.add(new MonthWheelListener(this));
        dayWheel.changeListeners.add(new ExpiryWheelListener(this));
        dateButton.setOnClickListener(new SplitClickListener(this));
    }

    public void dismiss() {
        popupHelper.popupWindow.dismiss();
    }

    public void refreshDays(WheelView dayWheel) {
        int year = Integer.valueOf(years[dateWheels[0].getCurrentItem()]);
        // Subtracts one, so month "02" is passed to daysInMonth as 1.
        int month = Integer.valueOf(months[dateWheels[1].getCurrentItem()]) - 1;
        int count = NumberUtils.daysInMonth(year, month);

        days.clear();
        for (int i = 1; i <= count; i++) {
            days.add(String.valueOf(i));
        }
        if (dayWheel.getViewAdapter() == null) {
            dayWheel.setViewAdapter(new WheelArrayAdapter<>(context, days.toArray(new String[days.size()])));
        } else {
            WheelArrayAdapter adapter = (WheelArrayAdapter) dayWheel.getViewAdapter();
            adapter.setItems(days.toArray(new String[days.size()]));
        }
        // Keeps the day index in range: at index 30 (day 31) in a 30-day month, min(30, 31) - 1 =
        // 29, so day 30 is selected.
        int selection = Math.min(count, dayWheel.getCurrentItem() + 1) - 1;
        dayWheel.scrollToItem(selection, true);
    }

    public void setDate(String[] text) {
        // An index stays -1 when no entry matches and is passed to scrollToItem as it is.
        int ai = -1;
        for (int i = 0; i < years.length; i++) {
            if (text[0].equals(years[i])) {
                ai = i;
                break;
            }
        }
        int mi = -1;
        for (int i = 0; i < months.length; i++) {
            if (text[1].equals(months[i])) {
                mi = i;
                break;
            }
        }
        // Parsing and printing the number drops leading zeros, so "07" matches the list's "7";
        // text that is not a number throws NumberFormatException.
        int di = days.indexOf(String.valueOf(Integer.valueOf(text[2])));
        dateWheels[0].scrollToItem(ai, true);
        dateWheels[1].scrollToItem(mi, true);
        dayWheel.scrollToItem(di, true);
    }

    public String getDate() {
        // Any failure, such as a day index past the end of the days list, gives null instead of an
        // exception.
        try {
            return years[dateWheels[0].getCurrentItem()] + "-" + months[dateWheels[1].getCurrentItem()] + "-" + days.get(dayWheel.getCurrentItem());
        } catch (Exception e) {
            return null;
        }
    }

    public String getDateText() {
        // Returns the text the button shows, which can differ from the wheels' current state.
        return dateButton.getText().toString();
    }
}
