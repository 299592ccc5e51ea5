package app.model;

/**
 * A subclass of 'Record' with a description, reference and amount
 */
public class StatementRecord extends Record {

	public String description = "";
	public String reference = "";
	public double amount = 0;

	public StatementRecord(int type) {
		super(type);
	}

}
