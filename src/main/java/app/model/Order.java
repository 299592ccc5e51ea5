/*
 * Holds one order's prices, volumes and state, plus the account's balance, margin and risk
 * figures; every field is public and callers set them directly. clone builds a new Order from part
 * of these fields, and getTotal sums the money parts of the order's result.
 */
package app.model;

/**
 * Order details
 */
public class Order {

	public String symbolKey;
	public String accountId = null;
	public String side = null;
	public String orderNo = null;
	public String orderTime = null;
	public double openPrice = 0;
	public double commission = 0;
	public double swap = 0;
	public double profit = 0;
	public double closePrice = 0;
	public double stopLoss = 0;
	public double takeProfit = 0;
	public double limitPrice = 0;
	/**
	 * multiplier and ratio default to 1, so leaving them unset does not change a product;
	 * Trade.calculateProfit multiplies profit by ratio, and any ratio other than 1 also changes
	 * the quote currency it uses.
	 */
	public double multiplier = 1;
	public double volume = 0;
	public double margin = 0;
	public double balance = 0;
	public double rate = 0;
	public boolean closed = false;
	public int status = -1;
	public int type = 0;
	public double bidPrice;
	public double askPrice;
	/**
	 * -1 marks stop, trail and expiry as not set, unlike the 0 defaults of the other prices.
	 */
	public double stopPrice = -1;
	public double trailPrice = -1;
	public double expiry = -1;
	public int retries = 0;
	public int digits = 3;
	public boolean isPending = false;
	public String comment = null;
	public double bidRate = 0;
	public double askRate = 0;
	public double midRate = 0;
	public int lotType = 0;
	public double ratio = 1;
	public double fee = 0.0;
	public String ticket = null;
	public String remark = "";
	public String prefix = "";
	public boolean hasStop = false;
	public boolean hasLimit = false;
	public boolean hasTrail = false;

	public double minVolume = 0;
	public double maxVolume = 0;
	public double stepVolume = 0;
	public int orderState = 0;
	public double marginUsed = 0.0;
	public double equity = 0.0;

	// the account as the account message (feed LoginHandler) fills it
	public String accountCode = null;
	public String groupCode = null;
	public String accountAlias = null;
	public String symbolCode = null;
	public boolean hedged = false;
	public int netting = 0;
	public int orderType = -1;
	public boolean isLocked = false;
	public boolean isViewOnly = false;
	public String syncToken = null;
	public String serviceReference = null;
	public double netMargin = 0;
	public double hedgedMargin = 0;
	public double initialMargin = 0;
	public int alertLevel = 0;
	public double alertPercent = 0;
	public double callPercent = 0;
	public double cutPercent = 0;
	public double marginLevel = 0;
	public double marginLevelLimit = 0;
	public double prevBalance = 0;
	public double settledBalance = 0;
	public double lastBalance = 0;
	public double adjustedBalance = 0;
	public double dayProfitLoss = 0;
	public double balanceInterest = 0;
	public double creditLimit = 0;
	public double exchangeRate = 1;
	public double currencyRate = 1;
	public int dataDelay = 0;

	public Order() {
		this.orderNo = null;
	}

	@Override
	public Object clone() {
		Order clone = new Order();

		clone.accountId = this.accountId;
		clone.side = this.side;
		clone.orderNo = this.orderNo;
		clone.orderTime = this.orderTime;
		clone.openPrice = this.openPrice;
		clone.commission = this.commission;
		clone.swap = this.swap;
		clone.profit = this.profit;
		clone.closePrice = this.closePrice;
		clone.stopLoss = this.stopLoss;
		clone.takeProfit = this.takeProfit;
		clone.limitPrice = this.limitPrice;
		clone.multiplier = this.multiplier;
		clone.volume = this.volume;
		clone.margin = this.margin;
		clone.balance = this.balance;
		clone.status = this.status;
		clone.type = this.type;
		clone.symbolKey = this.symbolKey;
		clone.bidPrice = this.bidPrice;
		clone.askPrice = this.askPrice;
		clone.stopPrice = this.stopPrice;
		clone.trailPrice = this.trailPrice;
		clone.expiry = this.expiry;
		clone.retries = this.retries;
		clone.digits = this.digits;
		clone.isPending = this.isPending;
		clone.comment = this.comment;
		clone.bidRate = this.bidRate;
		clone.askRate = this.askRate;
		clone.midRate = this.midRate;
		clone.lotType = this.lotType;
		clone.ratio = this.ratio;
		clone.fee = this.fee;
		clone.ticket = this.ticket;
		clone.remark = this.remark;
		clone.hasStop = this.hasStop;
		clone.hasLimit = this.hasLimit;
		clone.hasTrail = this.hasTrail;
		clone.rate = this.rate;
		clone.closed = this.closed;
		clone.minVolume = this.minVolume;
		clone.maxVolume = this.maxVolume;
		clone.stepVolume = this.stepVolume;
		clone.orderState = this.orderState;

		return clone;
	}

	/**
	 * Net result of the order; e.g. profit 120.5, commission -3 and swap -1.5 give 116.
	 */
	public double getTotal() {
		return profit + commission + swap;
	}

}
