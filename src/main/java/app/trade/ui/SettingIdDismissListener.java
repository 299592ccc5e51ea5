/*
 * Dialog button listener with the same steps as SettingIdCancelListener: it cancels the dialog,
 * then calls SettingIDActivity.cancelFingerprint on the stored activity.
 */
package app.trade.ui;

import android.content.DialogInterface;

import com.lannevio.android.app.SettingIDActivity;

public class SettingIdDismissListener implements DialogInterface.OnClickListener {

    public final SettingIDActivity activity;

    public SettingIdDismissListener(SettingIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which){

        // which is ignored, so every button wired to this listener behaves the same.
        dialog.cancel();
        SettingIDActivity.cancelFingerprint(activity);
    }

}
