/*
 * Shows running orders from a snapshot of the caller's map. setItems clones the map while holding
 * it as a lock, then swaps in the copy and its descending key list under the orderKeys lock. Rows
 * read that snapshot, so later changes to the source map appear only after the next setItems. A
 * tap selects the order by its index in app.settings.orderList and sends message 35 with no
 * payload.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.model.StatementRecord;
import app.trade.ui.util.NumberUtils;
import app.util.MessageSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * The running orders, from a copy of the order map, newest (largest order number) first. A tap
 * selects the order and asks the service for its detail (35, answered by 25).
 */
public class OrderListAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public MobileTraderApplication app;
	public Messenger sendMessenger;
	public Messenger replyMessenger;
	public HashMap<Integer, StatementRecord> orders;
	public final ArrayList<Integer> orderKeys = new ArrayList<Integer>();

	public OrderListAdapter(Context context, HashMap<Integer, StatementRecord> orders, Messenger sendMessenger, Messenger replyMessenger) {
		this.inflater = LayoutInflater.from(context);
		this.app = (MobileTraderApplication) context.getApplicationContext();
		this.sendMessenger = sendMessenger;
		this.replyMessenger = replyMessenger;
		setItems(orders);
	}

	@SuppressWarnings("unchecked")
	public void setItems(HashMap<Integer, StatementRecord> orders) {
		HashMap<Integer, StatementRecord> copy;
		// Locking the passed map keeps the clone consistent only against writers that lock that
		// same map.
		synchronized (orders) {
			copy = (HashMap<Integer, StatementRecord>) orders.clone();
		}
		synchronized (orderKeys) {
			this.orders = copy;
			orderKeys.clear();
			orderKeys.addAll(copy.keySet());
			Collections.sort(orderKeys, Collections.reverseOrder());
		}
	}

	@Override
	public int getCount() {
		return orderKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(orderKeys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is refilled in full below, including its click listener, so nothing from
		// its earlier order remains.
		View view = convertView == null ? inflater.inflate(R.layout.list_item_running_order, null) : convertView;
		// Declared final so the click listener below can capture this row's order.
		final StatementRecord order = (StatementRecord) getItem(position);
		int digits = order.instrument.digits;
		((TextView) view.findViewById(R.id.tvContract)).setText(order.instrument.getLocalizedName(Locale.getDefault()));
		((TextView) view.findViewById(R.id.tvBuySell)).setText("B".equals(order.side) ? R.string.lb_buy : R.string.lb_sell);
		((TextView) view.findViewById(R.id.tvLot)).setText(NumberUtils.formatLots(order.quantity / order.instrument.contractSize));
		((TextView) view.findViewById(R.id.tvTPrice)).setText(NumberUtils.formatPrice(order.price, digits, digits));
		((TextView) view.findViewById(R.id.tvRef)).setText(order.getText());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// indexOf matches by equals against the app's list, not the snapshot; the clone is
				// shallow, so its values are the same objects, but an order no longer in that list
				// gives -1.
				app.selectItemAt(app.settings.orderList.indexOf(order));
				MessageSender.send(sendMessenger, replyMessenger, 35, null);
			}
		});
		return view;
	}
}
