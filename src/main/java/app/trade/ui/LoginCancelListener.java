/*
 * Dialog button listener that cancels the dialog first and then calls
 * LoginActivity.handleDialogCancel with the activity it was built with.
 */
package app.trade.ui;

import android.content.DialogInterface;

import com.lannevio.android.app.LoginActivity;

public class LoginCancelListener implements DialogInterface.OnClickListener
{
	public final LoginActivity activity;
	
	public LoginCancelListener(final LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
        LoginActivity.handleDialogCancel(activity);
	}
}
