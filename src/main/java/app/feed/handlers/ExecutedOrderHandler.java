/*
 * Files each executed deal as a StatementRecord in executedOrders, keyed by order number. When the
 * item carries an open date, the deal is also filed as a SymbolKey row of the liquidation history,
 * keyed by the order number as text. Status 4 clears both maps first, so the executed orders and
 * the history are replaced together. After the items are stored, the screens are notified and the
 * executed-order flag is set before checkLogonComplete runs.
 */
package app.feed.handlers;

import android.util.Log;

import app.login.AppState;
import app.login.LoginProgress;
import app.model.StatementRecord;
import app.model.SymbolKey;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.util.UiUtils;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The executed orders (2|10): today's at login, then those of the date range asked for. Status 4
 * replaces the list; item N is the deal onoN of position refN, with its profit in plN. A deal that
 * closed a position (its open price and date in opriceN, odateN) is a row of the liquidation
 * history too.
 */
public class ExecutedOrderHandler extends BaseHandler {
   public ExecutedOrderHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         return;
      }
      AppState settings = this.service.app.settings;
      // A missing or unreadable noitem gives 0 items; the notify and login steps still run.
      int count = NumberUtils.parseInt(request.params.get("noitem"), 0);
      if("4".equals(request.params.get("status"))) {
         settings.clearExecutedOrders();
         settings.historyData.clear();
      }

      for(int index = 1; index <= count; ++index) {
         // An item without a readable ono gets -1, so such items overwrite one another.
         int orderNo = NumberUtils.parseInt(request.get("ono" + index), -1);
         StatementRecord record = new StatementRecord(orderNo);
         String symbol = UiUtils.lookupValue("mkt", index, request);
         record.account = UiUtils.lookupValue("ac", index, request);
         record.market = symbol;
         record.side = UiUtils.lookupValue("b/s", index, request);
         record.price = NumberUtils.parseDouble(UiUtils.lookupValue("price", index, request), 0.0D);
         record.quantity = NumberUtils.parseDouble(UiUtils.lookupValue("amount", index, request), 0.0D);
         // The plN profit goes into amount, while the traded size goes into quantity.
         record.amount = NumberUtils.parseDouble(UiUtils.lookupValue("pl", index, request), 0.0D);
         record.reference = UiUtils.lookupValue("ref", index, request);
         // refNo is -1 when ref is missing or not a number; the text is kept in reference either
         // way.
         record.refNo = NumberUtils.parseInt(record.reference, -1);
         record.orderType = NumberUtils.parseInt(UiUtils.lookupValue("otype", index, request), 0);
         record.createdTime = UiUtils.lookupValue("created", index, request);
         record.executedTime = UiUtils.lookupValue("time", index, request);
         record.instrument = settings.getInstrument(symbol);
         synchronized(settings) {
            settings.executedOrders.put(Integer.valueOf(orderNo), record);
         }
         String openDate = UiUtils.lookupValue("odate", index, request);
         // Only deals with an odate closed a position; for other deals the loop goes on to the
         // next item.
         if(openDate != null) {
            // The exchange comes from the instrument, which addCurrencyPair fills with the quote
            // currency; it is null when the instrument is unknown.
            SymbolKey closed = new SymbolKey(symbol, record.instrument == null ? null : record.instrument.exchange);
            closed.instrument = record.instrument;
            // The closing deal trades against the position, so the row gets the opposite side. A
            // sell deal closes a buy position and gives B; any side other than B, null included,
            // gives B, and only a B deal gives S.
            closed.side = "B".equals(record.side) ? "S" : "B";
            closed.quantity = record.quantity;
            closed.openPrice = UiUtils.lookupValue("oprice", index, request);
            closed.openDate = openDate;
            closed.closePrice = UiUtils.lookupValue("price", index, request);
            closed.closeDate = record.executedTime;
            // The realised profit is copied into floatingProfit as well.
            closed.profit = closed.floatingProfit = record.amount;
            closed.tradeDate = record.executedTime;
            // the list shows the buy leg's price as bidPrice and the sell leg's as askPrice
            closed.bidPrice = "B".equals(closed.side) ? closed.openPrice : closed.closePrice;
            // For a buy position opened at 1.10 and closed at 1.12, bidPrice is 1.10 and askPrice
            // is 1.12; for a sell position the two swap.
            closed.askPrice = "B".equals(closed.side) ? closed.closePrice : closed.openPrice;
            // Locks the history object itself, the same monitor that HistoryData.clear holds.
            synchronized(settings.historyData) {
               // Keyed by the order number as text, so a deal sent again replaces its row.
               settings.historyData.records.put(String.valueOf(orderNo), closed);
            }
         }
      }

      this.service.notifyClients(0, null);
      LoginProgress.instance.executedOrderUpdated = true;
      Log.i("LoginProgress", LoginProgress.instance.toString());
      LoginProgress.instance.checkLogonComplete(this.service);
   }
}
