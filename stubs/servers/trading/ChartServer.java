/*
 * Stand-in for the chart data server that the app's chart talks to: the history protocol of
 * DataStreamClient (through DataLoader) on 127.0.0.1:<port> and the tick feed of QuoteFeedClient on
 * <port>+1 (ChartFactory's stream port). Its prices are the trading stand-in's seeded walk: a
 * TradingServer market on the same data file, seed and tick time, stepped here, so its ticks are the
 * trading stand-in's 7|7 ticks when both start together. The history before the start is the same walk
 * run back from the start prices (a second market of the same seed, its steps read in reverse).
 *
 * History, one line each way (the client ends its lines in CRLF):
 *   client *RETRIEVE ALL*            -> *INSTRUMENT_START*sym|0|0|0|0|-1|-1|false|digits|0|0|,...,*INSTRUMENT_END*
 *                                       then *PLATFORM_LOGIN*n,n,... (key chars + 123)
 *   client *PLATFORM_LOGIN*h1*h2*0*   -> *SUC_PLATFORM_LOGIN*<server millis>* when h1, h2 are the RC4 hex of
 *                                       "mF" and "" under the key, else *PLATFORM_FAIL_LOGIN*
 *   client *GET ALL DATA*sym*code[*fromMillis*] -> bar lines, then *DATA_END*sym*code
 * A bar line holds at most 200 records split by ';': the first TLsym>code>epochSec|O+B-C+D|V|F, the others
 * minutesSincePreviousBar|O+B-C+D|V|F, in plain decimal digits of price * 10^digits: O open, B high-open,
 * C high-low, D close-low, V the walk steps in the bar, F last-low.
 * Ticks: the client's first line is *LOGIN*host*yyyyMMddHHmmss*yyyyMMddHHmmss* (MessageFormatter); then
 * every tick "round | sym | bid | ask | epochMillis" per instrument.
 *
 * Start: java -cp target/test-classes trading.ChartServer <port> [data file] [seed] [tick ms]
 */
