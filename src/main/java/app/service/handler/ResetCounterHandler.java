/*
 * Sets the application's send error count back to zero and then notifies clients with code 48 and
 * no payload; the result is always true.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ResetCounterHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        service.app.sendErrorCount = 0;

        service.notifyClients(48, null);

        return true;
    }
}
