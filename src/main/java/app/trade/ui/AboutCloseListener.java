package app.trade.ui;

import android.view.View;

/**
 * Closes the About popup by dismissing the popup window that its ViewBinder holds.
 */
public class AboutCloseListener implements View.OnClickListener {

    public final AboutDialog dialog;

    public AboutCloseListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.viewBinder.popupWindow.dismiss();
    }

}
