/*
 * Keeps a connection to a quote feed, sends a login line and passes matching quote records to a
 * listener. run connects through the Reactor, queues a task that registers this object as the
 * connection's listener, then loops on select until onError clears running. Incoming bytes are
 * reassembled into lines in onData, with any unfinished tail carried over in pending.
 */
package app.chart;

import app.net.Connection;
import app.net.ConnectionListener;
import app.net.NioConnection;
import app.net.Reactor;
import app.util.UiUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public final class QuoteFeedClient implements Runnable, ConnectionListener {
    public String host;
    public int port;
    public Reactor reactor;
    public Connection connection;
    public boolean running = false;
    public IndicatorLoader listener;
    public String symbol = "";
    public boolean filterEnabled = false;
    public String pending = "";

    @Override
    public final void onConnected(Connection c) {
        Calendar calendar = Calendar.getInstance();
        // getTimezoneOffset gives the minutes from local time to UTC, so adding it turns the
        // calendar's local time into UTC.
        calendar.add(Calendar.MINUTE, calendar.getTime().getTimezoneOffset());
        Date now = calendar.getTime();
        String login = "*LOGIN*" + MessageFormatter.build("www.quotefeed.example", now, now) + "*\n";
        byte[] bytes = login.getBytes();
        NioConnection nioConnection = (NioConnection) connection;
        // queue the login unless it would exceed the connection's send limit
        long queued = nioConnection.queuedBytes.addAndGet(bytes.length);
        int limit = nioConnection.maxQueuedBytes;
        if (limit > 0 && queued > limit) {
            nioConnection.queuedBytes.addAndGet(-bytes.length);
        } else {
            nioConnection.writeQueue.offer(new Object[]{bytes, login});
            Reactor connectionReactor = nioConnection.reactor;
            // 4 is the value of SelectionKey.OP_WRITE. Tasks are run by the reactor's selector
            // thread, and the wakeup makes a blocked select return so it picks up this task.
            NioConnection.InterestOpsTask task = nioConnection.new InterestOpsTask(4, null);
            connectionReactor.pendingTasks.add(task);
            connectionReactor.selector.wakeup();
        }
    }

    @Override
    public final void run() {
        try {
            connection = reactor.connect(host, port);
            running = true;
            NioConnection nioConnection = (NioConnection) connection;
            nioConnection.start();
            Reactor connectionReactor = nioConnection.reactor;
            // The reactor thread runs this registration, so callbacks only start after the select
            // loop below begins.
            NioConnection.RegisterListenerTask task = nioConnection.new RegisterListenerTask(nioConnection, this, null);
            connectionReactor.pendingTasks.add(task);
            connectionReactor.selector.wakeup();
            while (running) {
                reactor.select();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public QuoteFeedClient(String host, int port) {
        this.host = host;
        this.port = port;
        try {
            // If creating the Reactor fails, the exception is only printed and reactor stays null.
            this.reactor = new Reactor();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(Connection c, Exception ex) {
        running = false;
    }

    @Override
    public final void onSent(Connection c, Object o) {
        // empty
    }

    @Override
    public final void onData(Connection c, byte[] data) {
        String chunk = new String(data);
        String combined = UiUtils.appendTwo(new StringBuilder(), pending, chunk);
        pending = "";
        // split drops trailing empty strings, so input ending in a newline yields only whole
        // lines. Otherwise the last piece is held in pending until more data arrives.
        boolean incomplete = !combined.endsWith("\n");
        String[] lines = combined.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (incomplete && i == lines.length - 1) {
                pending = UiUtils.appendTwo(new StringBuilder(), pending, line);
            } else {
                // A line such as "0 | ABC | Last | 5 | 1000" gives symbol ABC, label Last and time
                // 1000 ms. Lines with fewer than five fields, or with a second field starting with
                // "*", are skipped.
                String[] parts = line.split(" \\| ");
                if (parts.length > 4 && !parts[1].startsWith("*")) {
                    QuoteRecord record;
                    try {
                        record = new QuoteRecord(parts[1], parts[2], parts[3],
                                parts[4]);
                    } catch (NumberFormatException ex) {
                        continue;
                    }
                    // Records are delivered only while filterEnabled is set and a listener exists,
                    // and only for an exact, case-sensitive symbol match.
                    if (filterEnabled && listener != null && symbol.equals(record.symbol)) {
                        listener.onDataReceived(record);
                    }
                }
            }
        }
    }
}
