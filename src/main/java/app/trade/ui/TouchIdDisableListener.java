/*
 * Dialog button handler that stores SETTING_SAVE_TOUCH_ID as false in the activity's preferences,
 * has SettingIDActivity cancel fingerprint handling, then refreshes the activity, in that order.
 */
package app.trade.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lannevio.android.app.SettingIDActivity;

/**
 * Turns the saved touch-ID setting off. commit writes synchronously, so refreshData already
 * reads false.
 */
public class TouchIdDisableListener implements DialogInterface.OnClickListener {

    public final SettingIDActivity activity;

    public TouchIdDisableListener(SettingIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("SETTING_SAVE_TOUCH_ID", false);
        editor.commit();
        SettingIDActivity.cancelFingerprint(activity);
        activity.refreshData();
    }
}
