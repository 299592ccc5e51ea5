/*
 * Serves every bound screen through one Messenger, whose handler runs on the main looper and looks
 * up each incoming what in the handlers table. Replies and broadcasts go back through send, which
 * copies the data and drops clients that can no longer be reached. The trading connection, the
 * timers and the content DAOs live in public fields that the handlers fill in and use. The
 * volatile flags let the connection's thread and the main thread agree on logout, disconnect and
 * shutdown. Order messages made during a login wait in pendingMessages until getPendingMessages
 * drains them.
 */
package com.lannevio.android.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import app.model.OrderMessage;
import app.service.ServerConnection;
import app.service.handler.*;
import app.trade.ui.BaseActivity;
import app.util.MessageSender;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.dao.CompanyProfileDao;
import com.lannevio.android.hungkee.xml.dao.ContactUsDao;
import com.lannevio.android.hungkee.xml.dao.EconomicDataDao;
import com.lannevio.android.hungkee.xml.dao.HourProductDao;
import com.lannevio.android.hungkee.xml.dao.MasterDao;
import com.lannevio.android.hungkee.xml.dao.NewsContentDao;
import com.lannevio.android.hungkee.xml.dao.NewsDao;
import com.lannevio.android.hungkee.xml.dao.OtherDao;
import com.lannevio.android.hungkee.xml.dao.StrategyDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The bound service behind the screens. Each Message a screen sends goes by its what to one
 * MessageHandler (the table in registerHandlers); the trading server's messages come in through
 * ServerConnection and its feed handlers, which run on the worker thread.
 */
public class FxMobileTraderService extends Service {
    public static final String TAG = "FxMobileTraderService";

    /** One worker thread for all connections; LoginHandler replaces it when it has died. */
    public static WorkerThread workerThread;

