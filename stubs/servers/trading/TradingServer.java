/*
 * Stand-in for the trading server that the app's service (FxMobileTraderService, ServerConnection)
 * talks to. It listens on 127.0.0.1:<port> and speaks the app's framing: one message per line,
 * "major|minor" then "&key=value" per entry, key and value URL-encoded in UTF-8.
 * Accounts (password, balance, banks, cash movements) and instruments come from a small data file
 * (stubs/trading-server.txt); prices move by a seeded random walk. It fills market orders at the
 * current price, holds limit and stop orders until the price crosses them, keeps positions,
 * balance and equity, closes positions, cancels orders, changes passwords, and answers the bank
 * list and the history and cash-movement queries for a date range from what happened.
 *
 * Start: java -cp target/test-classes trading.TradingServer <port> [data file] [seed] [tick ms]
 *
 * Lists carry times as "yyyy-MM-dd HH:mm:ss"; date ranges (fd, td) are "yyyyMMdd".
 * Server messages: 1|1 login result (result=0, or the error code 101), 3|1 account, 7|4 market
 * snapshot, 7|7 tick, 6|1 open positions, 5|1 running orders, 2|10 executed orders, 2|11 cancelled
 * orders, 2|32 cash movements, 1|4 trade date / server time, 4|1 order acknowledgement (pid),
 * 4|9 order result (pid, result 916 done or 918 rejected), 2|46 password result, 2|51 bank list.
 * A deal that closed a position also carries the position's open price and date (oprice, odate).
 * Order types (otype): 0 limit, 1 stop, anything else (the app sends -1) market; liqmethod 3 with liqref "ref|amount,"
 * closes position ref; when an order fills, the order it names in ocoref and those naming it go.
 * The login server's web page (http://127.0.0.1:8888/mobile_service/forgot?id=&email=, the address
 * MobileTraderApplication.getForgotPasswordUrl names) takes a forgotten password of a known login id.
 * On the same port: /mobile_service/account?id=<login id> (getAccountUrl) the account's statement;
 * /mobile_service/demo the demo registration page, whose URL the login result carries as the
 * client's setting, and with id and password it opens that demo account.
 */
