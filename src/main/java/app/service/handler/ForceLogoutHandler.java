/*
 * Ends the session when the server demands it. The service is marked logged out and auto-reconnect
 * is turned off. A separate price socket is closed when that mode is on, then a logout request is
 * sent and the main connection is closed. Login confirmation and cached settings are cleared last.
 * A failure in any teardown step is only logged.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import app.trade.ui.AppConfig;
import app.util.RequestBuilder;
import com.lannevio.android.app.LoginActivity;
import com.lannevio.android.app.service.FxMobileTraderService;

import java.io.IOException;
import java.net.Socket;

public class ForceLogoutHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        // These flags are set before any network work, so they still hold if a later step throws.
        service.loggedOut = true;
        service.app.isAutoReconnect = false;
        try {
            if (AppConfig.useSeparatePriceConnection) {
                Socket socket = service.app.socketRef.get();
                // A failure to close the price socket is printed, and the logout request is still
                // sent.
                if (socket != null && socket.isConnected()) try {
                    socket.close();
                } catch (IOException e2) {
                    System.out.println(e2);
                }
            }

            RequestBuilder request = RequestBuilder.create(1, 2);
            service.connection.send(request.build(true));
            service.connection.close();
            LoginActivity.icConfirmed = false;
            service.app.settings.reset();
            service.app.cachedCategory = null;
        } catch (Exception ex) {
            Log.e("LogoutProcessor", ex.getLocalizedMessage(), ex.fillInStackTrace());
        }
        // A missing "redirect" key counts as true, so only an explicit false stops notification 2.
        if (!item.getData().containsKey("redirect") || item.getData().getBoolean("redirect")) {
            service.notifyClients(2, null);
        }
        return true;
    }

}
