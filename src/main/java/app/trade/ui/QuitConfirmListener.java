/*
 * Handles a click on the quit control. When the activity's settings ask for confirmation, it shows
 * an alert whose Yes button calls performAction(3) and whose No button only closes the dialog;
 * otherwise it calls performAction(44) at once.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannevio.android.zyj.R;

public class QuitConfirmListener implements View.OnClickListener
{

	public final BaseActivity activity;

	public QuitConfirmListener(final BaseActivity baseActivity)
	{
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View v)
	{
		// The setting is read on every click, so a change applies without replacing this listener.
		if (activity.settings.confirmQuit)
		{	
			new AlertDialog.Builder(activity, AppConfig.dialogTheme)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(activity.resources.getString(R.string.title_information))
				.setMessage(activity.resources.getString(R.string.msg_quit))
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						activity.performAction(3);					
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
		} else {
			activity.performAction(44);				
		}
	}			
}
