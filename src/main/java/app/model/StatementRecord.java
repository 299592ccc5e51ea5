package app.model;

/**
 * A subclass of 'Record' with a description, reference and amount
 */
public class StatementRecord extends Record {

	public String description = "";
	public String reference = "";
	// an order as the orders message (feed OrderHandler) fills it
	public String account = null;
	public int stopLoss = -1;
	public int goodTill = -1;
	public int liqMethod = -1;
	public String liqRef = null;
	public String liqRefPrefix = null;
	public int ocoRef = -1;
	public String valueRef = null;

	public StatementRecord(int type) {
		super(type);
	}

}
