/*
 * Shows cancelled orders in a list, highest key first, and turns a row tap into a message to the
 * screen's handler. updateOrders copies the incoming map and rebuilds sortedKeys in descending key
 * order. getView maps a row position through sortedKeys to a TradeRecord and fills one of two row
 * layouts, chosen by AppConfig.useNewLayout. sortedKeys is the lock for both methods, so a rebuild
 * and the binding of a row never run at the same time. A tap puts the matching order from
 * app.settings.cancelledOrders into app.selectedItem and then sends message 38 through the two
 * messengers.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.TradeRecord;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CancelledOrderAdapter extends BaseAdapter {
    /**
     * Shallow copy of the map last given to updateOrders. Later changes to the caller's map don't
     * reach the rows until updateOrders runs again, though the TradeRecord objects themselves are
     * shared.
     */
    public HashMap<Integer, TradeRecord> orders = null;
    /**
     * Keys of orders in descending order, so row n shows orders.get(sortedKeys.get(n)); the list
     * also serves as the monitor guarding both collections.
     */
    public ArrayList<Integer> sortedKeys = new ArrayList<Integer>();
    public LayoutInflater inflater;
    public MobileTraderApplication app = null;
    /**
     * Both messengers are passed unchanged to MessageSender.send when a row is tapped.
     */
    public Messenger sendMessenger = null, replyMessenger = null;

    public CancelledOrderAdapter(Context context,
                                 HashMap<Integer, TradeRecord> theOrders,
                                 Messenger sendMessenger,
                                 Messenger replyMessenger) {
      inflater = LayoutInflater.from(context);
      app = (MobileTraderApplication)context.getApplicationContext();
      this.sendMessenger = sendMessenger;
      this.replyMessenger = replyMessenger;
      context.getResources();
      // Builds the first copy and key order, so getCount and getView have data as soon as the
      // adapter exists.
      updateOrders(theOrders);
    }

    /**
     * Replaces the data under the sortedKeys lock. Unlike
     * CashMovementHistoryAdapter.updateEntries, it does not call notifyDataSetChanged, so a caller
     * that needs the list redrawn has to trigger that after this returns.
     */
    public void updateOrders(HashMap<Integer, TradeRecord> theOrders) {
      synchronized(sortedKeys) {
        // The copy is taken inside the lock together with the key rebuild, so orders and
        // sortedKeys hold the same key set when the lock is released.
        this.orders = (HashMap<Integer, TradeRecord>) theOrders.clone();
        sortedKeys.clear();
        sortedKeys.addAll(theOrders.keySet());
        // Sorts descending by int value, so keys {3, 10, 7} become [10, 7, 3] and the largest id
        // is row 0. Comparing with > rather than subtracting avoids int overflow for extreme keys.
        Collections.sort(sortedKeys, new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            Integer i1 = (Integer) o1;
            Integer i2 = (Integer) o2;

            if(i1.intValue() > i2.intValue())
              return -1;
            else if(i2.intValue() > i1.intValue())
              return 1;
            else
              return 0;
          }
        });
      }
    }

    @Override
    public int getCount() {
      // After updateOrders this equals sortedKeys.size(), since both come from the same key set.
      return orders.size();
    }

    @Override
    public Object getItem(int position) {
      // A position outside sortedKeys makes ArrayList.get throw IndexOutOfBoundsException.
      return orders.get(sortedKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
      // The row position doubles as the item id; it is not the order id.
      return position;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      synchronized(sortedKeys) {
        // With no keys, a placeholder row inflated from list_item_running_order is returned
        // instead of an order row.
        if (sortedKeys.size() > 0) {
          // A recycled row keeps the layout it was first inflated with, chosen from
          // AppConfig.useNewLayout at that moment.
          if (convertView == null) {
            if(AppConfig.useNewLayout){
              convertView = inflater.inflate(R.layout.list_item_cancelled_order_new, null);
            } else {
              convertView = inflater.inflate(R.layout.list_item_cancelled_order, null);
            }
          }

          // A key mapped to null leaves or null, and the row is returned as inflated or recycled,
          // without binding.
          TradeRecord or = orders.get(sortedKeys.get(position));
          if (or != null) {
            // llOrder is the part of the row that receives the tag, the click listener and the
            // striped background.
            View v = convertView.findViewById(R.id.llOrder);
            // The tag carries the order id to the click handler. The handler resolves it in
            // app.settings.cancelledOrders at click time, not in this adapter's copy.
            v.setTag(or.orderId);

            ((TextView) convertView.findViewById(R.id.lbContract)).setText(or.instrument
                .getLocalizedName(Locale.getDefault()));
            ((TextView) convertView.findViewById(R.id.lbCancelledDate)).setText(NumberUtils
                .formatDate(or.bankName));

            if(AppConfig.useNewLayout){
              // Side "B" gets the ico_buy image and the lb_b label. Any other value, null
              // included, gets ico_sell and lb_s in the same ivBuy and lbBuy views.
              if ("B".equals(or.side)) {
                ((ImageView)convertView.findViewById(R.id.ivBuy)).setImageResource(R.drawable.ico_buy);
                if (convertView.findViewById(R.id.ivBuy) != null){
                  convertView.findViewById(R.id.ivBuy).setVisibility(View.VISIBLE);
                }
                if (convertView.findViewById(R.id.lbBuy) != null) {
                  ((TextView) convertView.findViewById(R.id.lbBuy)).setText(NumberUtils.getLabel("lb_b"));
                }
              } else {
                ((ImageView)convertView.findViewById(R.id.ivBuy)).setImageResource(R.drawable.ico_sell);
                if (convertView.findViewById(R.id.ivBuy) != null){
                  convertView.findViewById(R.id.ivBuy).setVisibility(View.VISIBLE);
                }
                if (convertView.findViewById(R.id.lbBuy) != null) {
                  ((TextView) convertView.findViewById(R.id.lbBuy)).setText(NumberUtils.getLabel("lb_s"));
                }
              }
              // Size is shown in contract units. For example, a size of 200000 with a contractSize
              // of 100000 is passed to formatNumber as 2.
              String size = NumberUtils.formatNumber(or.size
                  / or.instrument.contractSize);
              if (or.stopFlag != 0) {
                ((TextView) convertView.findViewById(R.id.lbStop)).setText("");
                ((TextView) convertView.findViewById(R.id.lbLimit)).setText(size);

              } else {
                ((TextView) convertView.findViewById(R.id.lbLimit)).setText(size);
                ((TextView) convertView.findViewById(R.id.lbStop)).setText("");
              }
              TextView tv = (TextView) convertView.findViewById(R.id.lbCancelledTime);
              String sBankaccount = "";
              // bankAccount is parsed with storedTimeFormat and re-rendered with displayTimeFormat
              // for the cancel-time label.
              sBankaccount = or.bankAccount;

              String strTime = "";
              // When the string does not match storedTimeFormat, the ParseException is logged and
              // the label is set to empty text.
              try {
                Date d = NumberUtils.storedTimeFormat.parse(sBankaccount);
                strTime = NumberUtils.displayTimeFormat.format(d);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              tv.setText(strTime);
              tv = (TextView) convertView.findViewById(R.id.lbReqPrice);

              // instrument.digits is passed for both digit arguments of formatPrice.
              tv.setText(NumberUtils.formatPrice(or.price, or.instrument.digits,
                  or.instrument.digits));

              boolean isLiquid = false;
              // orderType 3 sets isLiquid, which shows ivLiq; ocoId above 0 sets isOco, which
              // shows ivOco.
              if (or.orderType == 3) {
                isLiquid = true;
              }

              boolean isOco = false;
              if (or.ocoId > 0) {
                isOco = true;
              }

              // ivOco is looked up without a null check, unlike ivLiq and linearLayout2, so every
              // row layout used here has to contain an ivOco view.
              convertView.findViewById(R.id.ivOco).setVisibility(isOco?View.VISIBLE:View.INVISIBLE);
              if (convertView.findViewById(R.id.ivLiq) != null){
                convertView.findViewById(R.id.ivLiq).setVisibility(isLiquid?View.VISIBLE:View.INVISIBLE);
              }
              if (convertView.findViewById(R.id.linearLayout2) != null) {
                // linearLayout2 is VISIBLE if either flag is set and GONE otherwise. For example,
                // ocoId 0 with orderType 1 collapses it.
                convertView.findViewById(R.id.linearLayout2).setVisibility((isOco || isLiquid)?View.VISIBLE:View.GONE);
              }
            }else{

              // The old layout has separate ivBuy and ivSell images. The one that doesn't match
              // the side is made INVISIBLE, so it keeps its space in the row.
              if ("B".equals(or.side)) {
                if (convertView.findViewById(R.id.ivBuy) != null){
                  convertView.findViewById(R.id.ivBuy).setVisibility(View.VISIBLE);
                }
                if (convertView.findViewById(R.id.ivSell) != null){
                  convertView.findViewById(R.id.ivSell).setVisibility(View.INVISIBLE);
                }
                if (convertView.findViewById(R.id.lbBuy) != null) {
                  ((TextView) convertView.findViewById(R.id.lbBuy)).setText(NumberUtils.getLabel("lb_b"));
                }
              } else {
                if (convertView.findViewById(R.id.ivBuy) != null){
                  convertView.findViewById(R.id.ivBuy).setVisibility(View.INVISIBLE);
                }
                if (convertView.findViewById(R.id.ivSell) != null){
                  convertView.findViewById(R.id.ivSell).setVisibility(View.VISIBLE);
                }
                if (convertView.findViewById(R.id.lbBuy) != null) {
                  ((TextView) convertView.findViewById(R.id.lbBuy)).setText(NumberUtils.getLabel("lb_s"));
                }
              }
              String size = NumberUtils.formatNumber(or.size
                  / or.instrument.contractSize);
              // In this layout a nonzero stopFlag puts the size in lbStop and blanks lbLimit, and
              // zero does the reverse. Both fields are written on every bind because recycled rows
              // keep their earlier text.
              if (or.stopFlag != 0) {
                ((TextView) convertView.findViewById(R.id.lbLimit)).setText("");
                ((TextView) convertView.findViewById(R.id.lbStop)).setText(size);

              } else {
                ((TextView) convertView.findViewById(R.id.lbLimit)).setText(size);
                ((TextView) convertView.findViewById(R.id.lbStop)).setText("");
              }
              TextView tv = (TextView) convertView.findViewById(R.id.lbCancelledTime);
              String sBankaccount = "";
              sBankaccount = or.bankAccount;
              String strTime = "";
              try {
                Date d = NumberUtils.storedTimeFormat.parse(sBankaccount);
                strTime = NumberUtils.displayTimeFormat.format(d);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              tv.setText(strTime);
              tv = (TextView) convertView.findViewById(R.id.lbReqPrice);

              tv.setText(NumberUtils.formatPrice(or.price, or.instrument.digits,
                  or.instrument.digits));

              boolean isLiquid = false;
              if (or.orderType == 3) {
                isLiquid = true;
              }

              boolean isOco = false;
              if (or.ocoId > 0) {
                isOco = true;
              }

              convertView.findViewById(R.id.ivOco).setVisibility(isOco?View.VISIBLE:View.INVISIBLE);
              if (convertView.findViewById(R.id.ivLiq) != null){
                convertView.findViewById(R.id.ivLiq).setVisibility(isLiquid?View.VISIBLE:View.INVISIBLE);
              }
              if (convertView.findViewById(R.id.linearLayout2) != null) {
                convertView.findViewById(R.id.linearLayout2).setVisibility((isOco || isLiquid)?View.VISIBLE:View.GONE);
              }
            }

            // A fresh listener is attached on each bind. It reads the order id back from the tag
            // at click time instead of capturing or, so a recycled row reports the order it
            // currently shows.
            v.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                int orderId = (Integer) v.getTag();
                // selectedItem is assigned before the send, so whatever handles message 38 can
                // read the chosen order.
                app.selectedItem = (TradeRecord) app.settings.cancelledOrders
                    .get(Integer.valueOf(orderId));
                MessageSender.send(sendMessenger, replyMessenger, 38, null);
              }
            });

            // Rows alternate by position: 0, 2 and 4 get list_row_even, while 1, 3 and 5 get
            // list_row_odd. The background is set on every bind because recycled views keep the
            // old one.
            if (position % 2 != 0) {
              v.setBackgroundResource(R.drawable.list_row_odd);
            } else {
              v.setBackgroundResource(R.drawable.list_row_even);
            }
          }
        } else {
          convertView = inflater.inflate(R.layout.list_item_running_order, null);
        }

        return convertView;
      }
  }
}
