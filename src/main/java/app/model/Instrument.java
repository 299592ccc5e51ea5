/*
 * Holds one tradable instrument's settings, live quote, market depth and its own collections of
 * trades and records, and turns the raw bid/ask plus offsets into the adjusted pair in bidAsk. The
 * constructor stores the settings, then calls updatePrices, which saves a new raw pair and calls
 * recalculate only when it differs from the stored one. recalculate writes bidAsk and the
 * direction flags, so those are current only after updatePrices or recalculate has run.
 * updateSpread keeps a separate high/low pair in which -1 means not supplied. getBidAsk hands out
 * a copy of bidAsk, and parseQuoteCache replaces quoteCache while holding that map's lock.
 */
package app.model;

import app.trade.ui.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Instrument represents a financial instrument or product
 */
public class Instrument {

	/**
	 * Sizes every depth array below, so valid levels are indexes 0 to 4.
	 */
	public static final int DEPTH_LEVELS = 5;

	public String name;
	public String symbol;
	/** The instrument's code on the wire (mkt); the key of AppState.instruments. */
	public String code;
	public String accountName;
	public int contractSize;
	public boolean delayedQuote;
	public boolean calendarDelayed;
	public boolean showBidSpread;
	public int openPosition;
	public int tradeSizeMax;
	public int tradeSizeMin;
	/**
	 * -1 on this and the quote fields below means no value yet; the constructor overwrites
	 * bidInterest, highAsk and lowAsk.
	 */
	public double bidInterest = -1;
	public double askInterest = -1;
	public double highAsk = -1;
	public double lowAsk = -1;
	public double bidCache;
	public double askCache;
	public boolean dirty;
	public double minLot;
	public double lotStep;
	/** Drawable ids of the two currencies' flags; -1 for none. */
	public int flag1 = -1;
	public int flag2 = -1;
	/** Market depth, level 1 first. */
	public double[] bidLots = new double[DEPTH_LEVELS];
	public double[] askLots = new double[DEPTH_LEVELS];
	public double[] bidPrices = new double[DEPTH_LEVELS];
	public double[] askPrices = new double[DEPTH_LEVELS];
	public String[] bidTexts = new String[DEPTH_LEVELS];
	public String[] askTexts = new String[DEPTH_LEVELS];
	/** Open positions of this instrument by id, per side. */
	public HashMap<Integer, Trade> buyTrades = new HashMap<Integer, Trade>();
	public HashMap<Integer, Trade> sellTrades = new HashMap<Integer, Trade>();
	public String market;
	public String exchange;
	public boolean active;
	public boolean halted;
	public int priority;
	public boolean enabled;
	public int group;
	public double high;
	public double low;
	public double lastPrice;
	public int precision;
	public double pointValue;
	public int digits;
	public String nameEn;
	public String nameTc;
	public String nameSc;
	public boolean inverse;
	/**
	 * Raw prices as last received; starting at -1 makes the first updatePrices call with any real
	 * pair count as a change.
	 */
	public double bid = -1;
	public double ask = -1;

	/**
	 * Last accepted high/low pair from updateSpread; the constructor passes the high as the bid
	 * and the low as the ask, and a -1 input never replaces either.
	 */
	public double spreadBid = -1;
	public double spreadAsk = -1;
	public double openBid = -1;
	public double openAsk = -1;
	public double highBid = -1;
	public double lowBid = -1;
	/**
	 * Set by recalculate to 1 when the new adjusted price is below the previous one and 2 when
	 * above, and left unchanged when they are equal.
	 */
	public int bidDirection = 0;
	public int askDirection = 0;
	public boolean spreadChanged = false;
	/**
	 * Adjusted [bid, ask] written only by recalculate; Trade.fillRateInfo reads it directly and
	 * other callers get a copy through getBidAsk.
	 */
	public double[] bidAsk = new double[2];
	public double bidOffset = 0;
	public double askOffset = 0;
	public double bidCommission = 0;
	public double askCommission = 0;
	public int bidLevel = -1;
	public int askLevel = -1;
	public double markupBid = 0;
	public double markupAsk = 0;
	public double[] tmpBid = new double[1];
	public double[] tmpAsk = new double[1];
	public String[] tmpName = new String[1];
	public String[] tmpCode = new String[1];

