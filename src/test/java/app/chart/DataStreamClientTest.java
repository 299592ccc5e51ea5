/*
 * Exercises the chart history client without network traffic. load opens a real local port only so
 * the client objects can be built, puts server lines straight into the socket's line buffer, and
 * runs the client over them. The DataLoader's series then holds the parsed bars. The second test
 * checks the login reply the client queues after the server's key message.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.Selector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DataStreamClientTest {

    /** Feeds server lines to the history client as its selector loop would, and returns the loader. */
    static DataLoader load(String symbol, int period, String... lines) throws Exception {
        // Port 0 asks the system for any free port, and try-with-resources closes the server
        // socket when load returns; nothing ever accepts on it.
        try (ServerSocket server = new ServerSocket(0)) {
            DataLoader loader = new DataLoader(null, "127.0.0.1", server.getLocalPort());
            // The loader's series, symbol and period are set directly here instead of through
            // getSeries.
            loader.series = new CalendarTimeScale();
            loader.symbol = symbol;
            loader.period = period;
            NioSocketClient socket = new NioSocketClient(
                    new InetSocketAddress("127.0.0.1", server.getLocalPort()), Selector.open());
            for (String line : lines) {
                // The lines are queued as already-received chunks, so run reads them without
                // touching the socket.
                socket.lineBuffer.chunks.add(line);
            }
            loader.loader.client.listener = socket;
            loader.loader.client.run();
            return loader;
        }
    }

    @Test
    public void barRecordsBecomeOhlcBarsOfTheSeries() throws Exception {
        DataLoader loader = load("EURUSD", 3,
                "*INSTRUMENT_START*EURUSD|0|0|900|1700|0|0|false|4|0|0|,*INSTRUMENT_END*",
                "T?EURUSD>3>1700000000|11000+25-40+5|100|12;1440|11010+5-10+3|50|2;43200|11010+5-10+3|50|2",
                "*DATA_END*EURUSD*3");
        DataSeriesBase series = loader.series;
        // loading is false once the *DATA_END* line for EURUSD and period 3 has been processed.
        assertFalse(loader.loading);
        assertEquals(4, series.maxPeriod);
        // The second line holds three records separated by ';', which give three bars.
        assertEquals(3, series.count);
        // open = A, high = open + B, low = high - C, close = low + D, all over 10^4
        assertEquals(1.1, series.opens.get(0), 1e-9);
        // Over 10^4: 11000 gives open 1.1; 11000 + 25 = 11025 gives high 1.1025; 11025 − 40 =
        // 10985 gives low 1.0985; 10985 + 5 = 10990 gives close 1.099.
        assertEquals(1.1025, series.highs.get(0), 1e-9);
        assertEquals(1.0985, series.lows.get(0), 1e-9);
        assertEquals(1.099, series.closes.get(0), 1e-9);
        // The record's time of 1700000000 seconds, times 1000, gives this millisecond value. For
        // the third bar, 43200 × 60000 = 2592000000 ms is beyond Integer.MAX_VALUE (2147483647),
        // so the minutes must be multiplied as a long.
        assertEquals(1700000000000L, series.dates.get(0).getTime());
        // a later record is the minutes after the previous bar
        assertEquals(1700000000000L + 1440 * 60000L, series.dates.get(1).getTime());
        // Second bar: 11010 + 5 = 11015 high, 11015 − 10 = 11005 low, and 11005 + 3 = 11008 close,
        // which give 1.1015 and 1.1008.
        assertEquals(1.1015, series.highs.get(1), 1e-9);
        assertEquals(1.1008, series.closes.get(1), 1e-9);
        // a month's minutes (past an int of milliseconds)
        assertEquals(1700000000000L + (1440 + 43200) * 60000L, series.dates.get(2).getTime());
    }

    @Test
    public void loginReplyIsRc4OfTheServerKey() throws Exception {
        DataStreamClient client = new DataStreamClient(null);
        // key chars are (n - 123) mod 256: 220 -> 'a', 221 -> 'b'; five of them, as the JDK's RC4
        // takes no key under 40 bits
        client.handlePlatformLogin("*PLATFORM_LOGIN*220,221,222,223,224");
        assertEquals("abcde", client.loginKey);
        // The expected reply is computed separately with the JDK's ARCFOUR cipher under the same
        // five-character key.
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("abcde".getBytes("UTF-8"), "ARCFOUR"));
        StringBuilder hex = new StringBuilder();
        for (byte b : rc4.doFinal("mF".getBytes("UTF-8"))) {
            // The & 0xff turns each signed byte into 0 to 255, so it prints as exactly two
            // lowercase hex digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        // getLast checks only the most recently queued message.
        assertEquals("*PLATFORM_LOGIN*" + hex + "**0*", client.pendingMessages.getLast());
    }
}
