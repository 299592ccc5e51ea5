/*
 * Reads the integer "ref" from the message bundle, has the application select the item at that
 * position, and then notifies clients with code 11. A missing key reads as 0.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class CancelRefHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        Bundle data = item.getData();
        int ref = data.getInt("ref");
        service.app.selectItemAt(ref);
        service.notifyClients(11, null);
        return true;
    }
}
