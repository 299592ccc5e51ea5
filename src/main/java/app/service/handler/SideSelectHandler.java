/*
 * Selects the category in "contract" and stores the "b/s" side code, both taken as given even when
 * null, then issues command 24.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class SideSelectHandler implements MessageHandler {
	
	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		String sideCode = msg.getData().getString("b/s");
		String contractCode = msg.getData().getString("contract");

		service.app.selectCategory(contractCode);
		service.app.currentSymbolCode = sideCode;

		service.sendCommand(24, null);
		return true;
	}
}
