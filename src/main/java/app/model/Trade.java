/*
 * Models one position and computes its profit from its instrument's current adjusted prices.
 * fillRateInfo searches the app-wide instrument map for a pair linking two currencies and reports
 * an inversion flag, the mid, the bid and the ask. calculateProfit uses that rate when the trade's
 * quote currency differs from the instrument's exchange, then scales the result by the order ratio
 * and the application's scaleFactor. calculateProfit reads instrument and order, so both must be
 * set before it is called.
 */
package app.model;

import app.login.AppState;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication;

import java.util.HashMap;

/**
 * Trade represents a position in a particular instrument
 */
public class Trade {

	public int id = 0;
	public Instrument instrument = null;
	public String displayName = null;
	public String ticketNo = null;
	public String orderCode = null;
	public String clientRef = null;
	public String remark = null;
	public double lotSize = 0;
	public double profit = -1;
	public String quoteCurrency = null;
	public double entryPrice = 0;
	public double exitPrice = -1;
	public String status = "";
	public double margin = 0;
	public double swap = 0;
	public double price = 0;
	public double volume = 0;
	public double rate = 0;
	public double stopLoss = 0;
	public double takeProfit = 0;
	public boolean isBuy = false;
	public Order order;
	public double commission = 0;
	/** The open date as the server sent it. */
	public String tradeDate = null;
	/** The deal (open) price as text, as the server sent it. */
	public String dealPrice = null;

	/**
	 * Output layout: [0] 1 when the rate must divide rather than multiply, [1] mid, [2] bid, [3]
	 * ask; tmpRate needs at least 4 slots, and the defaults 0, 1, 1, 1 remain when nothing
	 * matches. A direct pair (market primary, exchange quote) sets the flag only if the instrument
	 * is inverse, and the reversed pair flips it. The first match in map order ends the search;
	 * e.g. bid 1.1000 and ask 1.1002 give a mid of 1.1001 before rounding.
	 */
	public static void fillRateInfo(String sPrimaryCurrency,
			String sQuoteCurrency, double[] tmpRate) {
		tmpRate[0] = 0;
		tmpRate[1] = 1;
		tmpRate[2] = 1;
		tmpRate[3] = 1;
		HashMap<String, Instrument> instruments = AppState.OrderCodes.orders;
		for (String symbol : instruments.keySet()) {
			Instrument instrument = instruments.get(symbol);
			if (sPrimaryCurrency.equals(instrument.market)
					&& sQuoteCurrency.equals(instrument.exchange)) {
				tmpRate[0] = instrument.inverse ? 1 : 0;
				tmpRate[1] = NumberUtils.round(
						(instrument.bidAsk[0] + instrument.bidAsk[1]) / 2.0,
						instrument.digits, instrument.digits);
				tmpRate[2] = instrument.bidAsk[0];
				tmpRate[3] = instrument.bidAsk[1];
				return;
			} else if (sQuoteCurrency.equals(instrument.market)
					&& sPrimaryCurrency.equals(instrument.exchange)) {
				tmpRate[0] = instrument.inverse ? 0 : 1;
				tmpRate[1] = NumberUtils.round(
						(instrument.bidAsk[0] + instrument.bidAsk[1]) / 2.0,
						instrument.digits, instrument.digits);
				tmpRate[2] = instrument.bidAsk[0];
				tmpRate[3] = instrument.bidAsk[1];
				break;
			}
		}
	}

	public Trade() {
		this(0);
	}

	public Trade(int orderNo) {
		this.id = orderNo;
		new Integer(orderNo);
	}

	/**
	 * Falls back to the id as text when no display name was set.
	 */
	public String getDisplayName() {
		if (displayName == null) {
			return String.valueOf(id);
		}
		return displayName;
	}

	/**
	 * A buy is valued at the bid and a sell at the ask, and that price is stored in rate. Normal
	 * instruments measure from exitPrice when it is not -1, else from entryPrice; inverse ones
	 * subtract the reciprocals of entryPrice and rate. The difference times lotSize is multiplied
	 * by pointValue, or divided by it when fillRateInfo set the flag, then multiplied by ratio.
	 * Example: buy, entry 1.1000, bid 1.1050, lotSize 1000, pointValue 10, ratio 1 gives 0.005 *
	 * 1000 * 10 = 50 before scaling.
	 */
	public double calculateProfit() {
		boolean isBuy = this.isBuy;
		double[] bidAsk = instrument.getBidAsk();
		double pointValue = instrument.pointValue;
		double ratio = order.ratio;

		String sQuoteCurrency;
		if (ratio != 1) {
			sQuoteCurrency = "";
		} else {
			sQuoteCurrency = quoteCurrency;
		}

		// when the quote currency differs, convert with the cross rate
		boolean flag2;
		// The cross rate replaces pointValue, so in this case the instrument's own pointValue is
		// not used.
		if (!sQuoteCurrency.equals(instrument.exchange)) {
			double[] tmpRate = new double[4];
			fillRateInfo(instrument.exchange, sQuoteCurrency, tmpRate);
			flag2 = !(Math.abs(tmpRate[0]) < 0.01);
			pointValue = tmpRate[1];
		} else {
			flag2 = false;
		}

		double diff;
		if (instrument.inverse) {
			if (!isBuy) {
				rate = this.rate = bidAsk[0];
				diff = 1.0 / entryPrice - 1.0 / rate;
			} else {
				rate = this.rate = bidAsk[1];
				diff = 1.0 / rate - 1.0 / entryPrice;
			}
		} else {
			double price = exitPrice != -1 ? exitPrice : entryPrice;
			if (isBuy) {
				rate = this.rate = bidAsk[0];
				diff = rate - price;
			} else {
				rate = this.rate = bidAsk[1];
				diff = price - rate;
			}
		}

		double profit;
		if (flag2) {
			profit = diff * lotSize * 1.0 / pointValue;
		} else {
			profit = diff * lotSize * pointValue;
		}
		// amounts are scaled as the account message scales them (feed LoginHandler)
		boolean noPeriod = MobileTraderApplication.defaultPeriod.equals("D");
		profit = profit * ratio;
		double scaleFactor = MobileTraderApplication.scaleFactor;
		this.profit = NumberUtils.round(noPeriod ? profit / scaleFactor
				: profit * scaleFactor, 2, 2);
		return this.profit;
	}

}