package trading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ChartServer {
    /** Walk steps in one history bar, and history bars before the start. */
    public static final int STEPS_PER_BAR = 12, HISTORY_BARS = 300, RECORDS_PER_LINE = 200;
    /** Minutes of each period code of the protocol (Period: 1 1m, 6 5m, 7 15m, 8 30m, 2 1h, 9 2h, 10 4h, 3 day, 4 week, 5 month). */
    static final Map<Integer, Integer> MINUTES = new LinkedHashMap<>();
    static {
        int[][] m = {{1, 1}, {6, 5}, {7, 15}, {8, 30}, {2, 60}, {9, 120}, {10, 240}, {3, 1440}, {4, 10080}, {5, 43200}};
        for (int[] e : m) MINUTES.put(e[0], e[1]);
    }

    final int port;
    final long tickMillis, startMillis = System.currentTimeMillis();
    final TradingServer market;
    /** Per symbol: the walk before the start, newest first (index k is k + 1 steps back). */
    final Map<String, double[]> past = new LinkedHashMap<>();
    /** Per symbol: the walk since the start, time -> price. */
    final Map<String, TreeMap<Long, Double>> live = new LinkedHashMap<>();
    final List<Socket> sockets = new CopyOnWriteArrayList<>();
    final List<Writer> feeds = new CopyOnWriteArrayList<>();
    ServerSocket history, ticks;
    ScheduledExecutorService walk;
    volatile boolean running;

    public ChartServer(int port, String dataFile, long seed, long tickMillis) throws IOException {
        this.port = port;
        this.tickMillis = tickMillis;
        market = new TradingServer(0, dataFile, seed, tickMillis);
        TradingServer back = new TradingServer(0, dataFile, seed, tickMillis);
        int steps = HISTORY_BARS * STEPS_PER_BAR;
        for (String sym : market.instruments.keySet()) {
            past.put(sym, new double[steps]);
            TreeMap<Long, Double> points = new TreeMap<>();
            points.put(startMillis, market.instruments.get(sym).bid);
            live.put(sym, points);
        }
        for (int k = 0; k < steps; k++) {
            back.tick(k + 1);
            for (TradingServer.Instrument i : back.instruments.values()) past.get(i.symbol)[k] = i.bid;
        }
    }

    public static void main(String[] args) throws Exception {
        ChartServer server = new ChartServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/trading-server.txt",
                args.length > 2 ? Long.parseLong(args[2]) : 42L, args.length > 3 ? Long.parseLong(args[3]) : 1000L);
        server.start();
        System.out.println("chart server stand-in on 127.0.0.1:" + server.port + " (ticks on " + (server.port + 1) + ")");
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        history = new ServerSocket(port, 50, local);
        ticks = new ServerSocket(port + 1, 50, local);
        running = true;
        daemon(() -> accept(history, true), "chart-history");
        daemon(() -> accept(ticks, false), "chart-ticks");
        // Stepped like the trading stand-in's ticks, so both walks keep the same rounds.
        walk = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "chart-walk");
            t.setDaemon(true);
            return t;
        });
        AtomicInteger round = new AtomicInteger();
        walk.scheduleAtFixedRate(() -> step(round.incrementAndGet()), tickMillis, tickMillis, TimeUnit.MILLISECONDS);
    }

    public void stop() throws IOException {
        running = false;
        walk.shutdownNow();
        history.close();
        ticks.close();
        for (Socket s : sockets) s.close();
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    void accept(ServerSocket server, boolean isHistory) {
        while (running) {
            try {
                Socket s = server.accept();
                sockets.add(s);
                daemon(() -> serve(s, isHistory), isHistory ? "chart-history-session" : "chart-tick-session");
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    /** One step of the walk: the trading stand-in's tick, kept and sent to the feed clients. */
    void step(int round) {
        long now = System.currentTimeMillis();
        StringBuilder lines = new StringBuilder();
        synchronized (this) {
            market.tick(round);
            for (TradingServer.Instrument i : market.instruments.values()) {
                live.get(i.symbol).put(now, i.bid);
                lines.append(round).append(" | ").append(i.symbol).append(" | ").append(i.bid).append(" | ")
                        .append(i.ask()).append(" | ").append(now).append('\n');
            }
        }
        for (Writer w : feeds) {
            try {
                w.write(lines.toString());
                w.flush();
            } catch (IOException e) {
                feeds.remove(w);
            }
        }
    }

    void serve(Socket socket, boolean isHistory) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
            if (!isHistory) {
                String login = in.readLine();
                if (login != null && validFeedLogin(login)) {
                    feeds.add(out);
                    while (in.readLine() != null) {
                    }
                }
                return;
            }
            String key = null;
            boolean loggedIn = false;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.equals("*RETRIEVE ALL*")) {
                    key = newKey();
                    send(out, instrumentList());
                    StringBuilder codes = new StringBuilder("*PLATFORM_LOGIN*");
                    for (int i = 0; i < key.length(); i++) codes.append(i > 0 ? "," : "").append(key.charAt(i) + 123);
                    send(out, codes.toString());
                } else if (line.startsWith("*PLATFORM_LOGIN*") && key != null) {
                    String[] f = line.split("\\*", -1);
                    loggedIn = f.length > 3 && f[2].equals(rc4hex(key, "mF")) && f[3].equals(rc4hex(key, ""));
                    send(out, loggedIn ? "*SUC_PLATFORM_LOGIN*" + System.currentTimeMillis() + "*" : "*PLATFORM_FAIL_LOGIN*");
                } else if (line.startsWith("*GET ALL DATA*") && loggedIn) {
                    String[] f = line.split("\\*");
                    long from = f.length > 4 ? Long.parseLong(f[4]) : 0;
                    for (String barLine : barLines(f[2], Integer.parseInt(f[3]), from)) send(out, barLine);
                    send(out, "*DATA_END*" + f[2] + "*" + f[3]);
                }
            }
        } catch (Exception e) {
            if (running && !socket.isClosed()) e.printStackTrace();
        } finally {
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    static void send(Writer out, String line) throws IOException {
        out.write(line);
        out.write('\n');
        out.flush();
    }

    /** host*yyyyMMddHHmmss*yyyyMMddHHmmss between *LOGIN* and the closing '*', the times in UTC. */
    static boolean validFeedLogin(String line) {
        String[] f = line.split("\\*", -1);
        if (f.length < 6 || !f[1].equals("LOGIN") || f[2].isEmpty()) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            format.parse(f[3]);
            format.parse(f[4]);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    String instrumentList() {
        StringBuilder b = new StringBuilder("*INSTRUMENT_START*");
        for (TradingServer.Instrument i : market.instruments.values())
            b.append(i.symbol).append("|0|0|0|0|-1|-1|false|").append(i.digits).append("|0|0|,");
        return b.append("*INSTRUMENT_END*").toString();
    }

    static String newKey() {
        Random r = new Random();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) key.append((char) ('a' + r.nextInt(26)));
        return key.toString();
    }

    /** RC4 of the UTF-8 text under the key's UTF-8 bytes, in lowercase hex. */
    static String rc4hex(String key, String text) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8), t = text.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int x = s[i]; s[i] = s[j]; s[j] = x;
        }
        StringBuilder hex = new StringBuilder();
        for (int n = 0, i = 0, j = 0; n < t.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int x = s[i]; s[i] = s[j]; s[j] = x;
            hex.append(String.format("%02x", (t[n] ^ s[(s[i] + s[j]) & 0xff]) & 0xff));
        }
        return hex.toString();
    }

    /** The bars of a symbol for a period code from the walk, oldest first, from the bar holding fromMillis on. */
    synchronized List<String> barLines(String sym, int code, long from) {
        List<String> lines = new ArrayList<>();
        TradingServer.Instrument inst = market.instruments.get(sym);
        Integer minutes = MINUTES.get(code);
        if (inst == null || minutes == null) return lines;
        long periodMs = minutes * 60000L, stepMs = periodMs / STEPS_PER_BAR;
        TreeMap<Long, Double> points = new TreeMap<>(live.get(sym));
        double[] back = past.get(sym);
        for (int k = 0; k < back.length; k++) points.put(startMillis - (k + 1) * stepMs, back[k]);
        double scale = Math.pow(10, inst.digits);
        List<long[]> bars = new ArrayList<>();   // start, open, high, low, close, steps
        for (Map.Entry<Long, Double> p : points.entrySet()) {
            long start = p.getKey() - Math.floorMod(p.getKey(), periodMs);
            long v = Math.round(p.getValue() * scale);
            long[] bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
            if (bar == null || bar[0] != start) bars.add(new long[] {start, v, v, v, v, 1});
            else {
                bar[2] = Math.max(bar[2], v); bar[3] = Math.min(bar[3], v); bar[4] = v; bar[5]++;
            }
        }
        StringBuilder line = null;
        int inLine = 0;
        long previous = 0;
        for (long[] bar : bars) {
            if (bar[0] + periodMs <= from) continue;
            if (line == null) line = new StringBuilder("TL" + sym + ">" + code + ">" + bar[0] / 1000);
            else line.append(';').append((bar[0] - previous) / 60000);
            line.append('|').append(bar[1]).append('+').append(bar[2] - bar[1]).append('-').append(bar[2] - bar[3])
                    .append('+').append(bar[4] - bar[3]).append('|').append(bar[5]).append('|').append(bar[4] - bar[3]);
            previous = bar[0];
            if (++inLine == RECORDS_PER_LINE) {
                lines.add(line.toString());
                line = null;
                inLine = 0;
            }
        }
        if (line != null) lines.add(line.toString());
        return lines;
    }
}