	public double[] tmpLow = new double[1];
	public double[] tmpHigh = new double[1];
	public String currency;
	public String emptyText = "";
	
	public int lotDigits;

	public HashMap<Integer, Trade> tradesById = new HashMap<Integer, Trade>(
			100);
	public HashMap<Integer, Trade> tradesByKey = new HashMap<Integer, Trade>(
			100);
	public ArrayList<Trade> trades = new ArrayList<Trade>();
	public ArrayList<Trade> openTrades = new ArrayList<Trade>();

	public HashMap<Integer, Record> recordsById = new HashMap<Integer, Record>(
			100);

	public ArrayList<Record> records = new ArrayList<Record>(100);

	/**
	 * Each key maps to a pair of prices parsed by parseQuoteCache; writers lock on this map.
	 */
	public HashMap<String, Double[]> quoteCache = new HashMap<String, Double[]>();

	public Instrument() {
	}

	public Instrument(String sCode, String sName, String sMarket,
			String sExchange, int nContractSize, boolean delayedQuote, boolean enabled,
			boolean active, int nOpenPosition, int nTradeSizeMax, int nTradeSizeMin,
			double dBidInterest, int numDigits, double dBid,
			double dAsk, double dHigh, double dLow, double dConversionRate,
			boolean calendarDelayed, String sNameEn, String sNameTc, String sNameSc,
			boolean showBidSpread, double highBid, double highAsk,
			double lowBid, double lowAsk) {

		// the arguments come in the order of MarketDataHandler.loadMarket
		this.code = sCode;
		this.accountName = sCode;
		this.name = sName;
		this.market = sMarket;
		this.exchange = sExchange;
		this.contractSize = nContractSize;
		this.delayedQuote = delayedQuote;
		this.enabled = enabled;
		this.active = active;
		this.openPosition = nOpenPosition;
		this.tradeSizeMax = nTradeSizeMax;
		this.tradeSizeMin = nTradeSizeMin;
		this.bidInterest = dBidInterest;
		this.pointValue = dConversionRate;
		this.calendarDelayed = calendarDelayed;
		this.digits = numDigits;
		this.nameEn = sNameEn;
		this.nameTc = sNameTc;
		this.nameSc = sNameSc;
		this.showBidSpread = showBidSpread;
		this.highBid = highBid;
		this.highAsk = highAsk;
		this.lowBid = lowBid;
		this.lowAsk = lowAsk;
		// Runs after digits is set because recalculate uses it; lastPrice, offsets and commissions
		// are still 0 here, so bidAsk starts as the raw pair passed through NumberUtils.round.
		updatePrices(dBid, dAsk);

		// -1 means no high/low supplied
		if (dHigh != -1) {
			// The high goes in as the spread bid and the low as the spread ask.
			updateSpread(dHigh, dLow);
		}
	}

