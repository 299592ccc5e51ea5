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

	public SymbolKey(String mkt, String exch) {
		market = mkt;
		exchange = exch;
	}

	public String toKeyString() {
		return market + "|" + exchange;
	}
	
}
