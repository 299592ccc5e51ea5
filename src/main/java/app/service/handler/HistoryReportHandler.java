/*
 * Sends a history report request with codes 2 and 32. It reads the "fd" and "td" range strings
 * from the message and adds fixed filters plus the account and group codes of the stored order. It
 * returns true after sending, or false after logging any exception raised while building or
 * sending.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.model.Order;
import app.util.RequestBuilder;
import com.lannevio.android.app.service.FxMobileTraderService;

public class HistoryReportHandler implements MessageHandler {

    public final String logTag = HistoryReportHandler.class.getSimpleName();

    @Override
    public boolean handle(Message item, FxMobileTraderService service) {


        Bundle bundle = item.getData();
        String startTime = bundle.getString("fd");
        String endTime = bundle.getString("td");
        Order order = service.app.settings.order;
        try {
            RequestBuilder builder = RequestBuilder.create(2, 32);
            builder.put("type", "2");
            builder.put("ga", "0");
            builder.put("fd", startTime);
            builder.put("td", endTime);
            builder.put("contract", "");
            builder.put("ac", order.accountCode);
            builder.put("role", "2");
            builder.put("gc", order.groupCode);
            builder.put("b/s", "");

            service.connection.sender.send(builder.build(true));

            // The request text, including account and group codes, is logged only after a
            // successful send.
            Log.i(logTag, builder.asText());

            return true;

        } catch (Exception ex) {
            Log.e(logTag, "Exception in processMessage", ex.fillInStackTrace());
        }

        return false;
    }
}
