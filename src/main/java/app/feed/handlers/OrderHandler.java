/*
 * Applies order messages to the order collections in the app settings. A message whose status is
 * "4" empties those collections before its items are read. Each numbered item's _is value then
 * adds a new StatementRecord, refills an existing one through fillOrder, or removes one from
 * orderMap, orderList and orders. Records that close a position are also indexed in orders. After
 * the last item the handler notifies clients and reports the order stage to LoginProgress.
 */
package app.feed.handlers;

import android.util.Log;

import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.login.AppState;
import app.login.LoginProgress;
import app.model.OrderTemplate;
import app.model.Record;
import app.model.StatementRecord;
import app.util.UiUtils;
import com.lannevio.android.app.service.FxMobileTraderService;

public class OrderHandler extends BaseHandler {
   public OrderHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   /**
    * Fields are read under their key plus the item number. A missing ac key makes trim() throw,
    * which processMessage catches and logs. Unparsable numbers fall back to 0.0 for price,
    * quantity and amount, and to -1 for stopLoss, goodTill, liqMethod and ocoRef.
    */
   public void fillOrder(RequestBuilder request, StatementRecord record, int index) {
      String account = (request.get("ac" + index)).trim();
      String executed = UiUtils.lookupValue("executed", index, request);
      String symbol = UiUtils.lookupValue("mkt", index, request);
      String side = UiUtils.lookupValue("b/s", index, request);
      String created = UiUtils.lookupValue("created", index, request);
      String priceText = UiUtils.lookupValue("price", index, request);
      String amountText = UiUtils.lookupValue("amount", index, request);
      String stopLossText = UiUtils.lookupValue("s/l", index, request);
      String goodTillText = UiUtils.lookupValue("gt", index, request);
      String goodTillTimeText = UiUtils.lookupValue("gttime", index, request);
      request.get("dealer" + index);
      String liqMethodText = request.get("liqmethod" + index);
      String ocoRefText = UiUtils.lookupValue("ocoref", index, request);
      String liqRateText = UiUtils.lookupValue("liqrate", index, request);
      String liqRef = UiUtils.lookupValue("liqref", index, request);
      String exAmountText = UiUtils.lookupValue("examount", index, request);
      record.account = account;
      record.side = side;
      record.description = NumberUtils.parseCount(executed);
      record.reference = NumberUtils.parseFlag(executed);
      NumberUtils.parseCount(created);
      record.market = symbol;
      record.price = NumberUtils.parseDouble(priceText, 0.0D);
      record.quantity = NumberUtils.parseDouble(amountText, 0.0D);
      record.stopLoss = NumberUtils.parseInt(stopLossText, -1);
      record.goodTill = NumberUtils.parseInt(goodTillText, -1);
      record.goodTillTime = NumberUtils.parseCount(goodTillTimeText);
      record.amount = NumberUtils.parseDouble(exAmountText, 0.0D);
      record.liqMethod = NumberUtils.parseInt(liqMethodText, -1);
      NumberUtils.parseDouble(liqRateText, 0.0D);
      record.liqRef = liqRef;
      record.ocoRef = NumberUtils.parseInt(ocoRefText, -1);
      // The prefix is the text before the first "|", so "123|A" gives "123". A liqRef without "|"
      // gives null, and processMessage then treats the record as not closing a position.
      if(liqRef != null && liqRef.contains("|")) {
         record.liqRefPrefix = liqRef.split("\\|")[0];
      } else {
         record.liqRefPrefix = null;
      }

      if(record.account == null) {
         record.account = account;
         OrderTemplate template = this.service.app.settings.orderTemplate;
      }

      // The instrument link is set only once, so later updates keep the existing reference.
      if(record.instrument == null) {
         record.instrument = this.service.app.settings.getInstrument(symbol);
      }

      // valueRef is overwritten only when vref is present, so an update without it keeps the old
      // value.
      if(UiUtils.lookupValue("vref", index, request) != null) {
         record.valueRef = UiUtils.lookupValue("vref", index, request);
      }

   }

   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         ;
      } else {
         int count = NumberUtils.parseInt(request.params.get("noitem"), 0);
         // Status "4" means a full snapshot: the orders are cleared before the items rebuild them.
         if((request.params.get("status")).equals("4")) {
            this.service.app.settings.clearOrders();
            this.service.app.settings.orders.clear();
         }

         int index = 1;

         // The loop leaves only through the return once every item is handled, so the closing
         // notifications always run after the last item.
         while(true) {
            if(index > count) {
               this.service.notifyClients(0, null);
               LoginProgress.instance.orderUpdated = true;
               Log.i("LoginProgress", LoginProgress.instance.toString());
               LoginProgress.instance.checkLogonComplete(this.service);
               return;
            }

            String status = UiUtils.lookupValue("_is", index, request);
            // A missing or unparsable ono becomes -1.
            int orderNo = NumberUtils.parseInt(request.get("ono" + index), -1);

            try {
               // "1" or none adds, "2" updates, "3" removes an order
               if(status != null && !status.equals("1")) {
                  if(status.equals("2")) {
                     // An update refills the record already stored under this order number.
                     this.fillOrder(request, (StatementRecord)this.service.app.settings.orderMap.get(Integer.valueOf(orderNo)), index);
                  } else {
                     if(status.equals("3")) {
                        AppState settings = this.service.app.settings;
                        Record removed;
                        if(settings.orderMap.containsKey(orderNo)) {
                           removed = (StatementRecord)settings.orderMap.remove(Integer.valueOf(orderNo));
                           settings.orderList.remove(removed);
                           settings.orders.remove(Integer.valueOf(orderNo));
                        } else {
                           removed = null;
                        }

                        // Clearing the instrument link detaches the removed record.
                        removed.instrument = null;
                     }
                  }
               } else {
                  StatementRecord record = new StatementRecord(orderNo);
                  this.fillOrder(request, record, index);
                  AppState settings = this.service.app.settings;
                  // A record whose type is already in the map is not added, so the first record
                  // wins.
                  if(!settings.orderMap.containsKey(record.type)) {
                     settings.orderMap.put(record.type, record);
                     settings.orderList.add(record);
                     // an order that closes a position is that position's limit (0) or stop (1)
                     if(record.liqRefPrefix != null) {
                        record.key = record.liqRef;
                        // stopLoss 1 gives kind 1, and any other value, including the -1 fallback,
                        // gives 0. The full liqRef becomes the record key.
                        record.kind = record.stopLoss == 1 ? 1 : 0;
                        settings.orders.put(record.type, record);
                     }
                  }
               }
            } catch (Exception e) {
               // A failing item is logged with its order number, and the loop moves on to the next
               // one.
               Log.e(this.logTag, "Ref: " + orderNo, e.fillInStackTrace());
            }

            ++index;
         }
      }
   }
}
