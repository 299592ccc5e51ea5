/*
 * Holds the whole session in one process-wide instance: the feed handlers write into its maps and
 * lists, and the screens read them. Most methods synchronize on the instance, and handlers that
 * change the maps directly lock the same monitor. Instruments arrive through addInstrument and get
 * their currencies from addCurrencyPair. Positions must be re-indexed with indexPositions after
 * any change, and reset forgets the account and trading data on logout.
 */
package app.login;

import app.model.Instrument;
import app.model.Order;
import app.model.OrderMessage;
import app.model.OrderTemplate;
import app.model.Record;
import app.model.StatementRecord;
import app.model.SymbolKey;
import app.model.Trade;
import app.model.TradeRecord;
import app.model.WithdrawalHistoryRecord;
import app.session.OrderState;
import app.session.SymbolState;

import com.lannevio.android.hungkee.xml.Economicdata;
import com.lannevio.android.hungkee.xml.Hourproduct;
import com.lannevio.android.hungkee.xml.Hourproducts;
import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.hungkee.xml.Masters;
import com.lannevio.android.hungkee.xml.News;
import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.hungkee.xml.Newscontents;
import com.lannevio.android.hungkee.xml.Strategies;
import com.lannevio.android.hungkee.xml.Strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The session store: the logged-in account, its instruments, orders, positions, messages and
 * histories as the feed handlers fill them, and the content lists that the content timers load.
 * One instance for the process; the service and the screens read it through app.settings.
 */
public class AppState {
    /** No change-password request pending. */
    public static final SymbolState NONE = new SymbolState(null, false, false);

    /**
     * Declared after NONE because static fields are set in textual order; this way NONE exists
     * when the constructor runs, and symbolState starts as NONE rather than null.
     */
    public static final AppState instance = new AppState();

    /** The session's order codes: its instruments by code, its order messages by pid. */
    public static class OrderCodes {
        /**
         * The very same map object as the instance's instruments, so it sees later additions;
         * reading it initializes AppState first.
         */
        public static final HashMap<String, Instrument> orders = instance.instruments;
        public static final app.order.OrderCodes codes = app.order.OrderCodes.current;

        public static OrderMessage find(String pid) {
            return instance.findOrderMessage(pid);
        }
    }

    /** The account (null until the first account message). */
    public Order order;
    public String password;
    public String loginId;
    public SymbolState symbolState = NONE;
    public OrderState orderState = new OrderState();
    public OrderTemplate orderTemplate = new OrderTemplate();
    public boolean expired = false;
    public int serverTimeoutSeconds = -1;

    public static class TradeConfig {
        /**
         * 0 means no limit is known yet; addInstrument only lowers it, and clearInstruments sets
         * it back to 0.
         */
        public double minLot = 0;
        public double lotStep = 0;
    }

    public static class Options {
        public boolean restricted = false;
    }

    public final TradeConfig tradeConfig = new TradeConfig();
    public final Options options = new Options();

    /** Instruments by code, in the order they came. */
    public final HashMap<String, Instrument> instruments = new HashMap<String, Instrument>();
    /**
     * Holds the same instruments as the map in arrival order; it is changed only together with the
     * map, under the lock.
     */
    private final ArrayList<Instrument> instrumentList = new ArrayList<Instrument>();
    /** Instruments kept from the last session while a new login loads the market. */
    public final HashMap<String, Instrument> pendingInstruments = new HashMap<String, Instrument>();
    /** Codes of the instruments the account may trade. */
    public final ArrayList<String> accountTypes = new ArrayList<String>();
    /** Contract codes in the quote list's order. */
    public final ArrayList<String> symbolList = new ArrayList<String>();
    /**
     * One row per addCurrencyPair call: the contract, then the base currency, then the quote
     * currency. A row is added even when its contract is unknown.
     */
    public final ArrayList<String[]> contractRows = new ArrayList<String[]>();
    public final ArrayList<String> subscribedCodes = new ArrayList<String>();

    /** Running orders by order number, and in arrival order. */
    public final HashMap<Integer, StatementRecord> orderMap = new HashMap<Integer, StatementRecord>();
    public final ArrayList<StatementRecord> orderList = new ArrayList<StatementRecord>();
    /** Limit and stop orders attached to positions, by order number. */
    public final HashMap<Integer, Record> orders = new HashMap<Integer, Record>();
    public final HashMap<Integer, Record> executedOrders = new HashMap<Integer, Record>();
    public final HashMap<Integer, TradeRecord> cancelledOrders = new HashMap<Integer, TradeRecord>();
    public final HashMap<Integer, Trade> openPositions = new HashMap<Integer, Trade>();
    public final HashMap<String, Instrument> summaries = new HashMap<String, Instrument>();
    public final HashMap<String, WithdrawalHistoryRecord> withdrawals = new HashMap<String, WithdrawalHistoryRecord>();

