/*
 * On a change of any DateWheelPopup wheel, refreshes the popup's day wheel, then writes getDate's
 * result to its date button, keeping the old text when the date is null. The button is used
 * without a null check, so the popup needs one.
 */
package app.trade.ui;

import app.trade.ui.widget.wheel.WheelChangeListener;

import com.lannevio.android.app.widget.wheel.WheelView;

public class ExpiryWheelListener implements WheelChangeListener {

        public final DateWheelPopup owner;
                
        public ExpiryWheelListener(DateWheelPopup owner){
                this.owner = owner;
        }
        
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
            final WheelView yearWheel = owner.dateWheels[0];                                
            final WheelView monthWheel = owner.dateWheels[1];				

            owner.refreshDays(owner.dayWheel);

            String date = owner.getDate();
            if (date != null) {
                owner.dateButton.setText(date);
            }	
	}	
}
