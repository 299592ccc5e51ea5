/*
 * Selects a category and a side code from "contract" and "bs", then issues command 7. Without a
 * contract, it reselects the current category (or passes null if there is none) and sets the side
 * to "B". Otherwise it uses the given contract and side, and the side is null if "bs" is absent.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ContractSideHandler implements MessageHandler {
	
	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		String contractCode = msg.getData().getString("contract");
		String sideCode = msg.getData().getString("bs");

		if (contractCode == null) {
			if (service.app.findCurrentCategory() != null) {
				service.app.selectCategory(service.app.findCurrentCategory().code);
			} else {
				service.app.selectCategory(contractCode);
			}
			service.app.currentSymbolCode = "B";
		} else {
			service.app.selectCategory(contractCode);
			service.app.currentSymbolCode = sideCode;
		}

		service.sendCommand(7, null);
		return true;
	}
}
