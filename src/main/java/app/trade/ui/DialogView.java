/*
 * Common contract for popup views: dismissing them and exposing their close button.
 */
package app.trade.ui;

import android.widget.Button;

public interface DialogView {
	public void dismiss();
	
	public Button getCloseButton();
}
