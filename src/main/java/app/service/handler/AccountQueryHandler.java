/*
 * Sends a request carrying the current order's account code under "acc" on the service channel,
 * without reading the incoming message. It returns true once the send call completes, or logs any
 * exception and returns false.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import com.lannevio.android.app.service.FxMobileTraderService;

import app.model.Order;
import app.util.RequestBuilder;

public class AccountQueryHandler implements MessageHandler {

	public final String logTag = AccountQueryHandler.class.getSimpleName();

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		Order order = service.app.settings.order;
		try {
			RequestBuilder builder = RequestBuilder.create(2, 51);
			builder.put("acc", order.accountCode);

			service.connection.channel.send(builder.build(true));

			return true;
		} catch (Exception e) {
			// Any failure, including a null order in settings, ends here, so callers get false
			// instead of an exception.
			Log.e(logTag, "Exception in processMessage", e.fillInStackTrace());
		}

		return false;
	}
}
