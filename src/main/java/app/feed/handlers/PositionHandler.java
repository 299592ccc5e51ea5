/*
 * Keeps the session's openPositions map in step with position messages. Each item either removes
 * its ono entry, or creates or reuses a Trade that fillPosition refills. After all items, the
 * positions are re-indexed under their instruments, the service refreshes its state and the
 * screens are notified. Then the position flag is set before checkLogonComplete runs.
 */
package app.feed.handlers;

import android.util.Log;

import app.login.AppState;
import app.login.LoginProgress;
import app.model.Trade;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.util.UiUtils;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The open positions (6|1): status 4 replaces the list; each item N adds (_isN absent or 1),
 * updates (2) or removes (3) the position onoN.
 */
public class PositionHandler extends BaseHandler {
   public PositionHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   /**
    * Overwrites the trade's fields from item index; any field not set here keeps the value of an
    * existing trade. The parsed price starts both entryPrice and price, while dealPrice keeps the
    * raw text.
    */
   public void fillPosition(RequestBuilder request, Trade trade, int index) {
      String symbol = UiUtils.lookupValue("mkt", index, request);
      trade.instrument = this.service.app.settings.getInstrument(symbol);
      trade.isBuy = "B".equals(UiUtils.lookupValue("b/s", index, request));
      trade.lotSize = NumberUtils.parseDouble(UiUtils.lookupValue("amount", index, request), 0.0D);
      trade.entryPrice = NumberUtils.parseDouble(UiUtils.lookupValue("price", index, request), 0.0D);
      trade.price = trade.entryPrice;
      // The ticket number is the trade's id as text, so id 1234 gives "1234".
      trade.ticketNo = String.valueOf(trade.id);
      trade.tradeDate = UiUtils.lookupValue("created", index, request);
      trade.dealPrice = UiUtils.lookupValue("price", index, request);
      // The quote currency is the instrument's exchange field, and null when the instrument is
      // unknown.
      trade.quoteCurrency = trade.instrument == null ? null : trade.instrument.exchange;
      trade.order = this.service.app.settings.order;
   }

   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         return;
      }
      AppState settings = this.service.app.settings;
      // A missing or unreadable noitem gives 0 items, yet the index, refresh and login steps still
      // run.
      int count = NumberUtils.parseInt(request.params.get("noitem"), 0);
      if("4".equals(request.params.get("status"))) {
         settings.openPositions.clear();
      }

      for(int index = 1; index <= count; ++index) {
         String status = UiUtils.lookupValue("_is", index, request);
         // An item without a readable ono gets -1, so such items share one key.
         int ref = NumberUtils.parseInt(request.get("ono" + index), -1);
         try {
            // Only status 3 removes; an absent _is, 1, 2 or any other value adds or updates. For
            // example, _is2=3 with ono2=1234 drops position 1234.
            if("3".equals(status)) {
               settings.openPositions.remove(Integer.valueOf(ref));
            } else {
               Trade trade = settings.openPositions.get(Integer.valueOf(ref));
               if(trade == null) {
                  trade = new Trade(ref);
               }
               this.fillPosition(request, trade, index);
               settings.openPositions.put(Integer.valueOf(ref), trade);
            }
         } catch (Exception e) {
            Log.e(this.logTag, "Ref: " + ref, e.fillInStackTrace());
         }
      }

      // Runs once after all items, so the instruments' buy and sell lists and the summaries match
      // the final map.
      settings.indexPositions();
      this.service.refreshState();
      this.service.notifyClients(0, null);
      LoginProgress.instance.positionUpdated = true;
      Log.i("LoginProgress", LoginProgress.instance.toString());
      LoginProgress.instance.checkLogonComplete(this.service);
   }
}
