package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.Indicator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QuoteFeedClientTest {

    /** A controller that only records the ticks it is handed. */
    static class TickSink extends IndicatorLoader {
        final BlockingQueue<QuoteRecord> ticks = new LinkedBlockingQueue<>();
        TickSink() { super(null, 0, "127.0.0.1", 0, 0); }
        @Override public void onDataReceived(QuoteRecord record) { ticks.add(record); }
        @Override public void onSeriesAdded(Indicator indicator) { }
        @Override public void onMarkerAdded(Indicator indicator) { }
        @Override public void onDrawingAdded(DrawingOption option) { }
        @Override public void removeSeries() { }
        @Override public void removeAllIndicators() { }
        @Override public void setChartType(ChartStyle style) { }
        @Override public void setPeriodLabel(String label, int start, int end) { }
        @Override public void refresh() { }
        @Override public void onResume() { }
        @Override public void onPause() { }
        @Override public void redraw() { }
        @Override public void setVisible(boolean visible) { }
        @Override public void initialize() { }
        @Override public void setLoading(boolean loading) { }
    }

    @Test(timeout = 20000)
    public void feedLogsInAndHandsOnTicksOfTheChartSymbolOnly() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            QuoteFeedClient feed = new QuoteFeedClient("127.0.0.1", server.getLocalPort());
            TickSink sink = new TickSink();
            feed.listener = sink;
            feed.symbol = "EURUSD";
            feed.filterEnabled = true;
            new Thread(feed).start();
            try (Socket socket = server.accept()) {
                String login = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                assertTrue(login, login.startsWith("*LOGIN*www.quotefeed.example*"));
                OutputStream out = socket.getOutputStream();
                // a line split over two reads is joined before it is parsed
                out.write("0 | GBPUSD | 1.3 | x | 1700000000000\n0 | EURUSD | 1.1".getBytes());
                out.flush();
                Thread.sleep(200);
                out.write("2 | x | 1700000001000\n".getBytes());
                out.flush();
                QuoteRecord tick = sink.ticks.poll(10, TimeUnit.SECONDS);
                assertEquals("EURUSD", tick.symbol);
                assertEquals("1.12", tick.label);
                assertEquals(1700000001000L, tick.time.getTime());
                assertEquals(0, sink.ticks.size());
            } finally {
                feed.running = false;
                feed.reactor.selector.wakeup();
            }
        }
    }
}
