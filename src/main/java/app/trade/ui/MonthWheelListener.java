package app.trade.ui;

import app.trade.ui.widget.wheel.WheelChangeListener;

import com.lannevio.android.app.widget.wheel.WheelView;

/**
 * On a change of the month wheel, rebuilds the days of the month chosen, then shows the date on
 * the button.
 */
public class MonthWheelListener implements WheelChangeListener {

	public final DateWheelPopup owner;

	public MonthWheelListener(DateWheelPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		owner.refreshDays(owner.dayWheel);
		String date = owner.getDate();
		if (date != null) {
			owner.dateButton.setText(date);
		}
	}
}
