/*
 * Forwards each click to refresh() on the BaseActivity given at construction, whichever view was
 * clicked.
 */
package app.trade.ui;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public RefreshClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
    }

}
