/*
 * Connects to the server when constructed and hands the service a shared Sender as its
 * requestSender. It also sets the application's connected flag and starts a daemon reader thread.
 * The reader turns each line into a RequestBuilder and looks up a handler by the message's code.
 * Blocking handlers run on the reader thread itself; the others are posted to the worker thread.
 * When the stream ends or fails, the reader clears the connected flag and tells callback, if one
 * is still set. close() ends the reader by closing the socket under it.
 */
package app.service;

import android.util.Log;

import app.feed.handlers.BankListHandler;
import app.feed.handlers.BaseHandler;
import app.feed.handlers.CancelledOrderHandler;
import app.feed.handlers.CashMovementHandler;
import app.feed.handlers.ExecutedOrderHandler;
import app.feed.handlers.LoginHandler;
import app.feed.handlers.LoginResultHandler;
import app.feed.handlers.MarketDataHandler;
import app.feed.handlers.OrderHandler;
import app.feed.handlers.OrderResultHandler;
import app.feed.handlers.PasswordResultHandler;
import app.feed.handlers.PositionHandler;
import app.feed.handlers.ProductStatusHandler;
import app.feed.handlers.TradeDateHandler;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The socket to the trading server: one message per line (RequestBuilder's text form). A reader
 * thread hands each server message to the feed handler registered under its code.
 */
public class ServerConnection {
    public static final String TAG = "ServerConnection";

    /** Told when the server closes the connection; cleared before a deliberate close. */
    public FxMobileTraderService callback;
    public final Sender sender = new Sender();
    /**
     * An alias of sender, not a second writer: both names lock and write through the same object.
     */
    public final Sender channel = sender;
    public final FxMobileTraderService.WorkerThread worker;
    /**
     * Filled in the constructor before the reader thread starts, and Thread.start makes those
     * entries visible to the reader.
     */
    public final HashMap<String, BaseHandler> handlers = new HashMap<String, BaseHandler>();
    final Socket socket;
    final BufferedWriter writer;
    final FxMobileTraderService service;

    public ServerConnection(String host, int port, FxMobileTraderService.WorkerThread worker, FxMobileTraderService service) throws IOException {
        this.worker = worker;
        this.service = service;
        this.callback = service;
        // the server's message codes and their handlers
        handlers.put("1|1", new LoginResultHandler(service));
        handlers.put("1|4", new TradeDateHandler(service));
        handlers.put("3|1", new LoginHandler(service));
        handlers.put("7|4", new MarketDataHandler(service));
        // Both codes share one MarketDataHandler instance, so messages of either code reach the
        // same handler state.
        handlers.put("7|7", handlers.get("7|4"));
        handlers.put("5|1", new OrderHandler(service));
        handlers.put("6|1", new PositionHandler(service));
        handlers.put("4|1", new ProductStatusHandler(service));
        handlers.put("4|9", new OrderResultHandler(service));
        handlers.put("2|10", new ExecutedOrderHandler(service));
        handlers.put("2|11", new CancelledOrderHandler(service));
        handlers.put("2|32", new CashMovementHandler(service));
        handlers.put("2|46", new PasswordResultHandler(service));
        handlers.put("2|51", new BankListHandler(service));
        // Connecting may throw IOException out of the constructor; the service's requestSender and
        // the connected flag are then left as they were.
        socket = new Socket(host, port);
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        service.requestSender = sender;
        service.app.connectedFlag.set(true);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, TAG);
        // A daemon thread does not keep the process alive on its own.
        reader.setDaemon(true);
        reader.start();
    }

    void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // readLine returns null when the server closes the stream normally, which ends the
            // loop without an exception.
            for (String line; (line = in.readLine()) != null; ) {
                final RequestBuilder message = RequestBuilder.parse(line);
                // A line that parse turns into null, or whose code has no entry, is logged and
                // skipped, and reading goes on.
                final BaseHandler handler = message == null ? null : handlers.get(message.getCode());
                if (handler == null) {
                    Log.w(TAG, "no handler for " + line);
                } else if (handler.isBlocking()) {
                    dispatch(handler, message);
                } else {
                    worker.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatch(handler, message);
                        }
                    });
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "connection ended: " + e);
        }
        // Reached both on a normal end of stream and after an IOException, including the one that
        // close() causes.
        service.app.connectedFlag.set(false);
        // callback is read once into a local, so a clear between the null check and the call
        // cannot cause a NullPointerException.
        FxMobileTraderService lost = callback;
        if (lost != null) {
            lost.onDisconnected();
        }
    }

    /**
     * Catches Exception so that one failing handler neither ends the reader loop nor breaks the
     * worker task; Errors still propagate.
     */
    static void dispatch(BaseHandler handler, RequestBuilder message) {
        try {
            handler.handle(message);
        } catch (Exception e) {
            Log.e(handler.logTag, "Exception in processMessage", e);
        }
    }

    public void send(String message) {
        sender.send(message);
    }

    /**
     * Closing the socket makes the reader's blocked readLine throw, so the reader then runs its
     * disconnect path and calls callback unless it was cleared first.
     */
    public void close() {
        service.app.connectedFlag.set(false);
        try {
            socket.close();
        } catch (IOException e) {
            Log.i(TAG, "close: " + e);
        }
    }

    /**
     * Writes messages to the socket, each the text of RequestBuilder.build(true), which ends its
     * line; a failed write throws UncheckedIOException.
     */
    public class Sender {
        /**
         * Synchronized on the Sender, so messages sent from several threads never interleave
         * inside the writer; the flush pushes each one out at once.
         */
        public synchronized void send(String message) {
            try {
                writer.write(message);
                writer.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public synchronized void flush() {
            try {
                writer.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
