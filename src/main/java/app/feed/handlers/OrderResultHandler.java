/*
 * Finds the order message recorded under the answer's pid and stores on it the result, both as a
 * number and as raw text, together with the time of the answer. It then tells the screens to
 * refresh. The message must already have been added through addMessage, because the lookup's
 * result is used directly.
 */
package app.feed.handlers;

import app.model.OrderMessage;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

import java.util.Calendar;

/**
 * The server's result (4|9) for the order or cancel request recorded under pid: 916 done,
 * another code the reason it was refused.
 */
public class OrderResultHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public OrderResultHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        OrderMessage message = service.app.settings.findOrderMessage(data.getValue("pid"));
        // The number is -1 when result is missing or not numeric, while messageType keeps the raw
        // text.
        message.resultCode = NumberUtils.parseInt(data.getValue("result"), -1);
        // the log shows the message of its type (msg_916, ...)
        message.messageType = data.getValue("result");
        // The update is stamped with the device clock, not with a time from the message.
        message.updatedDate = Calendar.getInstance().getTime();
        service.notifyClients(0, null);
    }
}
