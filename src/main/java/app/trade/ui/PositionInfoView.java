/*
 * Contract for a popup showing one position's details: text fields for reference, side, floating
 * profit, limit, stop, volume, rate, amount, contract, lots, trade date, profit, commission,
 * interest, status and note.
 */
package app.trade.ui;

import android.widget.TextView;

public interface PositionInfoView extends DialogView {
	
	public TextView getReferenceText();
	
	public TextView getBuySellText();
	
	public TextView getFloatingText();
	
	public TextView getLimitText();
	
	public TextView getStopText();
	
	public TextView getVolumeText();
	
	public TextView getRatePriceText();
	
	public TextView getAmountText();
	
	public TextView getContractText();
	
	public TextView getLotText();
	
	public TextView getTradeDateText();
	
	public TextView getProfitText();
	
	public TextView getCommissionText();
	
	public TextView getInterestText();
	
	public TextView getStatusText();
	
	public TextView getNoteText();
}
