/*
 * Forwards a click to the owning activity: handleNewLayoutClick when AppConfig.useNewLayout is set
 * at click time, otherwise navigateTo(4).
 */
package app.trade.ui;

import android.view.View;

public class ButtonClickHandler implements View.OnClickListener {

    public final BaseActivity owner;

    public ButtonClickHandler(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.useNewLayout) {
            this.owner.handleNewLayoutClick();
        } else {
            this.owner.navigateTo(4);
        }
    }
}
