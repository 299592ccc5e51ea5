package app.model;

public class TradeRecord extends Record {

	public String bankName = "";
	public String bankAccount = "";

	public TradeRecord(int type) {
		super(type);
	}
}
