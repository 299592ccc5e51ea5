/*
 * Cancels an order by its number. It looks up the stored record for "orderno", builds a cancel
 * request from the account, group and login settings, and dispatches a local order message tagged
 * "917" before sending the request. The local message and the request share one id, which is
 * encoded from the account code and used as the message id and as "pid". Any exception is logged
 * and returns false.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

import app.chart.GeometryUtil;
import app.model.OrderMessage;
import app.model.Record;
import app.util.MessageSender;
import app.util.RequestBuilder;

public class CancelOrderHandler implements MessageHandler {

	public final String logTag = CancelOrderHandler.class.getSimpleName();

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		// Bundle.getInt yields 0 when "orderno" is absent, so the lookup then runs with order
		// number 0.
		int orderNo = msg.getData().getInt("orderno");
		Record record = service.app.settings.getRecord(orderNo);
		String messageId = MessageSender.encode(service.app.settings.order.accountCode);
        boolean isTradingEnabled = ((MobileTraderApplication) MobileTraderApplication.appContext.getApplicationContext()).isTradingEnabled;

		try {
			RequestBuilder builder = RequestBuilder.create(2, 73);
			builder.put("gc", service.app.settings.order.groupCode);
			builder.put("ac", service.app.settings.order.accountCode);
			builder.put("accountID", service.app.settings.order.accountCode);
			builder.put("order", "cancel");
			builder.put("orderno", String.valueOf(orderNo));
			builder.put("reply", "accept");
			builder.put("type", "1");
			builder.put("otype", "0");
			builder.put("override", "1");
			builder.put("orid", service.app.settings.loginId);
			builder.put("orpwd", service.app.settings.password);
			builder.put("direct", "n");
			builder.put("autodeal", "1");
			builder.put("role", "2");
			builder.put("liqmethod", "-1");
			builder.put("liqref", "");
			builder.put("comment", "");
			builder.put("ocoref", "-1");
			builder.put("liqrate", "");
			builder.put("pid", messageId);

			// The record's fields are read here, so a null record throws into the catch before
			// either send happens.
			OrderMessage orderMsg = new OrderMessage(messageId, "", record.market, service.app.settings.order.accountCode, record.side, Double.valueOf(record.price).doubleValue(), 0,
					GeometryUtil.getLocalizedString(service.context, "917", service.app.locale), 923, 923, 1, -1D, record.instrument);
			orderMsg.messageType = "917";

			// The local message goes out first, so if the channel send then throws, it has already
			// been shown and false is still returned.
			service.sendOrderMessage(orderMsg);
			service.connection.channel.send(builder.build(true));
			return true;
		} catch (Exception e) {
			Log.e(logTag, "Exception in processMessage", e.fillInStackTrace());
		}
		return false;
	}
}