	/**
	 * Uses nameSc or nameTc only when the locale equals that constant exactly, otherwise nameEn,
	 * and falls back to name when the pick is null or empty; Locale.CHINA equals
	 * SIMPLIFIED_CHINESE and gets nameSc, while a plain Chinese locale with no country gets
	 * nameEn.
	 */
	public String getLocalizedName(Locale locale) {
		String localizedName = nameEn;
		if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			localizedName = nameSc;
		} else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
			localizedName = nameTc;
		}
		return (localizedName == null || localizedName.length() == 0) ? name
				: localizedName;
	}

	/**
	 * Returns null for a null node or for text BigDecimal cannot parse; otherwise it rounds
	 * half-up, e.g. "1.2345" with 3 places gives 1.235.
	 */
	public final BigDecimal parseDecimal(Node node, int decimalPlaces) {
		if (node == null)
			return null;
		try {
			BigDecimal result = new BigDecimal(node.getTextContent());
			result = result.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
			return result;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Searches only the direct children and returns the first whose node name matches, or null; a
	 * null parent throws NullPointerException.
	 */
	public final Node findChild(Node parent, String name) {
		for (int i = 0; i < parent.getChildNodes().getLength(); i++) {
			if (name.equals(parent.getChildNodes().item(i).getNodeName())) {
				return parent.getChildNodes().item(i);
			}
		}
		return null;
	}

	/**
	 * Clears quoteCache under its lock, then for each entry stores field 0 as the key and fields 1
	 * and 2 parsed as doubles; a missing field or non-numeric price throws out of the loop and
	 * leaves the cache partly filled.
	 */
	public final void parseQuoteCache(final String quote) {

		String[] symbols = quote.split("");
		if (null == symbols || symbols.length == 0)
			return;

		synchronized (quoteCache) {
			quoteCache.clear();

			for (int i = 0; i < symbols.length; i++) {
				String[] prices = symbols[i]
						.split("");

				if (null == prices || prices.length == 0)
					continue;

				quoteCache.put(prices[0],
						new Double[] { Double.parseDouble(prices[1]),
								Double.parseDouble(prices[2]) });

			}
		}

	}

	/**
	 * Returns true and recomputes bidAsk only when either raw price differs. spreadChanged always
	 * mirrors the latest call, so a repeat of 1.1000/1.1002 returns false, clears spreadChanged
	 * and leaves bidAsk and the directions untouched.
	 */
	public boolean updatePrices(double _bid, double _ask) {

		boolean changed = false;

		if (this.bid != _bid || this.ask != _ask) {
			changed = true;
		}

		if (changed) {
			this.bid = _bid;
			this.ask = _ask;
			recalculate();
		}

		spreadChanged = changed;
		return changed;
	}

	public double[] getBidAsk() {
		// Returns a copy, so callers cannot change bidAsk through the result.
		return (double[]) bidAsk.clone();
	}

	/**
	 * Adds lastPrice + offset + commission points to each raw price, one point being 10^-digits,
	 * and passes the sum with digits to NumberUtils.round. Example: digits 4, bid 1.1000,
	 * bidOffset 2 and the rest 0 gives 0.0001 * 2 + 1.1000 = 1.1002.
	 */
	public void recalculate() {
		double bid = this.bid;
		bid = NumberUtils.round(
				Math.pow(10.0, -this.digits) * (lastPrice + bidOffset + bidCommission) + bid, 
				this.digits, 
				this.digits);
		double ask = this.ask;
		ask = NumberUtils.round(
				Math.pow(10.0, -this.digits) * (lastPrice + askOffset + askCommission) + ask,
				this.digits, 
				this.digits);

		// Directions are set before bidAsk is overwritten, because they compare against the
		// previous adjusted price.
		if (bidAsk[0] != bid) {
			bidDirection = bidAsk[0] > bid ? 1 : 2;
		}
		if (bidAsk[1] != ask) {
			askDirection = bidAsk[1] > ask ? 1 : 2;
		}
		bidAsk[0] = bid;
		bidAsk[1] = ask;
	}

	/**
	 * Treats any input within 0.01 of -1 as missing, so that side neither counts as a change nor
	 * replaces the stored value. Example: stored 1.20/1.10 and a call with (1.25, -1) stores
	 * spreadBid 1.25, keeps spreadAsk 1.10 and returns true.
	 */
	public boolean updateSpread(double _bid, double _ask) {
		boolean changed = false;
		if (spreadBid != _bid && !(Math.abs(_bid + 1) < 0.01)
				|| spreadAsk != _ask && !(Math.abs(_ask + 1) < 0.01)) {
			changed = true;
		}
		boolean _askDirection = false;
		if (Math.abs(_ask + 1) > 0.01) {
			_askDirection = spreadAsk > _ask;
		}
		boolean _bidDirection = false;
		if (Math.abs(_bid + 1) > 0.01) {
			_bidDirection = spreadBid > _bid;
		}
		if (changed) {
			if (Math.abs(_bid + 1) > 0.01) {
				spreadBid = _bid;
			}
			if (Math.abs(_ask + 1) > 0.01) {
				spreadAsk = _ask;
			}
		}

		return changed;
	}

	@Override
	public String toString() {
		return name + "" + bid + "" + ask + "" + bidOffset
				+ "" + askOffset + "" + bidAsk[0] + ""
				+ bidAsk[1] + "" + this.digits;
	}
}
