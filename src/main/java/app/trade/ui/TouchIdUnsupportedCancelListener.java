/*
 * Serves as a dialog button listener tied to one SettingIDActivity, fixed in a final field. It
 * reads neither which button was pressed nor anything of the dialog beyond cancelling it.
 */
package app.trade.ui;

import android.content.DialogInterface;

import com.lannevio.android.app.SettingIDActivity;

/**
 * Dialog button handler. It cancels the dialog first, then calls
 * SettingIDActivity.cancelFingerprint on the owning activity.
 */
public class TouchIdUnsupportedCancelListener implements DialogInterface.OnClickListener {

    public final SettingIDActivity activity;

    public TouchIdUnsupportedCancelListener(SettingIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        SettingIDActivity.cancelFingerprint(activity);
    }
}
