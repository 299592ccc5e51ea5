/*
 * Moves the app to a category, side, index and product taken from the message, then issues command
 * 10. Without "contract", it falls back to the current category (or null if there is none), side
 * "B", index 0 and product -1.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class PositionUpdateHandler implements MessageHandler {
	
	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		String contractCode = msg.getData().getString("contract");
		String sideCode = msg.getData().getString("bs");
		// Bundle.getInt gives 0 for an absent "l/s" or "did", so a contract sent without them
		// selects index 0 and product 0.
		int index = msg.getData().getInt("l/s");
		int dealId = msg.getData().getInt("did");

		if (contractCode == null) {
			if (service.app.findCurrentCategory() != null) {
				service.app.selectCategory(service.app.findCurrentCategory().code);
			} else {
				service.app.selectCategory(contractCode);
			}
			service.app.currentSymbolCode = "B";
			service.app.currentIndex = 0;
			service.app.selectProduct(-1);
		} else {
			service.app.selectCategory(contractCode);
			service.app.currentSymbolCode = sideCode;
			service.app.currentIndex = index;
			service.app.selectProduct(dealId);
		}

		service.sendCommand(10, null);
		return true;
	}
}
