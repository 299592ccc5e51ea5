package app.trade.ui;

import android.content.DialogInterface;

// dialog button listener that does nothing
public class NoOpClickListener implements DialogInterface.OnClickListener
{
	/**
	 * The owner is accepted but not kept. Clicking still closes an AlertDialog, because its
	 * buttons dismiss it by default.
	 */
	public NoOpClickListener(final AlertNotifier owner)
	{
		
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
