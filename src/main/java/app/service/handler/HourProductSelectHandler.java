/*
 * Sets the application's current hour product by looking up the message's integer "key" in the
 * settings' hour-product map. The same bundle then goes to clients as notification 51.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;
import com.lannevio.android.hungkee.xml.Hourproduct;

public class HourProductSelectHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        MobileTraderApplication mobileTraderApplication = service.app;
        // getInt returns 0 for an absent key, so the lookup then uses key 0.
        Integer key = item.getData().getInt("key");
        mobileTraderApplication.hourProduct = key == null ? null : (Hourproduct) mobileTraderApplication.settings.getHourProductMap().get(key);
        service.notifyClients(51, item.getData());
        return true;
    }
}
