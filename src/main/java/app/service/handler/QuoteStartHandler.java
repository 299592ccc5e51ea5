/*
 * Handles a message by sending notification code 3 to the service's clients with no payload, and
 * always reports it handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class QuoteStartHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {

        service.notifyClients(3, null);

        return true;
    }
}
