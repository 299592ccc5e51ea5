/*
 * Record with bank details and order link fields; the constructor only forwards the type to
 * Record, and orderType here hides Record's field of the same name.
 */
package app.model;

public class TradeRecord extends Record {

	public String bankName = "";
	public String bankAccount = "";
	public int orderId = -1;
	public int orderType = 0;
	public int ocoId = -1;
	public int stopFlag = 0;
	public double size = 0;

	public TradeRecord(int type) {
		super(type);
	}
}
