/*
 * Reacts to a change of any DateFilterBar wheel by refreshing the bar's day wheel before calling
 * getDate, then writing that date to the bar's date button; a null button or a null date leaves
 * the button text unchanged.
 */
package app.trade.ui;

import app.trade.ui.widget.wheel.WheelChangeListener;

import com.lannevio.android.app.widget.wheel.WheelView;

public class ContractWheelListener implements WheelChangeListener {

        public final DateFilterBar owner;
                
        public ContractWheelListener(DateFilterBar owner){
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
