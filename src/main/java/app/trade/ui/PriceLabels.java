/*
 * Exposes a dialog view's text labels for title, last, bid, high, low, change and volume, so price
 * updates can be written without knowing the concrete view.
 */
package app.trade.ui;

import android.widget.TextView;

public interface PriceLabels extends DialogView {

	public TextView getLastLabel();

	public TextView getHighLabel();

	public TextView getVolumeLabel();

	public TextView getTitleLabel();

	public TextView getBidLabel();

	public TextView getLowLabel();

	public TextView getChangeLabel();

}
