/*
 * Supplies a wheel picker with the open orders, highest key first, behind a blank placeholder at
 * position 0. setOrders copies the order map and rebuilds the sorted key list under the orderKeys
 * lock, then notifies the wheel; getItemView maps wheel position p to orderKeys[p - 1] and fills
 * in side, lots, reference and price. Orders of the same type as an optional highlighted order are
 * shown dimmed and disabled.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.model.Record;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class OrderWheelAdapter extends WheelViewAdapter {
	public LayoutInflater inflater;
	public HashMap<Integer, Record> orders = null;
	public ArrayList<Integer> orderKeys = new ArrayList<Integer>();
	/**
	 * Optional; when set, rows whose record type matches its type are disabled and drawn at 30%
	 * opacity.
	 */
	public Record highlightedOrder = null;
	
	public OrderWheelAdapter(Context context, HashMap<Integer, Record> orders, Messenger messenger, Messenger replyMessenger) {
		super(context);
        inflater = LayoutInflater.from(context);
        MobileTraderApplication app = (MobileTraderApplication) context.getApplicationContext();
        
        setOrders(orders);
	}
	
	public OrderWheelAdapter(Context context, HashMap<Integer, Record> orders, Messenger messenger, Messenger replyMessenger, Record order) {
		super(context);
        inflater = LayoutInflater.from(context);
        MobileTraderApplication app = (MobileTraderApplication) context.getApplicationContext();
        
        // Set before setOrders so the change notifications it fires already see the highlight.
        highlightedOrder = order;
        
        setOrders(orders);
	}
	
	public void setOrders(HashMap<Integer, Record> orders) {
		synchronized (orderKeys) {
			// Rows read from this copy, so later changes to the caller's map are not seen until
			// setOrders runs again.
			this.orders = (HashMap<Integer, Record>) orders.clone();
			orderKeys.clear();
			orderKeys.addAll(orders.keySet());
			// Descending: keys 5, 12 and 9 become 12, 9, 5, so wheel position 1 shows order 12.
			Collections.sort(orderKeys, Collections.reverseOrder());
			
			notifyDataChanged();
			notifyDataInvalidated();
		}
	}

	// the first row is an empty "-" entry
	@Override
	public int getItemCount() {
		return orderKeys.size() + 1;
	}

	@Override
	public CharSequence getItemText(int position) {
		if (position == 0) {
			return "-";
		}
		else {
			// Position 1 maps to the first sorted key because position 0 is the placeholder.
			String text = orders.get(orderKeys.get(position - 1)).getText();
			return text;
		}
	}

	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		// The placeholder and the empty case both return an invisible view, which keeps the
		// wheel's slot without showing content.
		if (orderKeys.isEmpty() || position == 0) {
			if (view == null) {
				view = inflater.inflate(R.layout.wheel_order_item, null);
			}
			view.setVisibility(View.INVISIBLE);
			return view;
		}

		synchronized (orderKeys) {
			// Checked again while holding the lock that setOrders takes.
			if (orderKeys.size() <= 0) {
				if (view == null) {
					view = inflater.inflate(R.layout.wheel_order_item, null);
				}
				view.setVisibility(View.INVISIBLE);
				return view;
			}
			if (view == null) {
				view = inflater.inflate(R.layout.wheel_order_item, null);
			}
			Record record = orders.get(orderKeys.get(position - 1));
			// Visibility, enabled state and alpha are reset because a recycled view may have been
			// the hidden placeholder or a dimmed row.
			view.setVisibility(View.VISIBLE);
			view.setEnabled(true);
			view.setAlpha(1f);
			if (record != null) {
				if (highlightedOrder != null && record.type == highlightedOrder.type) {
					view.setEnabled(false);
					view.setAlpha(0.3f);
				}
	    		Locale locale = Locale.getDefault();
	    		
	    		TextView tv = (TextView) view.findViewById(R.id.tvBuySell);
				// Only side "B" reads as buy; any other value, null included, reads as sell.
				if ("B".equals(record.side)) {
					tv.setText(R.string.lb_buy);
				}
				else {
					tv.setText(R.string.lb_sell);
				}
	    		tv = (TextView) view.findViewById(R.id.tvOldLot);
	    		// Quantity is shown in lots: 250 over a contractSize of 100 gives 2.5 before
	    		// formatting.
	    		tv.setText(NumberUtils.formatLots(record.quantity/record.instrument.contractSize));
	    		tv = (TextView) view.findViewById(R.id.tvRef);
	    		tv.setText(record.getText());
	    		tv = (TextView) view.findViewById(R.id.tvReqRate);
	    		tv.setText(NumberUtils.formatPrice(record.price, record.instrument.digits, record.instrument.digits));
			}
		}
		return view;
	}
}
