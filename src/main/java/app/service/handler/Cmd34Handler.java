/*
 * Passes the message's bundle to the service as the payload of command 34 and reports the message
 * handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class Cmd34Handler implements MessageHandler {

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        service.sendCommand(34, msg.getData());
        return true;
    }
}
