/*
 * Sends a trade-history query for the logged-in account. It reads the "fd" and "td" range strings
 * from the message. It fills a request built with codes 2 and 10 with fixed filters and the
 * account and group codes of the stored order, and sends it over the service connection. It
 * returns true once sent, or false after logging an exception such as a null order or connection.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.model.Order;
import app.util.RequestBuilder;
import com.lannevio.android.app.service.FxMobileTraderService;

public class HistoryQueryHandler implements MessageHandler {
    public final String logTag = HistoryQueryHandler.class.getSimpleName();

    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        Bundle bundle = item.getData();
        String startTime = bundle.getString("fd");
        String endTime = bundle.getString("td");
        Order order = service.app.settings.order;
        try {
            RequestBuilder builder = RequestBuilder.create(2, 10);
            builder.put("type", "2");
            builder.put("ga", "0");
            builder.put("fd", startTime);
            builder.put("td", endTime);
            // The contract and b/s filters go out empty. The range strings pass through unchecked,
            // so a missing key hands null to put.
            builder.put("contract", "");
            builder.put("ac", order.accountCode);
            builder.put("role", "2");
            builder.put("gc", order.groupCode);
            builder.put("b/s", "");

            service.connection.sender.send(builder.build(true));
            return true;
        } catch (Exception ex) {
            Log.e(logTag, "Exception in processMessage", ex.fillInStackTrace());
        }
        return false;
    }
}
