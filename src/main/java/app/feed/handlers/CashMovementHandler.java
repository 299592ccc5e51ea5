/*
 * Loads the account's cash movements into the session's withdrawals map, keyed by each movement's
 * ono string, and then notifies the screens. The status-4 clear and all the inserts happen under
 * one lock on the settings, the monitor that AppState's synchronized methods use. A reader that
 * holds that lock sees the list either before or after the whole message, never part way.
 */
package app.feed.handlers;

import app.model.WithdrawalHistoryRecord;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.util.UiUtils;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The cash movements of the date range asked for (2|32): item N is movement onoN of amountN
 * (deposits above 0), requested at timeN, with its statusN and bank baN/bnN.
 */
public class CashMovementHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        // Returns false, so the worker thread runs this handler rather than the connection's
        // reader.
        return false;
    }

    public CashMovementHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        // A missing or unreadable noitem gives 0 items; the screens are notified anyway.
        int count = NumberUtils.parseInt(data.getValue("noitem"), 0);
        synchronized (service.app.settings) {
            if ("4".equals(data.getValue("status"))) {
                service.app.settings.withdrawals.clear();
            }
            for (int index = 1; index <= count; index++) {
                String reference = UiUtils.lookupValue("ono", index, data);
                String time = UiUtils.lookupValue("time", index, data);
                // A reference seen again replaces its earlier record. The one time string fills
                // both of the record's last two arguments.
                service.app.settings.withdrawals.put(reference, new WithdrawalHistoryRecord(UiUtils.lookupValue("ac", index, data),
                        reference, UiUtils.lookupValue("bn", index, data), UiUtils.lookupValue("ba", index, data),
                        UiUtils.lookupValue("amount", index, data), UiUtils.lookupValue("status", index, data), time, time));
            }
        }
        service.notifyClients(0, null);
    }
}
