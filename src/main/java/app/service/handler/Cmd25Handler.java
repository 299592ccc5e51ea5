/*
 * Ignores the message content, asks the service to send command 25 with no payload, and reports it
 * handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class Cmd25Handler implements MessageHandler {

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        service.sendCommand(25, null);
        return true;
    }
}