    /** Order messages (the transaction log), in order and by pid. */
    public final ArrayList<OrderMessage> messages = new ArrayList<OrderMessage>();
    /**
     * Keyed by each message's accountId, which findOrderMessage matches against a pid.
     */
    public final HashMap<String, OrderMessage> accounts = new HashMap<String, OrderMessage>();

    public HashMap<Integer, News> newsData = new HashMap<Integer, News>();
    public HashMap<Integer, Newscontent> newsContentData = new HashMap<Integer, Newscontent>();
    public Newscontents newsContents;
    public Strategies strategies;
    public ArrayList<ArrayList<Strategy>> strategyGroups = new ArrayList<ArrayList<Strategy>>();
    public Masters masters;
    public ArrayList<ArrayList<Master>> masterPages = new ArrayList<ArrayList<Master>>();
    public Hourproducts hourProducts;
    public HashMap<Integer, Economicdata> economicDataMap = new HashMap<Integer, Economicdata>();

    public synchronized Instrument getInstrument(String code) {
        // A null code returns null without querying the map.
        return code == null ? null : instruments.get(code);
    }

    public synchronized boolean hasInstrument(String code) {
        return code != null && instruments.containsKey(code);
    }

    /** Adds the instrument, or replaces the one with its code in place. */
    public synchronized void addInstrument(Instrument instrument) {
        // The map and the list change together, so an instrument that is replaced is in the list
        // and keeps its position there.
        Instrument previous = instruments.put(instrument.code, instrument);
        if (previous != null) {
            instrumentList.set(instrumentList.indexOf(previous), instrument);
        } else {
            instrumentList.add(instrument);
        }
        // A code goes into symbolList once, so a replaced instrument keeps its place in the quote
        // list.
        if (!symbolList.contains(instrument.code)) {
            symbolList.add(instrument.code);
        }
        // A code is added once its instrument is active; a later inactive copy does not remove it
        // here.
        if (instrument.active && !accountTypes.contains(instrument.code)) {
            accountTypes.add(instrument.code);
        }
        // The account's lot limits: the smallest trade size (tsmin) of its instruments is its
        // minimum lot, and its lots go in steps of it.
        if (instrument.tradeSizeMin > 0 && (tradeConfig.minLot == 0 || instrument.tradeSizeMin < tradeConfig.minLot)) {
            // For tsmin values 0.1, 0.01 and 0.5 in that order, the limit becomes 0.1, then 0.01,
            // and stays at 0.01; a tsmin of 0 never changes it.
            tradeConfig.minLot = tradeConfig.lotStep = instrument.tradeSizeMin;
        }
    }

    public synchronized ArrayList<Instrument> getInstruments() {
        // Returns a copy, so callers can iterate over it without holding the lock.
        return new ArrayList<Instrument>(instrumentList);
    }

    /** The instruments that can be traded now. */
    public synchronized ArrayList<Instrument> getAvailableContracts() {
        ArrayList<Instrument> available = new ArrayList<Instrument>();
        for (Instrument instrument : instrumentList) {
            if (instrument.enabled && !instrument.halted) {
                available.add(instrument);
            }
        }
        return available;
    }

    /** Moves the instruments aside (kept as pendingInstruments) before a new market snapshot. */
    public synchronized void clearInstruments() {
        // Clearing first drops whatever an earlier call set aside, so only the latest instruments
        // are kept as pending.
        pendingInstruments.clear();
        pendingInstruments.putAll(instruments);
        instruments.clear();
        instrumentList.clear();
        accountTypes.clear();
        symbolList.clear();
        // Reset because addInstrument only ever lowers the minimum; without this, a smaller lot
        // size from the old market would stay.
        tradeConfig.minLot = tradeConfig.lotStep = 0;
    }

    /**
     * The row is always kept, but market and exchange are set only on an instrument that is
     * already known. Pairs sent before their instrument therefore remain only in contractRows.
     */
    public void addCurrencyPair(String contract, String baseCurrency, String quoteCurrency) {
        contractRows.add(new String[]{contract, baseCurrency, quoteCurrency});
        Instrument instrument = getInstrument(contract);
        if (instrument != null) {
            instrument.market = baseCurrency;
            instrument.exchange = quoteCurrency;
        }
    }

