/*
 * Reads the result code of the login answer and takes one of two paths. On 0 it resets the six
 * load flags and marks the login as pending with auto-reconnect on, so the snapshot messages that
 * follow can drive checkLogonComplete. On any other code it ends the session, closes the
 * connection and sends the code to the screens.
 */
package app.feed.handlers;

import android.os.Bundle;
import android.util.Log;

import app.login.LoginProgress;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

import java.util.HashMap;

/**
 * The server's answer to the login request (1|1): result 0 starts the session, whose account,
 * market, list and trade date messages follow; any other result is the error code of a refused
 * login, which the screens get with notification 21.
 */
public class LoginResultHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public LoginResultHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        // A missing or unreadable result gives -1, which takes the refusal path.
        int result = NumberUtils.parseInt(data.getValue("result"), -1);
        Log.i(logTag, "login result " + result);
        if (result == 0) {
            // A new session: the snapshot replaces the old data and the six flags start over.
            LoginProgress progress = LoginProgress.instance;
            progress.accountUpdated = progress.priceUpdated = progress.orderUpdated = false;
            progress.positionUpdated = progress.executedOrderUpdated = progress.cancelledOrderUpdated = false;
            // logonComplete is cleared along with the flags, so the new session starts as not
            // logged on.
            progress.logonComplete = false;
            service.app.isLoginPending = true;
            service.app.isAutoReconnect = true;
            // the server's settings for the session (pages' URLs)
            service.app.settingsMap = new HashMap<String, String>(data.params);
        } else {
            service.loggedOut = true;
            // The callback is cleared before close is called, so the connection has no callback
            // left when it closes.
            service.connection.callback = null;
            service.connection.close();
            Bundle bundle = new Bundle();
            bundle.putInt("result", result);
            // The code travels under the key result; for example, refusal code 5 arrives as
            // result=5 with notification 21.
            service.notifyClients(21, bundle);
        }
    }
}
