/*
 * Tracks, in one shared instance, which initial data sets have arrived after login: positions,
 * account, orders, executed orders, cancelled orders and prices. checkLogonComplete can be called
 * after each flag is set, and only the first call that finds all six true finishes login.
 * Finishing restarts the content timer through the service handler and starts any saved session
 * timeout. It also copies a counter according to trading mode. Last, on a new thread, it hands the
 * handler either message 80 or the default page number.
 */
package app.login;

import android.content.Context;
import android.os.Message;

import app.trade.ui.AppGlobals;
import app.trade.ui.Refreshable;
import app.session.OrderState;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * 登陆进度（登陆完成状态）
 */
public class LoginProgress {
    /**
     * checkLogonComplete reads the six data flags through this instance, so they must be set on it
     * for login to complete.
     */
    public static final LoginProgress instance = new LoginProgress();

    /**
     * Six readiness flags, all false at start; completion needs every one of them true.
     */
    public boolean positionUpdated = false;
    public boolean accountUpdated = false;
    public boolean orderUpdated = false;
    public boolean executedOrderUpdated = false;
    public boolean cancelledOrderUpdated = false;
    public boolean priceUpdated = false;

    /**
     * Once true, later calls to checkLogonComplete do nothing; nothing in this class sets it back
     * to false.
     */
    public boolean logonComplete = false;

    /**
     * 检查是否登陆完成.
     *
     * @param service 主服务
     */
    public final void checkLogonComplete(final FxMobileTraderService service) {
        //判断是否已经初始化及登陆完成
        if (!logonComplete && instance.accountUpdated && instance.cancelledOrderUpdated && instance.executedOrderUpdated && instance.orderUpdated && instance.positionUpdated && instance.priceUpdated) {
            // Set before the follow-up steps, so any later call skips them.
            logonComplete = true;
            // The content timer, stopped while the login was pending, starts again (RefreshTimerHandler).
            service.handler.sendEmptyMessage(57);
            final MobileTraderApplication application = service.app;
            // The session timeout saved in the settings (TIMEOUT, ms; -1 for none) starts with the
            // session; when it runs out, the session is logged out as the Dashboard's quit does (3).
            long timeout = application.getSharedPreferences("PREF_SETTING", Context.MODE_PRIVATE).getLong("TIMEOUT", -1);
            if (timeout != -1) {
                application.startTimeout(timeout, new Refreshable() {
                    @Override
                    public void refresh() {
                        service.handler.sendEmptyMessage(3);
                    }
                });
            }
            if (application.isTradingEnabled) {
                // With trading enabled, attemptCount takes receivedCount; otherwise maxAttempts
                // takes quoteCount.
                application.attemptCount = application.receivedCount;
            } else {
                AppGlobals.getVersionCode();
                service.app.maxAttempts = service.app.quoteCount;
            }
            // handleMessage is called directly rather than sent, so the handler's code runs on
            // this new thread and not on the handler's looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MobileTraderApplication current = service.app;
                    OrderState orderState = current.settings.orderState;
                    try {
                        int opensection = current.getDefaultPage();
                        Message msg;
                        // Message 80 wins when the order state is active with auto login on, or
                        // when current passes limit (current 5, limit 3 gives 80); otherwise the
                        // default page number is used as the message what.
                        if ((orderState.active && AppGlobals.autoLogin) || orderState.current > orderState.limit) {
                            msg = Message.obtain(null, 80);
                        } else {
                            msg = Message.obtain(null, opensection);
                        }
                        service.handler.handleMessage(msg);
                    } catch (Exception ex) {
                        // Any exception is only printed, and the thread ends.
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public String toString() {
        return "LoginProgress{" +
                "isPositionUpdated=" + positionUpdated +
                ", isAccountUpdated=" + accountUpdated +
                ", isOrderUpdated=" + orderUpdated +
                ", isExecutedOrderUpdated=" + executedOrderUpdated +
                ", isCancelledOrderUpdated=" + cancelledOrderUpdated +
                ", isPriceUpdated=" + priceUpdated +
                ", isLogonComplete=" + logonComplete +
                '}';
    }
}
