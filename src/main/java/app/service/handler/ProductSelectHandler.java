/*
 * Sets the application's strategy data from the settings' strategies map, using the message's
 * string "key" and null when that key is absent. The same bundle then goes to clients as
 * notification 47.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class ProductSelectHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        MobileTraderApplication mobileTraderApplication = service.app;
        String key = item.getData().getString("key");
        mobileTraderApplication.strategyData = key == null ? null : mobileTraderApplication.settings.strategies.get(key);
        service.notifyClients(47, item.getData());
        return true;
    }
}