    public MobileTraderApplication app;
    public ServerConnection connection;
    public ServerConnection.Sender requestSender;
    /**
     * A copy-on-write list, so notifyClients can iterate while send removes a dead client. Order
     * of registration matters: the last entry is treated as the screen in front.
     */
    public final List<Messenger> clients = new CopyOnWriteArrayList<Messenger>();
    /**
     * Bound to the main looper, so every MessageHandler.handle call runs on the UI thread,
     * whichever thread posted the message.
     */
    public Handler handler;
    public Messenger messenger;
    /**
     * These flags are volatile because the connection's reader thread writes or reads them in
     * onDisconnected while the main thread changes them.
     */
    public volatile boolean loggedOut = false;
    public volatile boolean disconnected = false;
    /**
     * Once set, a handler that returns false stops the service, and onDisconnected stops notifying
     * the screens.
     */
    public volatile boolean isStopping = false;
    public volatile boolean tradeDateReceived = false;
    /**
     * Both timers are cancelled in onDestroy; a null timer is skipped.
     */
    public Timer timer;
    public Timer refreshTimer;
    public Resources resources;
    public Context context;
    /** The content sources, rebuilt by RefreshTimerHandler and refreshed on the content timers. */
    public CompanyProfileDao companyProfileDao;
    public StrategyDao strategyDao;
    public MasterDao masterDao;
    public NewsContentDao newsContentDao;
    public NewsDao newsDao;
    public EconomicDataDao economicDataDao;
    public ContactUsDao contactUsDao;
    public OtherDao otherDao;
    public HourProductDao hourProductDao;
    /**
     * Keyed by Message.what; a code with no entry is only logged.
     */
    public final SparseArray<MessageHandler> handlers = new SparseArray<MessageHandler>();
    /**
     * Guarded by its own monitor; filled only while app.isLoginPending is true.
     */
    final ArrayList<OrderMessage> pendingMessages = new ArrayList<OrderMessage>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the manifest's application class to be MobileTraderApplication;
        // otherwise onCreate throws.
        app = (MobileTraderApplication) getApplication();
        resources = getResources();
        context = this;
        // The table is filled before the handler and messenger exist, so no message can be
        // dispatched against an empty table.
        registerHandlers();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MessageHandler messageHandler = handlers.get(msg.what);
                // LoginProgress hands the page of a completed login to this handler itself, from its
                // own thread and without a screen to answer: queued here, the service opens the page.
                if (Looper.myLooper() != getLooper()) {
                    // A copy is queued because the message passed in still belongs to the caller;
                    // on the main looper the copy then goes through the branches below.
                    sendMessage(Message.obtain(msg));
                } else if (msg.replyTo == null && BaseActivity.startPage(context, msg.what, null)) {
                    Log.i(TAG, "opened page " + msg.what);
                } else if (messageHandler == null) {
                    Log.w(TAG, "no handler for " + msg.what);
                } else if (!messageHandler.handle(msg, FxMobileTraderService.this) && isStopping) {
                    stopSelf();
                }
            }
        };
        // Every binding gets this one Messenger, so all screens' requests reach the same
        // main-thread handler.
        messenger = new Messenger(handler);
    }

    /**
     * The what codes the screens send and the handler that serves each. A handler that only passes
     * a code on sits under that code, unless a screen's request holds it; then it sits under the
     * code that request passes on. Requests that no screen of the code sends sit from 100 up
     * (MessageSender's constants name those it sends).
     */
    void registerHandlers() {
        handlers.put(1, new Cmd1Handler());
        handlers.put(2, new ServiceCommand2Handler());
        handlers.put(3, new LogoutHandler());
        handlers.put(4, new ServiceCommand6Handler());
        handlers.put(5, new ServiceCommand14Handler());
        handlers.put(6, new SideContractHandler());
        handlers.put(7, new ContractSelectHandler());
        handlers.put(8, new SetContractHandler());
        handlers.put(9, new QuoteStopHandler());
        handlers.put(10, new Cmd17Handler());
        handlers.put(12, new PositionsCloseHandler());
        handlers.put(13, new ServiceCommand13Handler());
        handlers.put(14, new ContractSideHandler());
        handlers.put(15, new RemoveReferenceHandler());
        handlers.put(17, new PositionUpdateHandler());
        handlers.put(18, new ResumeHandler());
        handlers.put(20, new CancelRefHandler());
        handlers.put(22, new StatusHandler());
        handlers.put(23, new Cmd33Handler());
        handlers.put(24, new Cmd34Handler());
        handlers.put(26, new AlertHandler());
        handlers.put(27, new ServiceCommand37Handler());
        handlers.put(28, new Cmd38Handler());
        handlers.put(30, new ServiceCommand30Handler());
        handlers.put(31, new QuoteStartHandler());
        handlers.put(33, new Cmd23Handler());
        handlers.put(34, new SideSelectHandler());
        handlers.put(35, new Cmd25Handler());
        handlers.put(36, new ServiceCommand26Handler());
        handlers.put(37, new ChangeNoticeHandler());
        handlers.put(38, new ServiceCommand28Handler());
        handlers.put(39, new RefreshHandler());
        handlers.put(40, new Cmd40Handler());
        handlers.put(41, new ServiceCommand53Handler());
        handlers.put(42, new ResetIndexHandler());
        handlers.put(43, new Cmd62Handler());
        handlers.put(44, new ServiceCommand44Handler());
        handlers.put(45, new Cmd59Handler());
        handlers.put(46, new ServiceCommand46Handler());
        handlers.put(47, new ServiceCommand54Handler());
        handlers.put(48, new ResetCounterHandler());
        handlers.put(49, new TimerHandler());
        handlers.put(50, new SyncHandler());
        handlers.put(51, new SelectGroupHandler());
        handlers.put(52, new BalanceHandler());
        handlers.put(53, new SelectEntryHandler());
        handlers.put(54, new ProductSelectHandler());
        handlers.put(55, new ServiceCommand55Handler());
        handlers.put(57, new RefreshTimerHandler());
        handlers.put(59, new SelectQuoteHandler());
        handlers.put(60, new ServiceCommand60Handler());
        handlers.put(61, new DisconnectHandler());
        handlers.put(62, new HourProductSelectHandler());
        handlers.put(63, new PauseHandler());
        handlers.put(64, new ServiceCommand64Handler());
        handlers.put(65, new ServiceCommand65Handler());
        handlers.put(67, new ServiceCommand56Handler());
        handlers.put(100, new RegisterClientHandler());
        handlers.put(101, new UnregisterClientHandler());
        handlers.put(102, new LoginHandler());
        handlers.put(103, new ForceLogoutHandler());
        handlers.put(104, new ShutdownHandler());
        handlers.put(MessageSender.PLACE_ORDER, new PlaceOrderHandler());
        handlers.put(MessageSender.SUBMIT_ORDER, new OrderSubmitHandler());
        handlers.put(107, new CancelOrderHandler());
        handlers.put(108, new ChangePasswordHandler());
        // the liquidation history (MessageSender.HISTORY_REPORT) is made of the executed deals too
        handlers.put(MessageSender.EXECUTED_ORDERS, new HistoryQueryHandler());
        handlers.put(MessageSender.CANCELLED_ORDERS, new DateRangeQueryHandler());
        handlers.put(MessageSender.CASH_MOVEMENTS, new HistoryReportHandler());
        handlers.put(112, new AccountQueryHandler());
        handlers.put(113, new AccountRequestHandler());
        handlers.put(MessageSender.ACCOUNT_ACTION, new AccountActionHandler());
        handlers.put(115, new ReportErrorHandler());
        handlers.put(116, new RestartPollingHandler());
        handlers.put(117, new OrderKeyHandler());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder to every client; clients are added to the clients list only by
        // the message they send afterwards.
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Set first, so a disconnect reported while the connection closes does not notify the
        // screens.
        isStopping = true;
        if (connection != null) {
            // The callback is cleared before close, so nothing the close triggers through it
            // reaches this service.
            connection.callback = null;
            connection.close();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    /** Sends what (with a copy of data) to every registered screen; a dead one is dropped. */
    public void notifyClients(int what, Bundle data) {
        // Iterates a snapshot of the copy-on-write list, so removing a dead client inside send
        // does not disturb the loop.
        for (Messenger client : clients) {
            send(client, what, data);
        }
    }

    /** Sends what (with a copy of data) to the screen that registered last, the one in front. */
    public void sendCommand(int what, Bundle data) {
        if (!clients.isEmpty()) {
            // With no registered client nothing is sent; otherwise only the last registered gets
            // the message.
            send(clients.get(clients.size() - 1), what, data);
        }
    }

    void send(Messenger client, int what, Bundle data) {
        Message message = Message.obtain(null, what);
        if (data != null) {
            // Each client gets its own Bundle copy, so later changes to data by the caller do not
            // show up in messages already sent.
            message.setData(new Bundle(data));
        }
        // Lets the client answer straight to this service's handler.
        message.replyTo = messenger;
        try {
            client.send(message);
        } catch (RemoteException e) {
            // A RemoteException means the client's side is gone, so it is dropped and gets nothing
            // more.
            clients.remove(client);
        }
    }

    /** Records a local order message; during a login it waits until the market snapshot is in. */
    public void sendOrderMessage(OrderMessage message) {
        // The check of isLoginPending and the add share one lock with getPendingMessages, so a
        // message can't be added after the queue was drained for the same login.
        synchronized (pendingMessages) {
            if (app.isLoginPending) {
                pendingMessages.add(message);
                return;
            }
        }
        // Outside a login the message is recorded at once, outside the lock.
        app.settings.addMessage(message);
    }

    public Iterable<OrderMessage> getPendingMessages() {
        synchronized (pendingMessages) {
            // Copies and clears under the lock; each queued message is handed out exactly once,
            // and an empty queue gives an empty list.
            ArrayList<OrderMessage> messages = new ArrayList<OrderMessage>(pendingMessages);
            pendingMessages.clear();
            return messages;
        }
    }

    /** After a price change: the open positions' profit at the new prices. */
    public void refreshState() {
        // Recomputes every open position in place; refreshState adds no notification of its own.
        for (app.model.Trade trade : app.settings.openPositions.values()) {
            trade.calculateProfit();
        }
    }

    /** ServerConnection's reader calls this when the server ends the connection. */
    public void onDisconnected() {
        // Recorded even after a logout or during shutdown, so later checks see the link is down.
        disconnected = true;
        if (!loggedOut && !isStopping) {
            // Code 61 is the one the table gives to DisconnectHandler; screens are told only about
            // an unexpected drop.
            notifyClients(61, null);
        }
    }

    /** Runs the feed handlers one after another, off the connection's reader. */
    public class WorkerThread extends Thread {
        /**
         * Unbounded and first-in first-out, so feed tasks run strictly in the order they were
         * posted.
         */
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

        public WorkerThread() {
            super("FxMobileTraderService.worker");
            // As a daemon it does not keep the process's VM alive.
            setDaemon(true);
        }

        public void post(Runnable task) {
            queue.add(task);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks while the queue is empty. An exception thrown by a task ends the
                    // loop and the thread, because only interruption is caught.
                    queue.take().run();
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "worker stopped");
            }
        }
    }

    /** Refreshes the content DAOs that the menu uses, on the content timer. */
    public class RefreshTask extends TimerTask {
        /**
         * When true, every run ends by sending what 0 to all screens.
         */
        final boolean notify;
        final ArrayList<Runnable> daos = new ArrayList<Runnable>();

        public RefreshTask(boolean notify) {
            this.notify = notify;
        }

        public void add(Runnable dao) {
            daos.add(dao);
        }

        @Override
        public void run() {
            // The DAOs refresh one after another in the order added, on the Timer's thread, not
            // the main thread.
            for (Runnable dao : daos) {
                dao.run();
            }
            if (notify) {
                notifyClients(0, null);
            }
        }
    }
}
