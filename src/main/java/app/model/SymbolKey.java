/*
 * Groups an instrument reference with its market and exchange, lot limits, descriptive fields and
 * the fields of one closed-position row. The constructor sets only market and exchange.
 * toKeyString joins them with "|" into a key, e.g. market EUR and exchange USD give "EUR|USD".
 */
package app.model;

public class SymbolKey {

	public Instrument instrument;
	public String source;
	public String market;
	public String exchange;
	public String tag;
	public String displayName;
	public String currency;
	public String sector;
	public String region;
	public double minLot;
	public double maxLot;
	public double stepLot;
	public double pipValue;
	public String description;
	public double marginPct;
	// a closed position (liquidation history row)
	public String side;
	public double quantity;
	public String openPrice;
	public String openDate;
	public String closePrice;
	public String closeDate;
	public String bidPrice;
	public String askPrice;
	public String tradeDate;
	public String status;
	public String remark;
	public String takeAction;
	public double commission;
	public double interest;
	public double profit;
	public double floatingProfit;

	public SymbolKey(String mkt, String exch) {
		market = mkt;
		exchange = exch;
	}

	public String toKeyString() {
		return market + "|" + exchange;
	}
	
}
