/*
 * Stores the clicked button as the owner's selected button, then passes its text, split at each
 * hyphen, to the owner's setSelectedDate.
 */
package app.trade.ui;

import android.view.View;
import android.widget.Button;

public class ContractButtonClickListener implements View.OnClickListener {
    public final DateFilterBar owner;

    public ContractButtonClickListener(DateFilterBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedButton = (Button) v;
        owner.setSelectedDate(owner.selectedButton.getText().toString().split("-"));
    }
}
