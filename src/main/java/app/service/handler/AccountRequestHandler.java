/*
 * Builds a request holding the current order's account code under "acc" and sends it on the
 * service channel, without reading the incoming message. It returns true after sending; any
 * exception is logged and yields false.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import com.lannevio.android.app.service.FxMobileTraderService;

import app.model.Order;
import app.util.RequestBuilder;

public class AccountRequestHandler implements MessageHandler {

    public final String logTag = AccountRequestHandler.class.getSimpleName();

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        Order order = service.app.settings.order;
        try {
            RequestBuilder builder = RequestBuilder.create(2, 63);
            builder.put("acc", order.accountCode);

            // Sending is the last step before returning, so true only means this call did not
            // throw.
            service.connection.channel.send(builder.build(true));

            return true;
        } catch (Exception e) {
            Log.e(logTag, "Exception in processMessage", e.fillInStackTrace());
        }

        return false;
    }
}
