/*
 * Rebuilds the static bank-name map in WithdrawalHistoryRecord from a message holding up to three
 * numbered account/name pairs, after clearing the settings data, then notifies listeners with code
 * 0.
 */
package app.feed.handlers;

import app.model.WithdrawalHistoryRecord;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

public class BankListHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public BankListHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        // A null message returns before anything is cleared, so the old map and settings stay as
        // they were.
        if (data == null) return;
        service.app.settings.clearData();
        WithdrawalHistoryRecord.bankNames.clear();
        // A pair is stored only when both its ba and bn values are non-empty, keyed by ba; a
        // repeated ba value lets the later name overwrite the earlier one.
        if (data.params.get("ba1") != null && data.params.get("ba1").length() > 0 && data.params.get("bn1") != null && data.params.get("bn1").length() > 0) {
            WithdrawalHistoryRecord.bankNames.put(data.params.get("ba1"), data.params.get("bn1"));
        }
        if (data.params.get("ba2") != null && data.params.get("ba2").length() > 0 && data.params.get("bn2") != null && data.params.get("bn2").length() > 0) {
            WithdrawalHistoryRecord.bankNames.put(data.params.get("ba2"), data.params.get("bn2"));
        }
        if (data.params.get("ba3") != null && data.params.get("ba3").length() > 0 && data.params.get("bn3") != null && data.params.get("bn3").length() > 0) {
            WithdrawalHistoryRecord.bankNames.put(data.params.get("ba3"), data.params.get("bn3"));
        }
        // Listeners are notified even when no pair was valid and the map is empty.
        service.notifyClients(0, null);

    }
}
