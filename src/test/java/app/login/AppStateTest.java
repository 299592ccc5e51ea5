package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.Instrument;
import app.model.Order;
import app.model.OrderMessage;
import app.model.Trade;
import app.model.TradeTest;
import app.order.OrderCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session store as the feed handlers use it. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    final AppState state = AppState.instance;

    @After
    public void reset() {
        state.reset();
    }

    @Test
    public void aNewSnapshotKeepsTheOldInstrumentsAside() {
        Instrument first = TradeTest.market("EURUSD", "EUR", "USD", 1.1, 1.2, 1);
        state.addInstrument(first);
        state.addInstrument(TradeTest.market("EURUSD", "EUR", "USD", 1.3, 1.4, 1));
        assertEquals(1, state.getInstruments().size());
        assertEquals("EURUSD", state.accountTypes.get(0));
        state.clearInstruments();
        assertFalse(state.hasInstrument("EURUSD"));
        assertTrue(state.pendingInstruments.containsKey("EURUSD"));
        assertSame(state.instruments, AppState.OrderCodes.orders);
    }

    @Test
    public void anOrderMessageIsFoundByItsPidAndTheAccountGivesTheCodes() {
        OrderMessage sent = new OrderMessage("pid1", "", "EURUSD", "A1", "B", 1.1, 0, "917", 923, 923, 1, 1000, null);
        state.addMessage(sent);
        assertSame(sent, AppState.OrderCodes.find("pid1"));
        assertNull(AppState.OrderCodes.find("pid2"));

        state.order = new Order();
        state.order.accountCode = "A1";
        state.refreshAccount();
        assertEquals("A1", OrderCodes.current.code);
        assertEquals("A1", AppState.OrderCodes.codes.newOrder);
    }

    @Test
    public void positionsAreFiledUnderTheirInstrumentBySide() {
        Instrument eurusd = TradeTest.market("EURUSD", "EUR", "USD", 1.1, 1.2, 1);
        state.addInstrument(eurusd);
        Trade buy = TradeTest.position(eurusd, true, 1.0, 1000, "USD");
        state.openPositions.put(7, buy);
        state.indexPositions();
        assertSame(buy, eurusd.buyTrades.get(7));
        assertTrue(eurusd.sellTrades.isEmpty());
        assertSame(eurusd, state.summaries.get("EURUSD"));
        state.openPositions.clear();
        state.indexPositions();
        assertTrue(eurusd.buyTrades.isEmpty());
        assertTrue(state.summaries.isEmpty());
    }
}
