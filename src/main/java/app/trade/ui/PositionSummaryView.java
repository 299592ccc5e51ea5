/*
 * Contract for the position summary popup: a detail button and text fields for amount, contract,
 * lots, side, profit and prices.
 */
package app.trade.ui;

import android.widget.Button;
import android.widget.TextView;

public interface PositionSummaryView extends DialogView {
	
	public Button getDetailButton();
	
	public TextView getAmountText();
	
	public TextView getContractText();
	
	public TextView getLotText();
	
	public TextView getBuySellText();
	
	public TextView getProfitText();
	
	public TextView getMarketPriceText();
	
	public TextView getPriceText();
}
