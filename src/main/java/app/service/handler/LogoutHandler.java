/*
 * Ends the session on a client logout, but only while the service is not already logged out, so
 * repeat calls do nothing. The server index for whichever list the last login used is advanced
 * first, so the next attempt targets the next server. Then the service is marked logged out,
 * timers stop, the confirmation flag is cleared, the connection is closed and settings are reset.
 * Clients then get code 31.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import app.trade.ui.AppGlobals;
import com.lannevio.android.app.LoginActivity;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class LogoutHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        if (!service.loggedOut) {
            MobileTraderApplication mobileTraderApplication = service.app;
            // Advance to the next server in the list for the following connection attempt
            if (mobileTraderApplication.isTradingEnabled) {
                // Rotates to the next server index, wrapping around: with 3 servers, index 2
                // becomes 0. An empty list keeps index 0.
                mobileTraderApplication.receivedCount = (mobileTraderApplication.receivedCount + 1) % Math.max(1, mobileTraderApplication.mainServers.size());
                MobileTraderApplication mobileTraderApplication2 = service.app;
                // The advanced index is copied into attemptCount, and the live branch below copies
                // its own index into maxAttempts the same way.
                mobileTraderApplication2.attemptCount = mobileTraderApplication2.receivedCount;
            } else {
                AppGlobals.getVersionCode();

                MobileTraderApplication mobileTraderApplication3 = service.app;
                mobileTraderApplication3.quoteCount = (mobileTraderApplication3.quoteCount + 1) % Math.max(1, mobileTraderApplication3.backupServers.size());
                MobileTraderApplication mobileTraderApplication4 = service.app;
                mobileTraderApplication4.maxAttempts = mobileTraderApplication4.quoteCount;
            }
            service.loggedOut = true;
            service.app.isAutoReconnect = false;
            service.app.stopTimers();

            LoginActivity.icConfirmed = false;

            // If close throws, settings are not reset. The failure is only logged, and
            // notification 31 still follows.
            try {
                service.connection.close();
                service.app.settings.reset();
            } catch (Exception e) {
                Log.e("LogoutProcessor", e.getLocalizedMessage(), e);
            }
            service.notifyClients(31, null);
        }
        return true;
    }
}
