/*
 * Click handler that asks the given BaseActivity to reload its data through refreshData on each
 * tap.
 */
package app.trade.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ActionClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }
}
