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

/**
 * Sends a cancel request for one order and posts a matching local order message.
 */
public class CancelOrderHandler implements MessageHandler {

	public final String logTag = CancelOrderHandler.class.getSimpleName();

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		// An absent "orderno" reads as 0.
		int orderNo = msg.getData().getInt("orderno");
		Record record = service.app.settings.getRecord(orderNo);
		// The same id goes into "pid" and the local OrderMessage, tying the two together.
		String messageId = MessageSender.encode(service.app.settings.order.accountCode);
        boolean isTradingEnabled = ((MobileTraderApplication) MobileTraderApplication.appContext.getApplicationContext()).isTradingEnabled;

		// A null record or failed send throws here and is logged; the method then returns false.
		try {
			RequestBuilder builder = RequestBuilder.create(2, 73);
			builder.add("gc", service.app.settings.order.groupCode);
			builder.add("ac", service.app.settings.order.accountCode);
			builder.add("accountID", service.app.settings.order.accountCode);
			builder.add("order", "cancel");
			builder.add("orderno", String.valueOf(orderNo));
			builder.add("reply", "accept");
			builder.add("type", "1");
			builder.add("otype", "0");
			builder.add("override", "1");
			builder.add("orid", service.app.settings.userId);
			builder.add("orpwd", service.app.settings.password);
			builder.add("direct", "n");
			builder.add("autodeal", "1");
			builder.add("role", "2");
			builder.add("liqmethod", "-1");
			builder.add("liqref", "");
			builder.add("comment", "");
			builder.add("ocoref", "-1");
			builder.add("liqrate", "");
			builder.add("pid", messageId);

			OrderMessage orderMsg = new OrderMessage(messageId, "", record.symbol, service.app.settings.order.accountCode, record.side, Double.valueOf(record.price).doubleValue(), 0,
					GeometryUtil.getLocalizedString(service.resources, "917", service.app.locale), 923, 923, 1, -1D, record.note);
			orderMsg.messageType = "917";

			// The local message is posted before the network send, so it remains even when the
			// send fails.
			service.sendOrderMessage(orderMsg);
			service.connection.channel.send(builder.build(true));
			return true;
		} catch (Exception e) {
			Log.e(logTag, "Exception in processMessage", e.fillInStackTrace());
		}
		return false;
	}
}
