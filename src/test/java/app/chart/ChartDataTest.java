/*
 * Before each test, a ChartServer listens on the port of the application's first configured chart
 * server, and after each test it is stopped; JUnit runs the stop even when the test fails. load
 * asks a DataLoader at that same address for one symbol's bars at a period given in minutes. The
 * tests check bar shape, bar spacing and the final close, and that an unlisted symbol yields an
 * empty series rather than an error.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chart.config.Period;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.MobileTraderApplication.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trading.ChartServer;

// The chart history as IndicatorLoader.loadData fetches it, from the chart server of the app's setting.
@RunWith(RobolectricTestRunner.class)
public class ChartDataTest {
    ChartServer server;
    ServerAddress address;

    @Before
    public void startServer() throws Exception {
        // ServerAddress keeps the port as a String, so it is parsed to an int here and again in
        // load; a non-numeric port fails setup.
        address = ((MobileTraderApplication) RuntimeEnvironment.getApplication()).chartServers.get(0);
        // No live step during the test: the bars end at the trading stand-in's start price.
        server = new ChartServer(Integer.parseInt(address.port), "stubs/trading-server.txt", 42L, 600000L);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    DataSeriesBase load(String symbol, Period period) {
        return new DataLoader(RuntimeEnvironment.getApplication(), address.ip, Integer.parseInt(address.port))
                .getSeries(symbol, period.minutes);
    }

    @Test
    public void barsOfASymbolAndPeriodLoadFromTheWalk() {
        DataSeriesBase daily = load("EURUSD", Period.Daily);
        int n = daily.dates.size();
        assertTrue(n >= ChartServer.HISTORY_BARS);
        assertEquals(5, daily.maxPeriod);
        assertEquals(1.085, daily.closes.get(n - 1), 1e-9);
        for (int i = 0; i < n; i++) {
            // The 1e-9 slack absorbs float rounding, so a high that equals the open or close still
            // passes.
            assertTrue(daily.highs.get(i) >= Math.max(daily.opens.get(i), daily.closes.get(i)) - 1e-9);
            assertTrue(daily.lows.get(i) <= Math.min(daily.opens.get(i), daily.closes.get(i)) + 1e-9);
            // 86400000 ms is 24 × 60 × 60 × 1000, so the daily bars lie exactly one day apart with
            // no gaps.
            if (i > 0)
                assertEquals(86400000L, daily.dates.get(i).getTime() - daily.dates.get(i - 1).getTime());
        }
        // Another period is the same walk in other bars: it ends at the same price.
        DataSeriesBase hourly = load("EURUSD", Period.Hourly);
        // 3600000 ms is 60 × 60 × 1000, one hour between the first two hourly bars.
        assertEquals(3600000L, hourly.dates.get(1).getTime() - hourly.dates.get(0).getTime());
        assertEquals(1.085, hourly.closes.get(hourly.closes.size() - 1), 1e-9);
    }

    @Test
    public void aSymbolOutsideTheInstrumentListLoadsNoBars() {
        // Calling size on dates also shows the series itself is not null for an unknown symbol.
        assertEquals(0, load("NOSUCH", Period.Daily).dates.size());
    }
}
