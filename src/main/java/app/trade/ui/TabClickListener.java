package app.trade.ui;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Tab bar handler. Taps are ignored while the shared progress dialog is showing.
 */
public class TabClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public TabClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View event) {
        ProgressDialog progressDialog = BaseActivity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // Action 64 never finishes the current screen. The tag must be a MenuItem.
        if (((MenuItem) event.getTag()).action != 64) {
            // finish this screen unless it is the current one
            if (activity.app.currentActivity != activity) {
                activity.finish();
            }
        }

        // While updating, or with no instruments, page 31 opens instead of the tapped page.
        if (activity.app.isUpdating || activity.app.settings.getInstruments().size() == 0) {
            activity.openPage(31);
        } else {
            activity.openPage(((MenuItem) event.getTag()).action);
        }
    }

}
