/*
 * Selects the category in "contract", stores the "b/s" side code, copies the "fs" flag into
 * isReconnecting, and then issues command 4.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class SideContractHandler implements MessageHandler {
	
	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		String sideCode = msg.getData().getString("b/s");
		String contractCode = msg.getData().getString("contract");
		boolean fullScreen = false;
		try {
			// A missing "fs" key, or any exception while reading it, leaves the flag false.
			fullScreen = msg.getData().getBoolean("fs");
		} catch (Exception e) {}

		service.app.selectCategory(contractCode);
		service.app.currentSymbolCode = sideCode;
		service.app.isReconnecting = fullScreen;
		service.sendCommand(4, null);
		return true;
	}
}
