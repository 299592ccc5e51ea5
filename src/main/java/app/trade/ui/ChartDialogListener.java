/*
 * Multi-choice click listener for a chart dialog; the constructor keeps nothing from the activity
 * and onClick is empty, so checking an item does nothing here.
 */
package app.trade.ui;

import android.content.DialogInterface;

import com.lannevio.android.app.ChartActivity;

/**
 * @ClassName: ChartDialogListener
 * @Description: Chart dialog event listener
 */
public class ChartDialogListener implements
		DialogInterface.OnMultiChoiceClickListener {

	public ChartDialogListener(final ChartActivity act) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {

	}

}
