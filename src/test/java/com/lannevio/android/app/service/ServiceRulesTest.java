package com.lannevio.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.feed.handlers.MarketDataHandler;
import app.feed.handlers.OrderHandler;
import app.model.Instrument;
import app.util.MessageSender;
import app.util.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Rules of the service path that the jobs rest on, without a server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    final FxMobileTraderService service = Robolectric.buildService(FxMobileTraderService.class).create().get();

    @Test
    public void logoutWithAnEmptyServerListStillLogsOutAndTellsTheScreens() {
        List<Integer> received = new ArrayList<Integer>();
        Messenger reply = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        });
        service.app.mainServers.clear();
        service.app.isTradingEnabled = true;
        MessageSender.send(service.messenger, reply, 100, null);
        MessageSender.send(service.messenger, reply, 3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31, (int) received.get(received.size() - 1));
        assertEquals(0, service.app.receivedCount);
    }

    @Test
    public void everyLevelOfTheMarketDepthIsTaken() {
        String depth = "<rows><row><Depth>1</Depth><Bid>1.10000</Bid><Ask>1.10020</Ask><BidAmount>100000</BidAmount>"
                + "<AskAmount>200000</AskAmount></row><row><Depth>2</Depth><Bid>1.09990</Bid><Ask>1.10030</Ask>"
                + "<BidAmount>300000</BidAmount><AskAmount>400000</AskAmount></row></rows>";
        RequestBuilder snapshot = RequestBuilder.create(7, 4).put("noitem", "1").put("_is1", "1").put("mkt1", "EURUSD")
                .put("cs1", "100000").put("tsmax1", "100").put("tsmin1", "1").put("dp1", "5")
                .put("bid1", "1.1").put("ask1", "1.1002").put("mkdepth1", depth);
        new MarketDataHandler(service).handle(snapshot);
        Instrument euro = service.app.settings.getInstrument("EURUSD");
        assertEquals(1.0999, euro.bidPrices[1], 1e-9);
        assertEquals(4.0, euro.askLots[1], 1e-9);
    }

    @Test
    public void aFullPriceUpdateRaisesTheAskHighWithTheAsk() {
        RequestBuilder snapshot = RequestBuilder.create(7, 4).put("noitem", "1").put("_is1", "1").put("mkt1", "EURUSD")
                .put("cs1", "100000").put("tsmax1", "100").put("tsmin1", "1").put("dp1", "5")
                .put("bid1", "1.1").put("ask1", "1.1002");
        MarketDataHandler handler = new MarketDataHandler(service);
        handler.handle(snapshot);
        service.app.isRunning = true;
        handler.handle(snapshot.put("bid1", "1.1040").put("ask1", "1.1050"));
        assertEquals(1.105, service.app.settings.getInstrument("EURUSD").highAsk, 1e-9);
    }

    @Test
    public void anOrderWithoutALiquidationReferenceIsListed() {
        new OrderHandler(service).handle(RequestBuilder.create(5, 1).put("noitem", "1").put("status", "4")
                .put("ono1", "7").put("ac1", "A1").put("mkt1", "EURUSD").put("b/s1", "B").put("price1", "1.1"));
        assertEquals(1, service.app.settings.orderList.size());
    }
}
