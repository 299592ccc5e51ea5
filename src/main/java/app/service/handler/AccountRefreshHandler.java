/*
 * Handles a message by sending notification code 12 to the service's clients with no payload, and
 * always reports it handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class AccountRefreshHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        service.notifyClients(12, null);
        return true;
    }
}