    public synchronized Record getRecord(int orderNo) {
        // Looks only in orderMap, the running orders; returns null when the number is not there.
        return orderMap.get(Integer.valueOf(orderNo));
    }

    public synchronized Trade getPosition(int id) {
        return openPositions.get(Integer.valueOf(id));
    }

    public synchronized void clearOrders() {
        orderMap.clear();
        orderList.clear();
    }

    public synchronized void clearExecutedOrders() {
        executedOrders.clear();
    }

    /** Records an order message (a new pid is added, a known one replaced). */
    public synchronized void addMessage(OrderMessage message) {
        // Replacing a message removes the old one from the list, so the list holds one message per
        // key, and the newest one goes to the end.
        OrderMessage previous = accounts.put(message.accountId, message);
        if (previous != null) {
            messages.remove(previous);
        }
        messages.add(message);
    }

    public synchronized OrderMessage findOrderMessage(String pid) {
        // A null pid gives null.
        return pid == null ? null : accounts.get(pid);
    }

    /** Clears the account's bank data before a new bank list. */
    public synchronized void clearData() {
        withdrawals.clear();
    }

    /** After login: the account code becomes the session's order code. */
    public synchronized void refreshAccount() {
        // Does nothing until the first account message has set order.
        if (order != null) {
            app.order.OrderCodes.current.code = order.accountCode;
            app.order.OrderCodes.current.newOrder = order.accountCode;
            app.order.OrderCodes.current.info.key = order.accountCode;
        }
    }

    public HashMap<Integer, Hourproduct> getHourProductMap() {
        // Builds a new map on every call, keyed by list position from 0; the map is empty while no
        // hour products are loaded.
        HashMap<Integer, Hourproduct> map = new HashMap<Integer, Hourproduct>();
        if (hourProducts != null && hourProducts.getHourProductList() != null) {
            List<Hourproduct> list = hourProducts.getHourProductList();
            for (int i = 0; i < list.size(); i++) {
                map.put(Integer.valueOf(i), list.get(i));
            }
        }
        return map;
    }

    /** Forgets the session (logout). */
    public synchronized void reset() {
        // historyData, the content lists, orderTemplate and confirmQuit are left as they are.
        order = null;
        password = null;
        loginId = null;
        symbolState = NONE;
        orderState = new OrderState();
        expired = false;
        instruments.clear();
        instrumentList.clear();
        pendingInstruments.clear();
        accountTypes.clear();
        symbolList.clear();
        subscribedCodes.clear();
        clearOrders();
        orders.clear();
        executedOrders.clear();
        cancelledOrders.clear();
        openPositions.clear();
        summaries.clear();
        withdrawals.clear();
        messages.clear();
        accounts.clear();
        // Undoes the three codes that refreshAccount set.
        app.order.OrderCodes.current.code = null;
        app.order.OrderCodes.current.newOrder = null;
        app.order.OrderCodes.current.info.key = null;
    }

    /** Ask before quitting the app. */
    public boolean confirmQuit = true;

    /** The closed positions (liquidation history) of the date range last asked for. */
    public static class HistoryData {
        public final HashMap<String, SymbolKey> records = new HashMap<String, SymbolKey>();
        public final HashMap<Integer, StatementRecord> totals = new HashMap<Integer, StatementRecord>();

        /**
         * Synchronized on the HistoryData object, the lock that ExecutedOrderHandler also takes
         * when it adds a row.
         */
        public synchronized void clear() {
            records.clear();
            totals.clear();
        }
    }

    public final HistoryData historyData = new HistoryData();

    /**
     * Files the open positions under their instruments (buyTrades, sellTrades) and lists the
     * instruments that have positions as the summaries; run after the positions changed.
     */
    public synchronized void indexPositions() {
        // Every instrument's lists are cleared first, so closed positions do not linger under
        // their instrument.
        for (Instrument instrument : instrumentList) {
            instrument.buyTrades.clear();
            instrument.sellTrades.clear();
        }
        summaries.clear();
        for (Trade trade : openPositions.values()) {
            // A position whose instrument is unknown is left out of both lists and out of the
            // summaries.
            if (trade.instrument == null) {
                continue;
            }
            (trade.isBuy ? trade.instrument.buyTrades : trade.instrument.sellTrades).put(Integer.valueOf(trade.id), trade);
            // An instrument with several positions appears only once in summaries, keyed by its
            // code.
            summaries.put(trade.instrument.code, trade.instrument);
        }
    }
}
