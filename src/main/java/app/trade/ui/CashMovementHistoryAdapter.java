/*
 * Lists cash-movement (withdrawal) history entries in descending key order and opens a detail on
 * tap. updateEntries copies the given map, sorts its String keys in reverse natural order and
 * calls notifyDataSetChanged. getView maps each position through sortedKeys to a
 * WithdrawalHistoryRecord and fills list_item_cashmovement_history rows. sortedKeys is the lock
 * shared by both methods. A tap puts the matching entry from app.settings.withdrawals into
 * app.currentFeed and sends message 67.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.WithdrawalHistoryRecord;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The CashMovementHistory (or WithdrawalHistory) list adapter.
 */
public class CashMovementHistoryAdapter extends BaseAdapter {
    /**
     * Shallow copy of the map given to updateEntries; its records are shared with the caller's
     * map.
     */
    public HashMap<String, WithdrawalHistoryRecord> orders = null;
    /**
     * Keys of orders in descending order, so row n shows orders.get(sortedKeys.get(n)); the list
     * is also the monitor for updateEntries and getView.
     */
    public ArrayList<String> sortedKeys = new ArrayList<String>();

    public LayoutInflater inflater;

    /**
     * Kept to resolve the status strings in getView.
     */
    public Context context;

    public MobileTraderApplication app = null;

    public Messenger sendMessenger = null, replyMessenger = null;

    /**
     * Constructor for CashMovementHistoryAdapter.
     * @param theOrders the cash movement orders
     */
    public CashMovementHistoryAdapter(Context context, HashMap<String, WithdrawalHistoryRecord> theOrders,
                                      Messenger sendMessenger, Messenger replyMessenger) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        app = (MobileTraderApplication) context.getApplicationContext();
        this.sendMessenger = sendMessenger;
        this.replyMessenger = replyMessenger;
        updateEntries(theOrders);
    }

    public void updateEntries(HashMap<String, WithdrawalHistoryRecord> theOrders) {
        synchronized(sortedKeys) {
            orders = (HashMap<String, WithdrawalHistoryRecord>) theOrders.clone();
            sortedKeys.clear();
            sortedKeys.addAll(theOrders.keySet());

            // sort in reverse order
            Collections.sort(sortedKeys, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    String s1 = (String)o1;
                    String s2 = (String)o2;
                    // Negating String.compareTo gives descending lexicographic order, not numeric
                    // order. For example, "R10", "R2" and "R9" sort to "R9", "R2", "R10".
                    int value = s1.compareTo(s2);
                    if(value > 0)
                        return -1;
                    else if(value < 0)
                        return 1;
                    else
                        return 0;
                }
            });
            // Runs inside the lock after both orders and sortedKeys are replaced, so the list
            // redraws from a matching pair.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(sortedKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        synchronized(sortedKeys) {
            // With no keys, a list_item_running_order placeholder is returned instead of a history
            // row.
            if (sortedKeys.size() > 0) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_cashmovement_history, null);
                }
                WithdrawalHistoryRecord or = orders.get(sortedKeys.get(position));
                // A key mapped to null leaves the row unbound.
                if (or != null) {
                    // Status "1", "2" and "3" show the Verified, Confirmed and Rejected strings.
                    // Any other value, null included, shows the NA string.
                    View v = convertView.findViewById(R.id.llHistory);
                    // The tag holds the reference string. The click handler turns it back into a
                    // String and uses it as the key into app.settings.withdrawals.
                    v.setTag(or.reference);
                    ((TextView) convertView.findViewById(R.id.tvRef)).setText(or.reference);
                    ((TextView) convertView.findViewById(R.id.tvAmount)).setText(or.amount);
                    ((TextView) convertView.findViewById(R.id.tvStatus)).setText("1".equals(or.status)?context.getString(R.string.cashmovement_Verified):("2".equals(or.status)?context.getString(R.string.cashmovement_Confirmed):("3".equals(or.status)?context.getString(R.string.cashmovement_Rejected):context.getString(R.string.cashmovement_NA))));
                    ((TextView) convertView.findViewById(R.id.tvReqdate)).setText(NumberUtils.formatDate(or.requestDate));

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String key = String.valueOf(v.getTag());
                            // currentFeed is set before the send, so whatever handles message 67
                            // finds the chosen entry.
                            app.currentFeed = app.settings.withdrawals.get(key);
                            MessageSender.send(sendMessenger, replyMessenger, 67, null);
                        }
                    });

                    // Even positions get list_row_even and odd positions get list_row_odd, reset
                    // on each bind because recycled views keep the old background.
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
