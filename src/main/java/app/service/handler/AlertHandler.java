/*
 * Handles a message by sending notification code 36 to the service's clients with no bundle, and
 * always returns true.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class AlertHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        service.notifyClients(36, null);
        return true;
    }
}
