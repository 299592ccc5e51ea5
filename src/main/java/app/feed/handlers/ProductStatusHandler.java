/*
 * Turns a product-status message into an order notification: the OrderMessage found for the pid
 * parameter is overwritten with code 917, localized strings for keys "917" and "919" and the
 * current time, then sent and broadcast with code 0.
 */
package app.feed.handlers;

import app.chart.GeometryUtil;

import app.model.OrderMessage;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

import java.util.Calendar;

public class ProductStatusHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public ProductStatusHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        String productKey = data.params.get("pid");
        OrderMessage message = service.app.settings.findOrderMessage(productKey);
        message.messageType = "917";
        message.description = GeometryUtil.getLocalizedString(service.context, "917", service.app.locale);
        message.resultCode = 917;
        message.status = GeometryUtil.getLocalizedString(service.context, "919", service.app.locale);
        // The timestamp is taken from the device clock just before sending, so it marks when the
        // status was handled.
        message.updatedDate = Calendar.getInstance().getTime();
        service.sendOrderMessage(message);
        service.notifyClients(0, null);
    }
}
