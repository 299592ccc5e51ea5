/*
 * Turns a cancelled-orders message into TradeRecord entries in the session's cancelledOrders map,
 * keyed by order number. It then notifies the screens and marks cancelled orders as loaded for the
 * login progress. Without status 4 the items are merged into the existing list, and a number seen
 * again replaces its record. Every message, even one with no items, sets the flag and runs
 * checkLogonComplete, so the login can finish once the other flags are set.
 */
package app.feed.handlers;

import android.util.Log;

import app.login.AppState;
import app.login.LoginProgress;
import app.model.TradeRecord;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.util.UiUtils;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The cancelled orders (2|11): today's at login, then those of the date range asked for. Status 4
 * replaces the list; item N is order onoN, cancelled at timeN.
 */
public class CancelledOrderHandler extends BaseHandler {
   public CancelledOrderHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public void processMessage(RequestBuilder request) {
      // A null message leaves both the list and the login flag as they were.
      if(request == null) {
         return;
      }
      AppState settings = this.service.app.settings;
      // A missing or unreadable noitem gives 0, so no items are read, but the screens are still
      // notified and the flag is still set.
      int count = NumberUtils.parseInt(request.params.get("noitem"), 0);
      if("4".equals(request.params.get("status"))) {
         settings.cancelledOrders.clear();
      }

      for(int index = 1; index <= count; ++index) {
         // An item without a readable ono gets -1; all such items share that key, so the last one
         // wins.
         int orderNo = NumberUtils.parseInt(request.get("ono" + index), -1);
         TradeRecord record = new TradeRecord(orderNo);
         String symbol = UiUtils.lookupValue("mkt", index, request);
         String cancelled = UiUtils.lookupValue("time", index, request);
         record.market = symbol;
         record.side = UiUtils.lookupValue("b/s", index, request);
         record.price = NumberUtils.parseDouble(UiUtils.lookupValue("price", index, request), 0.0D);
         record.orderId = orderNo;
         // The parsed amount fills both amount and size.
         record.amount = record.size = NumberUtils.parseDouble(UiUtils.lookupValue("amount", index, request), 0.0D);
         record.orderType = NumberUtils.parseInt(UiUtils.lookupValue("otype", index, request), 0);
         // Only order type 1 marks a stop; every other type, including the default 0, gives 0.
         record.stopFlag = record.orderType == 1 ? 1 : 0;
         record.createdTime = UiUtils.lookupValue("created", index, request);
         // the list shows the cancel date and time from these two (the time read from the whole
         // "yyyy-MM-dd HH:mm:ss"), the detail the time from statusText
         record.bankName = NumberUtils.parseCount(cancelled);
         record.bankAccount = cancelled;
         record.statusText = NumberUtils.parseFlag(cancelled);
         record.instrument = settings.getInstrument(symbol);
         // The insert holds the settings monitor, the same lock that AppState's synchronized
         // methods take.
         synchronized(settings) {
            settings.cancelledOrders.put(Integer.valueOf(orderNo), record);
         }
      }

      this.service.notifyClients(0, null);
      LoginProgress.instance.cancelledOrderUpdated = true;
      Log.i("LoginProgress", LoginProgress.instance.toString());
      // This runs after the flag is set, so this message counts toward the login check.
      LoginProgress.instance.checkLogonComplete(this.service);
   }
}
