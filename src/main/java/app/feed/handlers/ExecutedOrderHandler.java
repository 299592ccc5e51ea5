package app.feed.handlers;

import android.util.Log;

import app.login.AppState;
import app.login.LoginProgress;
import app.model.StatementRecord;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.util.UiUtils;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The executed orders (2|10): today's at login, then those of the date range asked for. Status 4
 * replaces the list; item N is the deal onoN of position refN, with its profit in plN.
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
      int count = NumberUtils.parseInt((String)request.params.get("noitem"), 0);
      if("4".equals(request.params.get("status"))) {
         settings.clearExecutedOrders();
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
         record.amount = NumberUtils.parseDouble(UiUtils.lookupValue("pl", index, request), 0.0D);
         record.reference = UiUtils.lookupValue("ref", index, request);
         record.description = UiUtils.lookupValue("time", index, request);
         record.instrument = settings.getInstrument(symbol);
         synchronized(settings) {
            settings.executedOrders.put(Integer.valueOf(orderNo), record);
         }
      }

      this.service.notifyClients(0, null);
      LoginProgress.instance.executedOrderUpdated = true;
      Log.i("LoginProgress", LoginProgress.instance.toString());
      LoginProgress.instance.checkLogonComplete(this.service);
   }
}
