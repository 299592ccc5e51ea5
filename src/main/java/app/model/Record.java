package app.model;

/**
 * Record represents a generic data record
 */
public class Record {

	public int type = 0;
	public String text = null;
	public String label = null;
	public String code = null;
	public String prefix = null;
	public String suffix = null;
	public int count = 0;
	public String unit = null;
	public double ratio = 0;
	public int index = -1;
	public String key = null;
	public int value = -1;
	public int flags = 0;
	public Instrument instrument = null;
	public String extra = null;
	public double minValue = 0;
	public double maxValue = 0;
	public double weight;
	public String market = null;
	public String side = null;
	public double price = 0;
	public double quantity = 0;
	public double amount = 0;
	/** An order's type (0 limit, 1 stop), its times and texts as the server sent them. */
	public int orderType = 0;
	public int goodTillType = 0;
	public String createdTime = null;
	public String executedTime = null;
	public String goodTillTime = null;
	public String statusText = null;
	public String remarks = "";
	public String comment = null;
	/** The order this one refers to (e.g. the position it closes); 0 or less for none. */
	public int refNo = -1;
	public String productId = null;
	/** For an order attached to a position: 0 limit, 1 stop. */
	public int kind = 0;

	public Record() {
		this(0);
	}

	public Record(int cat) {
		this.type = cat;
	}

	public String getDisplayKey() {
		if (key == null || key.equals("")) {
			return key;
		}
		if (text != null) {
			return String.format("", text.split("")[0], Integer
					.parseInt(key.split("\\|")[0]));
		} else {
			return key.split("\\|")[0];
		}
	}

	public String getDisplayValue() {
		if (text != null) {
			return String.format("", text.split("")[0], value);
		}
		return String.valueOf(value);
	}

	/** The order number (the record's type number). */
	public String getOrderNo() {
		return String.valueOf(type);
	}

	public String formatRefNo() {
		return String.valueOf(refNo);
	}

	public String getText() {
		if (text == null) {
			return String.valueOf(type);
		}
		return text;
	}

}
