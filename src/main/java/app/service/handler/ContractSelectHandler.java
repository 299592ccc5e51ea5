/*
 * Selects a category from the "contract" value and then issues command 5. Without a contract, it
 * sets isInitialized and reselects the current category's code, passing null when there is none.
 * With a contract, it clears isInitialized first.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ContractSelectHandler implements MessageHandler {

	@Override
	public boolean handle(Message msg, FxMobileTraderService service) {

		String contractCode = msg.getData().getString("contract");
		if (contractCode == null) {
			service.app.isInitialized = true;

			if (service.app.findCurrentCategory() != null) {
				service.app.selectCategory(service.app.findCurrentCategory().code);
			} else {
				service.app.selectCategory(contractCode);
			}
		} else {
			service.app.isInitialized = false;
			service.app.selectCategory(contractCode);
		}

		service.sendCommand(5, null);
		return true;
	}
}
