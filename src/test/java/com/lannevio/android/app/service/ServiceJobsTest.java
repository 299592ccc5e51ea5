/*
 * Robolectric tests that drive FxMobileTraderService directly through its Messenger, against a
 * TradingServer started on the app's login-server port and loaded from stubs/trading-server.txt.
 * setUp creates the service, builds a reply Messenger on the main looper that records every
 * message it receives, and sends a first code-100 message from it. send posts a coded Bundle and
 * idles the looper so the service handles it at once. waitFor polls app state between looper runs,
 * and await picks the reply with a given code out of the recorded messages.
 */
package com.lannevio.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.login.AppState;
import app.login.LoginProgress;
import app.model.Instrument;
import app.model.Trade;
import app.util.MessageSender;

import static org.robolectric.Shadows.shadowOf;

import com.lannevio.android.app.MobileTraderApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import trading.TradingServer;

/**
 * The service's jobs against the trading stand-in, each driven through the service's Messenger
 * with the codes and Bundles the screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    TradingServer server;
    ServiceController<FxMobileTraderService> controller;
    FxMobileTraderService service;
    AppState settings;
    /**
     * Filled only by reply's handler on the main looper and read by the checks between idles.
     * await and loginDone clear it, so each wait sees only the replies that come later.
     */
    final List<Message> received = new ArrayList<Message>();
    Messenger reply;

    @Before
    public void setUp() throws Exception {
        // the stand-in listens where the app's server setting (res/raw/servers.json) points
        MobileTraderApplication app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
        // The port is taken from the same setting the service connects to, so the service and the
        // server meet.
        server = new TradingServer(Integer.parseInt(app.loginServer.port), "stubs/trading-server.txt", 42L, 500L);
        server.start();
        controller = Robolectric.buildService(FxMobileTraderService.class).create();
        service = controller.get();
        settings = service.app.settings;
        reply = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A delivered Message is recycled once handleMessage returns, so a copy carrying
                // its own Bundle is kept instead.
                Message copy = Message.obtain(msg);
                copy.setData(new Bundle(msg.getData()));
                received.add(copy);
            }
        });
        Bundle register = new Bundle();
        register.putBoolean("islogin", true);
        // Every test starts after this code-100 message, with islogin set, has been sent from
        // reply and handled.
        send(100, register);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before its server stops.
        controller.destroy();
        server.stop();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 10_000_000_000 ns is ten seconds, and nanoTime does not jump with the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        // The looper runs before each check, so queued messages are handled first. Between checks
        // the thread sleeps 20 ms, which gives the server's replies time to arrive.
        for (idle(); !condition.getAsBoolean(); idle()) {
            if (System.nanoTime() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    void send(int what, Bundle data) {
        // reply is the replyTo of every message, and the idle makes the service handle the message
        // before send returns.
        MessageSender.send(service.messenger, reply, what, data);
        idle();
    }

    void login(String password) throws Exception {
        Bundle data = new Bundle();
        data.putString("login_id", "demo1");
        data.putString("password", password);
        data.putString("ptype", "DEMO");
        data.putInt("connidx", -1);
        send(102, data);
    }

    void loginDone() throws Exception {
        login("pass1");
        // the login result clears the flags of an earlier session before it marks this one
        waitFor(() -> service.app.isAutoReconnect && LoginProgress.instance.logonComplete);
        received.clear();
    }

    Message await(int what) throws Exception {
        Message[] found = new Message[1];
        waitFor(() -> {
            for (Message m : received)
                if (m.what == what && !m.getData().isEmpty())
                    found[0] = m;
            return found[0] != null;
        });
        // The clear drops every recorded reply, not just the one returned.
        received.clear();
        return found[0];
    }

    /**
     * In these tests, type -1 is a market order and 0 is a limit. ref is -1 for a new position or
     * a position's key to close that position, and oco is always -1.
     */
    Bundle order(String side, double rate, int type, String ref) {
        Bundle data = new Bundle();
        data.putString("bs", side);
        data.putString("rr", String.valueOf(rate));
        data.putString("contract", "EURUSD");
        data.putInt("cs", 100000);
        data.putString("lt", "1");
        data.putInt("l/s", type);
        data.putString("ref", ref);
        data.putString("oco", "-1");
        return data;
    }

    @Test
    public void loginCompletesAndAWrongPasswordGetsItsErrorCode() throws Exception {
        login("wrong");
        // A wrong password is answered on code 21 with result 101 and leaves isAutoReconnect
        // false.
        assertEquals(101, await(21).getData().getInt("result"));
        assertFalse(service.app.isAutoReconnect);

        loginDone();
        assertEquals(100000.0, settings.order.balance, 0.001);
        assertEquals(3, settings.instruments.size());
        assertTrue(service.app.isConnected());
    }

    @Test
    public void liveQuotesChangeTheInstrumentsBidAndAsk() throws Exception {
        loginDone();
        Instrument euro = settings.getInstrument("EURUSD");
        double bid = euro.bid;
        waitFor(() -> euro.bid != bid);
        // The spread stays 0.0002 while bid and ask move together.
        assertEquals(0.0002, euro.ask - euro.bid, 1e-9);
    }

    @Test
    public void aMarketOrderOpensAPosition() throws Exception {
        loginDone();
        Instrument euro = settings.getInstrument("EURUSD");
        // pid names the request, and OrderCodes.find(pid) later holds the result code that the
        // service recorded for it.
        String pid = MessageSender.newRequestId(settings.order.accountCode);
        MessageSender.sendOrder(service.messenger, reply, euro, "B", "1", pid, String.valueOf(new Date().getTime()));
        waitFor(() -> settings.openPositions.size() == 1);
        Trade position = settings.openPositions.values().iterator().next();
        assertTrue(position.isBuy);
        assertEquals(100000.0, position.lotSize, 0.001);
        waitFor(() -> AppState.OrderCodes.find(pid).resultCode == 916);
    }

    @Test
    public void aLimitOrderRunsUntilItIsCancelled() throws Exception {
        loginDone();
        // A buy limit at 0.5 stays running, so an order appears but no position does.
        send(MessageSender.PLACE_ORDER, order("B", 0.5, 0, "-1"));
        waitFor(() -> settings.orderMap.size() == 1);
        // orderMap is keyed by order number, which the code-107 cancel names.
        int orderNo = settings.orderMap.keySet().iterator().next();
        assertTrue(settings.openPositions.isEmpty());

        Bundle cancel = new Bundle();
        cancel.putInt("orderno", orderNo);
        send(107, cancel);
        waitFor(() -> settings.orderMap.isEmpty());
        // Today as yyyyMMdd is both ends of the range, so the order cancelled above falls inside
        // it.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
        MessageSender.requestCancelledOrders(service.messenger, reply, today, today);
        waitFor(() -> settings.cancelledOrders.containsKey(orderNo));
    }

    @Test
    public void aPositionIsClosedAndItsProfitBooked() throws Exception {
        loginDone();
        send(MessageSender.PLACE_ORDER, order("B", 0, -1, "-1"));
        waitFor(() -> settings.openPositions.size() == 1);
        int ref = settings.openPositions.keySet().iterator().next();

        // Setting ref to the position's key makes this sell close that position instead of opening
        // a new one.
        send(MessageSender.PLACE_ORDER, order("S", 0, -1, String.valueOf(ref)));
        waitFor(() -> settings.openPositions.isEmpty());
        // bought at the ask, sold at the bid of about the same moment: the spread is lost
        waitFor(() -> settings.order.balance < 100000.0);
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
        MessageSender.sendHistoryRequest(service.messenger, reply, today, today);
        waitFor(() -> settings.historyData.records.size() == 1);
        // The history record keeps the side of the opening buy.
        assertEquals("B", settings.historyData.records.values().iterator().next().side);
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        loginDone();
        Bundle change = new Bundle();
        change.putString("opwd", "pass1");
        change.putString("npwd", "secret9");
        send(108, change);
        // The code-108 change is answered on code 0 with result 0.
        assertEquals(0, await(0).getData().getInt("result"));

        // Code 3 logs out, as the last test shows, so the logins below start a new session.
        send(3, null);
        login("pass1");
        assertEquals(101, await(21).getData().getInt("result"));
        login("secret9");
        waitFor(() -> service.app.isAutoReconnect && LoginProgress.instance.logonComplete);
    }

    @Test
    public void executedOrdersAndCashMovementsBetweenTwoDates() throws Exception {
        loginDone();
        send(MessageSender.PLACE_ORDER, order("B", 0, -1, "-1"));
        waitFor(() -> settings.openPositions.size() == 1);
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
        MessageSender.requestExecutedOrders(service.messenger, reply, today, today);
        waitFor(() -> settings.executedOrders.size() == 1);

        // One withdrawal with status 1 is expected from the server for the date range given.
        MessageSender.requestCashMovements(service.messenger, reply, "20261205", "20261231");
        waitFor(() -> settings.withdrawals.size() == 1);
        assertEquals("1", settings.withdrawals.values().iterator().next().status);
    }

    @Test
    public void logoutClosesTheConnectionAndTellsTheScreens() throws Exception {
        loginDone();
        send(3, null);
        // Unlike await, this wait accepts a code-31 message even when its Bundle is empty.
        waitFor(() -> {
            for (Message m : received)
                if (m.what == 31)
                    return true;
            return false;
        });
        assertFalse(service.app.isConnected());
        assertFalse(service.app.isAutoReconnect);
        // After logout, settings.order, which held the balance, is null.
        assertNull(settings.order);
    }
}
