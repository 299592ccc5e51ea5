/*
 * Lets code that fills an order dialog reach its confirm and cancel buttons and its text labels
 * for quote, session, amount and status details without knowing the concrete view, on top of what
 * DialogView provides.
 */
package app.trade.ui;

import android.widget.Button;
import android.widget.TextView;

/**
 * @ClassName: OrderLabels
 * @Description: Order labels interface
 */
public interface OrderLabels extends DialogView {

	public Button getCancelButton();

	public TextView getSymbolLabel();

	public TextView getBidLabel();

	public TextView getAskLabel();

	public TextView getHighLabel();

	public TextView getLowLabel();

	public TextView getOpenLabel();

	public TextView getCloseLabel();

	public TextView getChangeLabel();

	public TextView getVolumeLabel();

	public TextView getTimeLabel();

	public TextView getAmountLabel();

	public TextView getStatusLabel();

	public TextView getDateLabel();

	public TextView getNoteLabel();

	public Button getConfirmButton();

}
