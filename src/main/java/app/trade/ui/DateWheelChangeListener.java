/*
 * Reacts to any change of a watched wheel by asking the owning bar to refresh its day wheel and
 * then copying the bar's current date text onto its selected button, if one is set.
 */
package app.trade.ui;

import app.trade.ui.widget.wheel.WheelChangeListener;

import com.lannevio.android.app.widget.wheel.WheelView;

public class DateWheelChangeListener implements WheelChangeListener {
    public final DateFilterBar owner;

    public DateWheelChangeListener(DateFilterBar owner) {
        this.owner = owner;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        WheelView yearWheel = owner.dateWheels[0];
        WheelView monthWheel = owner.dateWheels[1];

        owner.refreshDays(owner.dayWheel);
        if (owner.selectedButton != null) {
            String text = owner.getDate();
            // getDate can return null, and the button then keeps its previous text.
            if (text != null) {
                owner.selectedButton.setText(text);
            }
        }
    }
}
