/*
 * Ignores the message, asks the service to send command 33 with no payload, and reports it
 * handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class Cmd33Handler implements MessageHandler {

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		service.sendCommand(33, null);
		return true;
	}
}
