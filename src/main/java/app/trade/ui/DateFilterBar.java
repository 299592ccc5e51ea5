/*
 * Shows a date popup built from the popup_date layout. The year and month wheels get fixed labels,
 * and the day wheel gets the days of the chosen month. Every wheel change and start or end button
 * tap goes to a listener object that receives this instance. Callers set the range with
 * setDateRange, show the popup and read it back with getSelectedDates; refreshDays rebuilds the
 * day list when the year or month changes, and getDate turns the wheel positions into text.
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

/**
 * Popup to pick a date range: a start and an end button, each showing its date as year-month-day;
 * the year, month and day wheels set the date of the button selected last.
 */
public class DateFilterBar {
	public ViewBinder popupHelper;
	public WheelView[] dateWheels = new WheelView[2];
	public WheelView dayWheel;
	public String[] years = new String[21];
	public String[] months = new String[12];
	public ArrayList<String> days = new ArrayList<String>();
	/** The single-date button of a one-date picker; a range has none. */
	public Button dateButton;
	public Button startButton, endButton, selectedButton;
	public Button confirmButton, cancelButton;
	public Context context;

	public DateFilterBar(Context context, View parent) {
		this.context = context;
		popupHelper = new ViewBinder(parent);
		popupHelper.setContentLayout(R.layout.popup_date);
		dateWheels[0] = (WheelView) popupHelper.findView(R.id.p1);
		dateWheels[1] = (WheelView) popupHelper.findView(R.id.p2);
		dayWheel = (WheelView) popupHelper.findView(R.id.p3);
		startButton = (Button) popupHelper.findView(R.id.btnStartDate);
		endButton = (Button) popupHelper.findView(R.id.btnEndDate);
		confirmButton = (Button) popupHelper.findView(R.id.btnOK);
		cancelButton = (Button) popupHelper.findView(R.id.btnCancel);

		// years from ten before to ten after the current one; months "01" to "12"
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The 21 entries run from year - 10 to year + 10, so index 10 is the current year.
		for (int i = 0; i < years.length; i++)
			years[i] = String.valueOf(year - 10 + i);
		for (int i = 0; i < 12; i++)
			months[i] = String.format("%02d", i + 1);
		dateWheels[0].setViewAdapter(new WheelArrayAdapter<String>(context, years));
		dateWheels[1].setViewAdapter(new WheelArrayAdapter<String>(context, months));
		// This must follow the two setViewAdapter calls, since refreshDays reads the year and
		// month wheels' current items to size the day list.
		refreshDays(dayWheel);

		// One listener instance serves all three wheels.
		DateWheelChangeListener wheelListener = new DateWheelChangeListener(this);
		dateWheels[0].changeListeners.add(wheelListener);
		dateWheels[1].changeListeners.add(wheelListener);
		dayWheel.changeListeners.add(wheelListener);
		ContractButtonClickListener buttonListener = new ContractButtonClickListener(this);
		startButton.setOnClickListener(buttonListener);
		endButton.setOnClickListener(buttonListener);
	}

	public void show() {
		popupHelper.show();
	}

	public void dismiss() {
		popupHelper.popupWindow.dismiss();
	}

	/** Shows the two dates (year-month-day); the start one is selected. */
	public void setDateRange(String start, String end) {
		startButton.setText(start);
		endButton.setText(end);
		selectedButton = startButton;
	}

	/** {start, end} as the buttons show them. */
	public String[] getSelectedDates() {
		return new String[] {startButton.getText().toString(), endButton.getText().toString()};
	}

	/** Rebuilds days as "1".."count" for the selected year and month, keeping the day if it exists. */
	public void refreshDays(WheelView dayWheel) {
		int count = NumberUtils.daysInMonth(Integer.parseInt(years[dateWheels[0].getCurrentItem()]),
				dateWheels[1].getCurrentItem());
		days.clear();
		for (int i = 1; i <= count; i++)
			days.add(String.valueOf(i));
		String[] items = days.toArray(new String[days.size()]);
		// The first call, from the constructor, creates the adapter; later calls swap the new
		// items into the existing one.
		if (dayWheel.getViewAdapter() == null)
			dayWheel.setViewAdapter(new WheelArrayAdapter<String>(context, items));
		else
			((WheelArrayAdapter<String>) dayWheel.getViewAdapter()).setItems(items);
		// Keeps the day when the new month has it and otherwise falls back to the month's last
		// day: with day 31 selected (item 30) and a 30-day month, min(30, 31) - 1 = 29, which is
		// the 30th.
		dayWheel.scrollToItem(Math.min(count, dayWheel.getCurrentItem() + 1) - 1, true);
	}

	/** Turns the wheels to {year, month, day}; the day is matched as a number, so "05" is 5. */
	public void setSelectedDate(String[] date) {
		// indexOf gives -1 for a year outside the 21 labels; the month is parsed as a number, so
		// "3" and "03" both reach item 2.
		dateWheels[0].scrollToItem(java.util.Arrays.asList(years).indexOf(date[0]), true);
		dateWheels[1].scrollToItem(Integer.parseInt(date[1]) - 1, true);
		dayWheel.scrollToItem(days.indexOf(String.valueOf(Integer.parseInt(date[2]))), true);
	}

	/** year-month-day of the wheels, e.g. 2026-03-5; null if a wheel is off its items. */
	public String getDate() {
		try {
			return years[dateWheels[0].getCurrentItem()] + "-" + months[dateWheels[1].getCurrentItem()] + "-"
					+ days.get(dayWheel.getCurrentItem());
		} catch (Exception e) {
			return null;
		}
	}
}
