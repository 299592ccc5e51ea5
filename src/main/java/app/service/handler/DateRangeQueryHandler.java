/*
 * Sends a query for the "fd" to "td" range with the current order's account and group codes,
 * leaving contract and "b/s" blank. It returns true after the send; any exception is logged and
 * returns false.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lannevio.android.app.service.FxMobileTraderService;

import app.model.Order;
import app.util.RequestBuilder;

public class DateRangeQueryHandler implements MessageHandler {

	public final String logTag = DateRangeQueryHandler.class.getSimpleName();

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		Bundle bundle = msg.getData();
		// Bundle.getString gives null for a missing key, and that null is put into the request as
		// it is.
		String fromDate = bundle.getString("fd");
		String toDate = bundle.getString("td");

		Order order = service.app.settings.order;
		try {
			RequestBuilder builder = RequestBuilder.create(2, 11);
			builder.put("type", "2");
			builder.put("ga", "0");
			// The dates are passed on unchanged; nothing here checks their format or that "fd"
			// comes before "td".
			builder.put("fd", fromDate);
			builder.put("td", toDate);
			builder.put("contract", "");
			builder.put("ac", order.accountCode);
			builder.put("role", "2");
			builder.put("gc", order.groupCode);
			builder.put("b/s", "");

			service.connection.channel.send(builder.build(true));
			return true;
		} catch (Exception e) {
			Log.e(logTag, "Exception in processMessage", e.fillInStackTrace());
		}
		return false;
	}
}
