/*
 * Feeds a list view with order messages held in a map whose keys begin with a date. setItems
 * copies the map and sorts its keys. getView binds the message at each sorted position into a row,
 * choosing the layout and the amount column by AppConfig.useNewLayout and the order side. Tapping
 * a row makes the tagged account current and sends message code 36 through the two messengers.
 * setItems and getView both lock on keys, so a sort never runs while a row is being bound.
 */
package app.trade.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.OrderMessage;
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

public class TransactionAdapter extends BaseAdapter {
    /**
     * Holds a shallow copy of the map given to setItems, while keys holds the same keys in display
     * order.
     */
    public HashMap<String, OrderMessage> items = null;
    public LayoutInflater inflater;
    public ArrayList<String> keys = new ArrayList<String>();
    public Resources resources;
    public MobileTraderApplication app = null;
    public Messenger messenger = null;
    public Messenger replyMessenger = null;

    public TransactionAdapter(Context context, HashMap<String, OrderMessage> items, Messenger messenger, Messenger replyMessenger) {
        this.messenger = messenger;
        this.replyMessenger = replyMessenger;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.app = (MobileTraderApplication) context.getApplicationContext();
        setItems(items);
    }

    public void setItems(HashMap<String, OrderMessage> items) {
        synchronized (this.keys) {
            // HashMap.clone copies the map but shares the OrderMessage objects, so later puts or
            // removes on the caller's map do not change the rows.
            this.items = (HashMap<String, OrderMessage>) items.clone();
            this.keys.clear();
            this.keys.addAll(items.keySet());
            // Keys start with a date before "|"; newest first, ties broken by the whole key
            Collections.sort(this.keys, new Comparator<Object>() {
                @Override
                public int compare(Object key1, Object key2) {
                    Date d1 = null;
                    String one = ((String)key2).substring(0, ((String)key2).indexOf("|"));
                    Date d2 = null;
                    try {
                        d1 = NumberUtils.keyDateFormat.parse(((String)key1).substring(0, ((String)key1).indexOf("|")));
                        d2 = NumberUtils.keyDateFormat.parse(one);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int result = d1.compareTo(d2);
                    if (result == 0) {
                        result = ((String) key1).compareTo((String) key2);
                    } else {
                        result = d1.compareTo(d2);
                    }
                    // Negating the result makes both the date order and the tie-break descending:
                    // with equal date prefixes, a key ending in B sorts before one ending in A.
                    return result * -1;
                }
            });
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // Counts the copied map, which has one entry per key in keys.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index the sorted keys, so position 0 is the newest message.
        return this.items.get(this.keys.get(position));
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        synchronized (this.keys) {
            try {
                // With no keys, an unbound row in the old layout is returned.
                if (this.keys.size() <= 0) {
                    convertView = this.inflater.inflate(R.layout.list_item_transaction, null);
                } else {
                    View view = convertView;
                    // A recycled view is reused as is; only a new one picks its layout from
                    // AppConfig.useNewLayout.
                    if (view == null) {
                        if (AppConfig.useNewLayout) {
                            view = this.inflater.inflate(R.layout.list_item_transaction_new, null);
                        } else {
                            view = this.inflater.inflate(R.layout.list_item_transaction, null);
                        }
                    }
                    OrderMessage item = this.items.get(this.keys.get(position));
                    View view_holder = view.findViewById(R.id.llTransaction);
                    // The account id is kept on the row as a tag so the click listener below can
                    // read it back.
                    view_holder.setTag(item.accountId);
                    ((TextView) view.findViewById(R.id.tvContract)).setText(item.instrument.getLocalizedName(Locale.getDefault()));
                    ((TextView) view.findViewById(R.id.tvTime)).setText(NumberUtils.timeFormat.format(item.createdDate));
                    ((TextView) view.findViewById(R.id.tvDate)).setText(NumberUtils.dateFormat.format(item.createdDate));
                    convertView = view;
                    // The shown amount is rate divided by the instrument's contractSize, formatted
                    // by formatAmount; messages of type "610" show "-" instead.
                    String buyOrsell = NumberUtils.formatAmount(item.rate / item.instrument.contractSize);
                    // In the new layout both sides write into lbBuy and leave lbSell blank, and
                    // the icon tells buy from sell; the old layout puts a buy in lbBuy and a sell
                    // in lbSell.
                    if (AppConfig.useNewLayout) {
                        // "B" in side marks a buy; any other value is shown as a sell.
                        if ("B".equals(item.side)) {
                            ((ImageView) view.findViewById(R.id.ivBuy)).setImageResource(R.drawable.ico_buy);
                            if ("610".equals(item.messageType)) {
                                ((TextView) view.findViewById(R.id.lbBuy)).setText("-");
                            } else {
                                ((TextView) view.findViewById(R.id.lbBuy)).setText(buyOrsell);
                            }
                            ((TextView) view.findViewById(R.id.lbSell)).setText("");
                        } else {
                            ((ImageView) view.findViewById(R.id.ivBuy)).setImageResource(R.drawable.ico_sell);
                            ((TextView) view.findViewById(R.id.lbBuy)).setText("");
                            if ("610".equals(item.messageType)) {
                                ((TextView) view.findViewById(R.id.lbBuy)).setText("-");
                            } else {
                                ((TextView) view.findViewById(R.id.lbBuy)).setText(buyOrsell);
                            }
                            ((TextView) view.findViewById(R.id.lbSell)).setText("");
                        }
                    } else if ("B".equals(item.side)) {
                        if ("610".equals(item.messageType)) {
                            ((TextView) view.findViewById(R.id.lbBuy)).setText("-");
                        } else {
                            ((TextView) view.findViewById(R.id.lbBuy)).setText(buyOrsell);
                        }
                        ((TextView) view.findViewById(R.id.lbSell)).setText("");
                    } else {
                        ((TextView) view.findViewById(R.id.lbBuy)).setText("");
                        if ("610".equals(item.messageType)) {
                            ((TextView) view.findViewById(R.id.lbSell)).setText("-");
                        } else {
                            ((TextView) view.findViewById(R.id.lbSell)).setText(buyOrsell);
                        }
                    }
                    ((TextView) view.findViewById(R.id.tvType)).setText(item.orderType == 0 ? R.string.lb_deal : R.string.lb_order);
                    ((TextView) view.findViewById(R.id.tvMessage)).setText(String.valueOf(item.getDisplayText(this.resources, this.app)));
                    // A new listener is set on every bind, replacing the one a recycled row
                    // carried.
                    view_holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String accountID = v.getTag().toString();
                            // An empty tag clears the current account; any other id is looked up
                            // in settings.accounts, and then message 36 is sent with no payload.
                            TransactionAdapter.this.app.currentAccountInfo = (accountID == null || accountID.equals("")) ? null : TransactionAdapter.this.app.settings.accounts.get(accountID);
                            MessageSender.send(TransactionAdapter.this.messenger, TransactionAdapter.this.replyMessenger, 36, null);
                        }
                    });
                    // Rows alternate backgrounds: odd positions get list_row_odd and even ones get
                    // list_row_even.
                    if (position % 2 != 0) {
                        view_holder.setBackgroundResource(R.drawable.list_row_odd);
                    } else {
                        view_holder.setBackgroundResource(R.drawable.list_row_even);
                    }
                }
            } catch (Exception e) {
                // Any failure while binding returns a fresh, unbound old-layout row in place of
                // the item.
                convertView = this.inflater.inflate(R.layout.list_item_transaction, null);
                return convertView;
            }
        }
        return convertView;
    }
}
