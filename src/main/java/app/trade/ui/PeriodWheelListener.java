/*
 * Handles a change of any DateFilterBar wheel by refreshing the day wheel first and then showing
 * getDate's result on the date button, skipping the update when either the button or the date is
 * null.
 */
package app.trade.ui;

import app.trade.ui.widget.wheel.WheelChangeListener;

import com.lannevio.android.app.widget.wheel.WheelView;

public class PeriodWheelListener implements WheelChangeListener {

	public final DateFilterBar owner;
                
	public PeriodWheelListener(DateFilterBar owner){
		this.owner = owner;
	}
        
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		final WheelView yearWheel = owner.dateWheels[0];                                
		final WheelView monthWheel = owner.dateWheels[1];				

		owner.refreshDays(owner.dayWheel);
		
		if (owner.dateButton != null) {
			String date = owner.getDate();
			if (date != null) {
				owner.dateButton.setText(date);
			}
		}			
	}	
}
