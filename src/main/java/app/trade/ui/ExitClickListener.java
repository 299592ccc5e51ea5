/*
 * Click handler for exiting: it does nothing unless the activity is logged in, and then either
 * asks for confirmation or exits at once, depending on the app's auto-reconnect flag.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannevio.android.zyj.R;

public class ExitClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loggedIn){
            // With auto-reconnect on, exit goes through a yes/no alert; choosing no passes a null
            // listener, so the dialog just closes.
            if (activity.app.isAutoReconnect) {
                new AlertDialog.Builder(activity, AppConfig.dialogTheme)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(activity.context.getString(R.string.title_information))
                        .setMessage(activity.context.getString(R.string.msg_quit))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.exitWithCode(3);
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
            else {
                // Without auto-reconnect there is no prompt.
                activity.exitWithCode(44);
            }
        }
    }
}
