package app.model;

import static org.junit.Assert.assertEquals;

import app.login.AppState;

import com.lannevio.android.app.MobileTraderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A position's profit and loss from its instrument's current prices. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /** An instrument as the market snapshot (7|4) gives it: code, name, currencies, sizes, digits, prices, crate. */
    public static Instrument market(String code, String base, String quote, double bid, double ask, double crate) {
        return new Instrument(code, code + " name", base, quote, 100000, false, true, true, 0, 50, 1,
                -1, 4, bid, ask, -1, -1, crate, false, null, null, null, false, -1, -1, -1, -1);
    }

    public static Trade position(Instrument instrument, boolean buy, double entry, double units, String accountCurrency) {
        Trade trade = new Trade(7);
        trade.instrument = instrument;
        trade.isBuy = buy;
        trade.entryPrice = entry;
        trade.lotSize = units;
        trade.quoteCurrency = accountCurrency;
        trade.order = new Order();
        return trade;
    }

    @After
    public void restore() {
        MobileTraderApplication.scaleFactor = 1.0;
        AppState.instance.reset();
    }

    @Test
    public void buyGainsOnTheBidSellOnTheAsk() {
        Instrument eurusd = market("EURUSD", "EUR", "USD", 1.1050, 1.1052, 1);
        assertEquals(500.0, position(eurusd, true, 1.1000, 100000, "USD").calculateProfit(), 1e-9);
        assertEquals(-520.0, position(eurusd, false, 1.1000, 100000, "USD").calculateProfit(), 1e-9);
    }

    @Test
    public void profitIsScaledAsTheAccountAmounts() {
        MobileTraderApplication.scaleFactor = 100;
        Instrument eurusd = market("EURUSD", "EUR", "USD", 1.1050, 1.1052, 1);
        assertEquals(5.0, position(eurusd, true, 1.1000, 100000, "USD").calculateProfit(), 1e-9);
    }

    @Test
    public void anotherAccountCurrencyConvertsAtTheCrossRate() {
        AppState.instance.addInstrument(market("USDJPY", "USD", "JPY", 150.00, 150.00, 1));
        Instrument eurjpy = market("EURJPY", "EUR", "JPY", 160.50, 160.52, 1);
        // 0.5 JPY a unit on 1000 units = 500 JPY = 3.33 USD at 150
        assertEquals(3.33, position(eurjpy, true, 160.00, 1000, "USD").calculateProfit(), 1e-9);
    }
}