package trading;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TradingServer {
    public static final String WRONG_PASSWORD = "101";
    static final String DONE = "916", REJECTED = "918";
    public static final int HTTP_PORT = 8888;
    static final String DEMO_URL = "http://127.0.0.1:" + HTTP_PORT + "/mobile_service/demo";

    static class Account { String id, password, group; double balance; List<String[]> banks = new ArrayList<>(); }
    static class Instrument { String symbol; double bid, spread, hi, lo; int digits, cs; double ask() { return round(bid + spread, digits); } }
    /** A position, a running order, a deal, a cancelled order or a cash movement. */
    static class Item {
        int no, ref, oco; String acc, mkt, side, status, bank; double amount, price, pl, openPrice; int otype; long created, time, openTime;
    }

    final int port;
    final Random random;
    final long tickMillis;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Instrument> instruments = new LinkedHashMap<>();
    final Map<Integer, Item> positions = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    final List<Item> deals = new ArrayList<>(), cancelled = new ArrayList<>(), cash = new ArrayList<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    int nextNo = 1000;
    ServerSocket serverSocket;
    HttpServer web;
    /** "id email" of each forgotten password the web page took. */
    public final List<String> forgotPasswords = new CopyOnWriteArrayList<>();
    ScheduledExecutorService ticker;
    volatile boolean running;

    public TradingServer(int port, String dataFile, long seed, long tickMillis) throws IOException {
        this.port = port;
        this.random = new Random(seed);
        this.tickMillis = tickMillis;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            if (f[0].equals("account")) {
                Account a = new Account();
                a.id = f[1]; a.password = f[2]; a.balance = Double.parseDouble(f[3]); a.group = f[4];
                accounts.put(a.id, a);
            } else if (f[0].equals("bank")) {
                accounts.get(f[1]).banks.add(new String[] {f[2], f[3]});
            } else if (f[0].equals("cash")) {
                Item c = new Item();
                c.no = nextNo++; c.acc = f[1]; c.time = day(f[2]).getTime(); c.amount = Double.parseDouble(f[3]); c.status = f[4];
                c.bank = f.length > 5 ? f[5] : null;
                cash.add(c);
            } else if (f[0].equals("instrument")) {
                Instrument i = new Instrument();
                i.symbol = f[1]; i.bid = Double.parseDouble(f[2]); i.spread = Double.parseDouble(f[3]);
                i.digits = Integer.parseInt(f[4]); i.cs = Integer.parseInt(f[5]); i.hi = i.lo = i.bid;
                instruments.put(i.symbol, i);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        TradingServer server = new TradingServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/trading-server.txt",
                args.length > 2 ? Long.parseLong(args[2]) : 42L, args.length > 3 ? Long.parseLong(args[3]) : 1000L);
        server.start();
        System.out.println("trading server stand-in on 127.0.0.1:" + server.serverSocket.getLocalPort());
        Thread.currentThread().join();
    }

    public int start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        web.createContext("/mobile_service/forgot", this::forgotPassword);
        web.createContext("/mobile_service/account", x -> page(x, statement(query(x).get("id"))));
        web.createContext("/mobile_service/demo", x -> page(x, registration(query(x))));
        web.start();
        running = true;
        Thread acceptor = new Thread(() -> {
            while (running) {
                try {
                    Session s = new Session(serverSocket.accept());
                    sessions.add(s);
                    new Thread(s, "trading-session").start();
                } catch (IOException e) {
                    if (running) e.printStackTrace();
                }
            }
        }, "trading-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "trading-ticks");
            t.setDaemon(true);
            return t;
        });
        AtomicInteger round = new AtomicInteger();
        ticker.scheduleAtFixedRate(() -> tick(round.incrementAndGet()), tickMillis, tickMillis, TimeUnit.MILLISECONDS);
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        ticker.shutdownNow();
        serverSocket.close();
        web.stop(0);
        for (Session s : sessions) s.close();
    }

    /** A known login id with an email gets its reset sent (recorded here); anything else is refused. */
    void forgotPassword(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String email = q.get("email");
        boolean known = accounts.containsKey(q.get("id")) && email != null && !email.isEmpty();
        if (known) forgotPasswords.add(q.get("id") + " " + email);
        byte[] body = (known ? "sent" : "unknown id").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- framing --------------------------------------------------------------------------

    static String encode(String code, Map<String, String> m) {
        StringBuilder b = new StringBuilder(code);
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (e.getValue() == null) continue;
            b.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return b.toString();
    }

    static Map<String, String> decode(String line) {
        Map<String, String> m = new LinkedHashMap<>();
        String[] parts = line.split("&");
        m.put("", parts[0]);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            m.put(URLDecoder.decode(parts[i].substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static Map<String, String> map(Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? null : String.valueOf(kv[i + 1]));
        return m;
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static Date day(String text) {
        if (text == null || text.isEmpty()) text = dayOf(System.currentTimeMillis());
        String[] p = text.split("[^0-9]+");
        try {
            return p.length >= 3 ? new SimpleDateFormat("yyyyMMdd").parse(String.format("%04d%02d%02d",
                    Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])))
                    : new SimpleDateFormat("yyyyMMdd").parse(text);
        } catch (Exception e) {
            throw new IllegalArgumentException("date " + text);
        }
    }

    /** A time as the server writes it in lists: "yyyy-MM-dd HH:mm:ss". */
    static String text(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    String bankName(Item it) {
        for (String[] bank : accounts.get(it.acc).banks) if (bank[0].equals(it.bank)) return bank[1];
        return null;
    }

    static String dayOf(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    // ---- web pages ------------------------------------------------------------------------

    static Map<String, String> query(HttpExchange x) {
        String q = x.getRequestURI().getRawQuery();
        return decode(q == null ? "" : "&" + q);
    }

    static void page(HttpExchange x, String body) throws IOException {
        byte[] html = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        x.sendResponseHeaders(200, html.length);
        x.getResponseBody().write(html);
        x.close();
    }

    /** The account's balance, equity and margin, its open positions and its deals. */
    synchronized String statement(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) return "<p>No such account</p>";
        StringBuilder b = new StringBuilder("<h3>Statement " + a.id + "</h3><p>Balance " + a.balance + "<br>Equity "
                + equity(a) + "<br>Margin " + margin(a) + "</p><table>");
        for (Item p : positions.values()) if (p.acc.equals(a.id)) b.append("<tr><td>").append(p.no).append("</td><td>")
                .append(p.mkt).append("</td><td>").append(p.side).append("</td><td>").append(p.amount).append("</td><td>").append(p.price).append("</td></tr>");
        b.append("</table><table>");
        for (Item d : deals) if (d.acc.equals(a.id)) b.append("<tr><td>").append(dayOf(d.time)).append("</td><td>").append(d.mkt)
                .append("</td><td>").append(d.side).append("</td><td>").append(d.amount).append("</td><td>").append(d.pl).append("</td></tr>");
        return b.append("</table>").toString();
    }

    /** The form; with id and password a new demo account of 100000. */
    synchronized String registration(Map<String, String> q) {
        String id = q.get("id"), password = q.get("password");
        if (id == null || id.isEmpty() || password == null || password.isEmpty())
            return "<form><input name=id><input name=password type=password><input type=submit></form>";
        if (accounts.containsKey(id)) return "<p>" + id + " is taken</p>";
        Account a = new Account();
        a.id = id; a.password = password; a.group = "DEMO";
        a.balance = 100000;
        accounts.put(id, a);
        return "<p>Demo account " + id + " opened</p>";
    }

    // ---- the market -----------------------------------------------------------------------

    synchronized void tick(int round) {
        for (Instrument i : instruments.values()) {
            i.bid = round(i.bid * (1 + random.nextGaussian() * 0.0003), i.digits);
            i.hi = Math.max(i.hi, i.bid);
            i.lo = Math.min(i.lo, i.bid);
            String tick = encode("7|7", map("mkt1", i.symbol, "bid1", i.bid, "ask1", i.ask(), "hi1", i.hi, "low1", i.lo));
            for (Session s : sessions) if (s.account != null) s.send(tick);
        }
        for (Item o : new ArrayList<>(orders.values())) {
            Instrument i = instruments.get(o.mkt);
            double p = o.side.equals("B") ? i.ask() : i.bid;
            boolean limitHit = o.side.equals("B") ? p <= o.price : p >= o.price;
            if (o.otype == 0 ? limitHit : (p == o.price || !limitHit)) {
                orders.remove(o.no);
                // one cancels the other: the order it names and the orders that name it go
                orders.values().removeIf(other -> other.no == o.oco || other.oco == o.no);
                // the deal of a filled order keeps the order's type
                if (DONE.equals(fill(accounts.get(o.acc), i, o.side, o.amount, o.ref))) deals.get(deals.size() - 1).otype = o.otype;
                pushOrders(o.acc);
            }
        }
        if (round % 10 == 0) {
            String time = encode("1|4", map("servertime", System.currentTimeMillis()));
            for (Session s : sessions) if (s.account != null) s.send(time);
        }
    }

    /** Fills at the current price: opens a position, or closes (part of) position ref. */
    String fill(Account a, Instrument i, String side, double amount, int ref) {
        double price = side.equals("B") ? i.ask() : i.bid;
        Item deal = new Item();
        deal.no = nextNo++; deal.acc = a.id; deal.mkt = i.symbol; deal.side = side; deal.price = price; deal.time = System.currentTimeMillis();
        if (ref > 0) {
            Item p = positions.get(ref);
            if (p == null || !p.acc.equals(a.id) || p.side.equals(side) || !p.mkt.equals(i.symbol)) return REJECTED;
            deal.amount = Math.min(amount, p.amount);
            deal.pl = round((p.side.equals("B") ? price - p.price : p.price - price) * deal.amount, 2);
            deal.openPrice = p.price;
            deal.openTime = p.time;
            a.balance = round(a.balance + deal.pl, 2);
            p.amount -= deal.amount;
            if (p.amount <= 0) positions.remove(ref);
            deal.ref = ref;
        } else {
            if (equity(a) - margin(a) < amount * price / 100) return REJECTED;
            Item p = new Item();
            p.no = deal.ref = nextNo++; p.acc = a.id; p.mkt = i.symbol; p.side = side; p.amount = deal.amount = amount;
            p.price = price; p.time = deal.time;
            positions.put(p.no, p);
        }
        deals.add(deal);
        pushPositions(a.id);
        pushAccount(a.id);
        return DONE;
    }

    double equity(Account a) {
        double e = a.balance;
        for (Item p : positions.values()) {
            if (!p.acc.equals(a.id)) continue;
            Instrument i = instruments.get(p.mkt);
            e += p.side.equals("B") ? (i.bid - p.price) * p.amount : (p.price - i.ask()) * p.amount;
        }
        return round(e, 2);
    }

    double margin(Account a) {
        double m = 0;
        for (Item p : positions.values()) if (p.acc.equals(a.id)) m += p.amount * p.price / 100;
        return round(m, 2);
    }

    // ---- messages to the account's sessions -----------------------------------------------

    void push(String acc, String message) {
        for (Session s : sessions) if (s.account != null && s.account.id.equals(acc)) s.send(message);
    }

    String accountMessage(Account a) {
        return encode("3|1", map("NOC", 1, "_is1", 1, "ac1", a.id, "hier1", a.id, "gc1", a.group, "mcu1", "USD",
                "bl1", a.balance, "pe1", equity(a), "im1", margin(a), "npm1", margin(a), "leverage1", 100, "cr1", 1));
    }

    void pushAccount(String acc) {
        push(acc, accountMessage(accounts.get(acc)));
    }

    /** A full list (status 4) of the account's items, each under its 1-based suffix. */
    String list(String code, String acc, Iterable<Item> items, String from, String to) {
        Map<String, String> m = map("status", 4);
        int n = 0;
        for (Item it : items) {
            if (!it.acc.equals(acc) || (from != null && (dayOf(it.time).compareTo(from) < 0 || dayOf(it.time).compareTo(to) > 0))) continue;
            n++;
            m.putAll(map("_is" + n, 1, "ono" + n, it.no, "ref" + n, it.ref > 0 ? it.ref : null, "ac" + n, it.acc,
                    "mkt" + n, it.mkt, "b/s" + n, it.side, "amount" + n, it.amount, "price" + n, it.price,
                    "otype" + n, it.otype, "s/l" + n, it.otype == 1 ? 1 : 0, "created" + n, text(it.created > 0 ? it.created : it.time),
                    "executed" + n, text(it.time), "time" + n, text(it.time), "ba" + n, it.bank, "bn" + n, bankName(it),
                    "oprice" + n, it.openTime > 0 ? it.openPrice : null, "odate" + n, it.openTime > 0 ? text(it.openTime) : null,
                    "pl" + n, it.pl, "status" + n, it.status, "ocoref" + n, it.oco > 0 ? it.oco : null, "liqref" + n, it.ref > 0 && code.equals("5|1") ? it.ref + "|" + it.amount + "," : ""));
        }
        m.put("noitem", String.valueOf(n));
        return encode(code, m);
    }

    void pushPositions(String acc) {
        push(acc, list("6|1", acc, positions.values(), null, null));
    }

    void pushOrders(String acc) {
        push(acc, list("5|1", acc, orders.values(), null, null));
    }

    // ---- requests ---------------------------------------------------------------------------

    synchronized void handle(Session s, Map<String, String> r) {
        String code = r.get("");
        if (code.equals("1|1")) {
            Account a = accounts.get(r.get("myid"));
            if (a == null || !a.password.equals(r.get("passwd"))) {
                s.send(encode("1|1", map("result", WRONG_PASSWORD)));
                return;
            }
            s.account = a;
            String today = dayOf(System.currentTimeMillis());
            // the client's settings: the demo registration page under the key this build reads ("")
            s.send(encode("1|1", map("result", 0, "uid", a.id, "", DEMO_URL)));
            s.send(accountMessage(a));
            Map<String, String> snap = map("noitem", instruments.size());
            int n = 0;
            for (Instrument i : instruments.values()) {
                n++;
                snap.putAll(map("_is" + n, 1, "mkt" + n, i.symbol, "name" + n, i.symbol, "ename" + n, i.symbol, "cs" + n, i.cs,
                        "bc" + n, i.symbol.substring(0, 3), "cc" + n, i.symbol.substring(3), "crate" + n, 1,
                        "tsmax" + n, 100, "tsmin" + n, 1, "dp" + n, i.digits, "view" + n, 1, "trade" + n, 1,
                        "bid" + n, i.bid, "ask" + n, i.ask(), "hi" + n, i.hi, "low" + n, i.lo));
            }
            s.send(encode("7|4", snap));
            s.send(list("6|1", a.id, positions.values(), null, null));
            s.send(list("5|1", a.id, orders.values(), null, null));
            s.send(list("2|10", a.id, deals, today, today));
            s.send(list("2|11", a.id, cancelled, today, today));
            s.send(encode("1|4", map("tradedate", today)));
            return;
        }
        Account a = s.account;
        if (a == null) return;
        if (code.equals("4|1")) {
            s.send(encode("4|1", map("pid", r.get("pid"))));
            Instrument i = instruments.get(r.get("contract"));
            double amount = parse(r.get("amount"));
            int otype = (int) parse(r.get("otype"));
            String liqref = r.get("liqref");
            int ref = "3".equals(r.get("liqmethod")) && liqref != null ? (int) parse(liqref.split("\\|")[0]) : 0;
            Item old = orders.get((int) parse(r.get("orderno")));
            String result;
            if (i == null || amount <= 0 || !("B".equals(r.get("b/s")) || "S".equals(r.get("b/s")))) {
                result = REJECTED;
            } else if (otype == 0 || otype == 1) {
                Item o = old != null && old.acc.equals(a.id) ? old : new Item();
                if (o != old) o.no = nextNo++;
                o.acc = a.id; o.mkt = i.symbol; o.side = r.get("b/s"); o.amount = amount; o.price = parse(r.get("price"));
                o.otype = otype; o.ref = ref; o.oco = (int) parse(r.get("ocoref")); o.time = System.currentTimeMillis();
                orders.put(o.no, o);
                pushOrders(a.id);
                result = DONE;
            } else if (ref > 0 && liqref.split(",").length > 1) {
                // several positions closed at once: "ref|amount," for each
                result = DONE;
                for (String part : liqref.split(",")) {
                    String[] f = part.split("\\|");
                    String one = fill(a, i, r.get("b/s"), parse(f[1]), (int) parse(f[0]));
                    if (!DONE.equals(one)) result = one;
                }
            } else {
                result = fill(a, i, r.get("b/s"), amount, ref);
            }
            s.send(encode("4|9", map("pid", r.get("pid"), "result", result)));
        } else if (code.equals("2|73")) {
            Item o = orders.get((int) parse(r.get("orderno")));
            String result = REJECTED;
            if (o != null && o.acc.equals(a.id)) {
                orders.remove(o.no);
                o.created = o.time;
                o.time = System.currentTimeMillis();
                cancelled.add(o);
                pushOrders(a.id);
                result = DONE;
            }
            s.send(encode("4|9", map("pid", r.get("pid"), "result", result)));
        } else if (code.equals("2|46")) {
            boolean ok = a.id.equals(r.get("uid")) && a.password.equals(r.get("opwd")) && r.get("npwd") != null && !r.get("npwd").isEmpty();
            if (ok) a.password = r.get("npwd");
            s.send(encode("2|46", map("result", ok ? 0 : WRONG_PASSWORD)));
        } else if (code.equals("2|10") || code.equals("2|11") || code.equals("2|32")) {
            String from = dayOf(day(r.get("fd")).getTime()), to = dayOf(day(r.get("td")).getTime());
            s.send(list(code, a.id, code.equals("2|10") ? deals : code.equals("2|11") ? cancelled : cash, from, to));
        } else if (code.equals("2|51") || code.equals("2|63")) {
            Map<String, String> m = map();
            for (int n = 1; n <= a.banks.size() && n <= 3; n++) m.putAll(map("ba" + n, a.banks.get(n - 1)[0], "bn" + n, a.banks.get(n - 1)[1]));
            s.send(encode("2|51", m));
        }
        // 1|2 (ready / logout), 2|22 (error report) and 2|86 (liquidation mode) need no answer.
    }

    static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return -1;
        }
    }

    class Session implements Runnable {
        final Socket socket;
        final Writer out;
        volatile Account account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty()) handle(this, decode(line));
                }
            } catch (Exception e) {
                if (running && !socket.isClosed()) e.printStackTrace();
            } finally {
                close();
            }
        }

        synchronized void send(String line) {
            try {
                out.write(line);
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
