/*
 * Ignores the message content, asks the service to send command 38 with no payload, and reports it
 * handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class Cmd38Handler implements MessageHandler {
    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {
        service.sendCommand(38, null);
        return true;
    }
}
