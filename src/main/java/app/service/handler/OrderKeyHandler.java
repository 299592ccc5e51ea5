/*
 * Sets app.economicData to the economicDataMap entry for the message's "key", then forwards the
 * whole bundle with command 39.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class OrderKeyHandler implements MessageHandler {
    
    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        Integer key = msg.getData().getInt("key");
        service.app.economicData = (key == null) ? null : service.app.settings.economicDataMap.get(key);

        service.sendCommand(39, msg.getData());

        return true;
    }
}
