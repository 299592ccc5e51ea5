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
 * replaces the list; item N is the deal onoN of position refN, with its profit in plN. A deal
 * that closed a position (liqrefN "ref|amount,") is also a row of the liquidation history
 * (AppState.historyData), with the position's open price opriceN and time otimeN.
 */
public class ExecutedOrderHandler extends BaseHandler {
   public ExecutedOrderHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   /** The row of the position the deal closed: buy and sell prices, open and close, profit. */
   SymbolKey closedPosition(StatementRecord deal, RequestBuilder request, int index) {
      SymbolKey closed = new SymbolKey(deal.market, deal.getOrderNo());
      String openPrice = UiUtils.lookupValue("oprice", index, request);
      String closePrice = String.valueOf(deal.price);
      closed.instrument = deal.instrument;
      closed.side = "B".equals(deal.side) ? "S" : "B";
      closed.quantity = deal.quantity;
      closed.openPrice = openPrice;
      closed.openDate = UiUtils.lookupValue("otime", index, request);
      closed.closePrice = closePrice;
      closed.closeDate = deal.description;
      closed.tradeDate = deal.description;
      closed.bidPrice = "B".equals(closed.side) ? openPrice : closePrice;
      closed.askPrice = "B".equals(closed.side) ? closePrice : openPrice;
      closed.profit = closed.floatingProfit = NumberUtils.parseDouble(UiUtils.lookupValue("pl", index, request), 0.0D);
      closed.remark = deal.reference;
      return closed;
   }

   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         return;
      }
      AppState settings = this.service.app.settings;
      int count = NumberUtils.parseInt((String)request.params.get("noitem"), 0);
      if("4".equals(request.params.get("status"))) {
         settings.clearExecutedOrders();
         settings.historyData.clear();
      }

      for(int index = 1; index <= count; ++index) {
         int orderNo = NumberUtils.parseInt((String)request.get("ono" + index), -1);
         StatementRecord record = new StatementRecord(orderNo);
         String symbol = UiUtils.lookupValue("mkt", index, request);
         record.account = UiUtils.lookupValue("ac", index, request);
         record.market = symbol;
         record.side = UiUtils.lookupValue("b/s", index, request);
         record.price = NumberUtils.parseDouble(UiUtils.lookupValue("price", index, request), 0.0D);
         record.quantity = NumberUtils.parseDouble(UiUtils.lookupValue("amount", index, request), 0.0D);
         record.amount = record.quantity;
         record.reference = UiUtils.lookupValue("ref", index, request);
         record.refNo = NumberUtils.parseInt(record.reference, -1);
         record.description = UiUtils.lookupValue("time", index, request);
         record.executedTime = record.description;
         record.instrument = settings.getInstrument(symbol);
         synchronized(settings) {
            settings.executedOrders.put(Integer.valueOf(orderNo), record);
         }
         String liqRef = UiUtils.lookupValue("liqref", index, request);
         if(liqRef != null && liqRef.contains("|")) {
            SymbolKey closed = closedPosition(record, request, index);
            settings.historyData.records.put(closed.toKeyString(), closed);
         }
      }

      this.service.notifyClients(0, null);
      LoginProgress.instance.executedOrderUpdated = true;
      Log.i("LoginProgress", LoginProgress.instance.toString());
      LoginProgress.instance.checkLogonComplete(this.service);
   }
}
