/*
 * Builds Bundles for the service's handlers and sends them as Messages through a Messenger, each
 * carrying the caller's reply Messenger. send is the single exit: sendOrder, the two sendRequest
 * forms and the date-range queries only choose a what code and fill in keys. The static sequence
 * keeps request ids apart within one process.
 */
package app.util;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.model.Instrument;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the screens' requests to the service as Messages whose Bundles carry the keys that the
 * service handlers read. The what codes below are those the service registers its handlers under.
 */
public class MessageSender {
    /** PlaceOrderHandler: a new order (4|1). */
    public static final int PLACE_ORDER = 105;
    /** OrderSubmitHandler: the order ticket's order (4|1), new or edited (orderno). */
    public static final int SUBMIT_ORDER = 106;
    /** AccountActionHandler: an account action such as liquidation mode (2|86). */
    public static final int ACCOUNT_ACTION = 114;
    /** HistoryQueryHandler (2|10): executed orders (deals) between two dates. */
    public static final int EXECUTED_ORDERS = 109;
    /** DateRangeQueryHandler (2|11): cancelled orders between two dates. */
    public static final int CANCELLED_ORDERS = 110;
    /** HistoryReportHandler (2|32): cash movements between two dates. */
    public static final int CASH_MOVEMENTS = 111;
    /** Closed positions (liquidation history): the deals between two dates (2|10). */
    public static final int HISTORY_REPORT = EXECUTED_ORDERS;

    /**
     * Counter behind encode; it starts again in each new process.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    public static void send(Messenger to, Messenger reply, int what, Bundle data) {
        // The Message has no target handler, which Messenger.send does not need. Its data stays
        // empty when the Bundle is null.
        Message message = Message.obtain(null, what);
        // Set even when null, so a reply path exists only if the caller passed one.
        message.replyTo = reply;
        if (data != null) {
            message.setData(data);
        }
        try {
            to.send(message);
        } catch (RemoteException e) {
            // A failed send is logged with its what code and dropped; the caller is not told.
            Log.e(MessageSender.class.getSimpleName(), "send " + what, e);
        }
    }

    /** A market order for lot lots of the instrument at its current price for that side. */
    public static void sendOrder(Messenger to, Messenger reply, Instrument instrument, String side, String lot,
            String requestId, String millis) {
        double[] bidAsk = instrument.getBidAsk();
        Bundle data = new Bundle();
        data.putString("bs", side);
        // A buy carries bidAsk[1] and a sell bidAsk[0], as the text of the double.
        data.putString("rr", String.valueOf("B".equals(side) ? bidAsk[1] : bidAsk[0]));
        data.putString("contract", instrument.code);
        // Key types mix String, int and double. Each must match the getter the handler reads it
        // with, since Bundle returns the default for a mismatched type.
        data.putInt("cs", instrument.contractSize);
        data.putString("lt", lot);
        data.putInt("l/s", -1);
        data.putInt("gt", 0);
        data.putString("ref", "-1");
        data.putString("oco", "-1");
        data.putInt("trail", 0);
        data.putDouble("cr", -1);
        data.putString("pid", requestId);
        data.putString("time", millis);
        send(to, reply, PLACE_ORDER, data);
    }

    /** A new pid for an order of the account code. */
    public static String newRequestId(String accountCode) {
        return encode(accountCode);
    }

    /** A pid unique in this process: the account code, the time in ms and a sequence number. */
    public static String encode(String accountCode) {
        // A null account becomes an empty prefix. The sequence keeps two calls made in the same
        // millisecond apart.
        return (accountCode == null ? "" : accountCode) + System.currentTimeMillis() + sequence.incrementAndGet();
    }

    public static void sendRequest(Messenger to, Messenger reply, String account, String contract, String side,
            String act, String target) {
        Bundle data = new Bundle();
        data.putString("act", act);
        data.putString("ac", account);
        data.putString("contract", contract);
        data.putString("b/s", side);
        // Only this form adds contract, side and a send time in ms. The shorter form sends only
        // act, account and target.
        data.putString("time", String.valueOf(System.currentTimeMillis()));
        data.putString("act_target", target);
        send(to, reply, ACCOUNT_ACTION, data);
    }

    public static void sendRequest(Messenger to, Messenger reply, String account, String act, String target) {
        Bundle data = new Bundle();
        data.putString("act", act);
        data.putString("ac", account);
        data.putString("act_target", target);
        send(to, reply, ACCOUNT_ACTION, data);
    }

    /**
     * to2 is the end date, since the name to is already taken by the Messenger.
     */
    public static void requestExecutedOrders(Messenger to, Messenger reply, String from, String to2) {
        send(to, reply, EXECUTED_ORDERS, range(from, to2));
    }

    public static void requestCancelledOrders(Messenger to, Messenger reply, String from, String to2) {
        send(to, reply, CANCELLED_ORDERS, range(from, to2));
    }

    public static void sendHistoryRequest(Messenger to, Messenger reply, String from, String to2) {
        // HISTORY_REPORT equals EXECUTED_ORDERS, so this sends the same message as
        // requestExecutedOrders.
        send(to, reply, HISTORY_REPORT, range(from, to2));
    }

    public static void requestCashMovements(Messenger to, Messenger reply, String from, String to2) {
        send(to, reply, CASH_MOVEMENTS, range(from, to2));
    }

    private static Bundle range(String from, String to) {
        Bundle data = new Bundle();
        // Both dates are sent as given, under "fd" and "td"; nothing here checks their form or
        // order.
        data.putString("fd", from);
        data.putString("td", to);
        return data;
    }
}
