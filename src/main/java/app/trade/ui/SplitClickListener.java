/*
 * On click, splits the popup's date button text at every "-" and passes the parts to setDate; for
 * example, "x-y-z" becomes three parts.
 */
package app.trade.ui;

import android.view.View;

public class SplitClickListener implements View.OnClickListener {

    public final DateWheelPopup picker;

    public SplitClickListener(DateWheelPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        String expiry = picker.dateButton.getText().toString();
        picker.setDate(expiry.split("-"));
    }

}
