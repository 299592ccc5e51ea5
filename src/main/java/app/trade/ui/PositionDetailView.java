/*
 * Contract for the open-position detail popup: its limit, liquidate and stop buttons and text
 * fields for amount, contract, prices, profit, commission, interest, stop and limit, plus
 * DialogView's close and dismiss.
 */
package app.trade.ui;

import android.widget.Button;
import android.widget.TextView;

public interface PositionDetailView extends DialogView {
	
	public Button getLimitButton();
	
	public Button getLiquidateButton();
	
	public Button getStopButton();
	
	public TextView getAmountText();
	
	public TextView getContractText();
	
	public TextView getRefText();
	
	public TextView getLotText();
	
	public TextView getBuySellText();
	
	public TextView getTradeDateText();
	
	public TextView getProfitText();
	
	public TextView getMarketPriceText();
	
	public TextView getPriceText();
	
	public TextView getLimitText();
	
	public TextView getCommissionText();
	
	public TextView getInterestText();
	
	public TextView getStopText();
	
	public TextView getRefPriceText();
}
