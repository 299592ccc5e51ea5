/*
 * Lists executed orders from a private copy of the order map, sorted by descending key. setOrders
 * replaces the copy and the key list together, and getView reads both under the same lock, so a
 * row is never built from a half-swapped list. A row's click looks the order up again by its key
 * in app.settings.executedOrders rather than in the copy, stores it as the selected item and sends
 * message 39 with no payload.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Record;
import app.trade.ui.util.NumberUtils;
import app.util.MessageSender;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Adapter for the executed-order list, highest order number first. A tapped row selects its
 * order (app.selectedItem) and asks the service (39) for the detail.
 */
public class ExecutedOrderAdapter extends BaseAdapter {
	public HashMap<Integer, Record> orders = null;
	public ArrayList<Integer> sortedKeys = new ArrayList<Integer>();
	public LayoutInflater inflater;
	public MobileTraderApplication app;
	public Messenger sendMessenger, replyMessenger;

	public ExecutedOrderAdapter(Context context, HashMap<Integer, Record> theOrders, Messenger sendMessenger,
			Messenger replyMessenger) {
		inflater = LayoutInflater.from(context);
		app = (MobileTraderApplication) context.getApplicationContext();
		this.sendMessenger = sendMessenger;
		this.replyMessenger = replyMessenger;
		setOrders(theOrders);
	}

	/** Keeps a shallow copy of the map; the rows change with the next call. */
	public void setOrders(HashMap<Integer, Record> theOrders) {
		synchronized (sortedKeys) {
			orders = (HashMap<Integer, Record>) theOrders.clone();
			sortedKeys.clear();
			sortedKeys.addAll(orders.keySet());
			// Keys are sorted high to low: keys 12, 40 and 7 give rows 40, 12, 7.
			Collections.sort(sortedKeys, Collections.reverseOrder());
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
		synchronized (sortedKeys) {
			if (convertView == null)
				convertView = inflater.inflate(AppConfig.useNewLayout ? R.layout.list_item_executed_order_new
						: R.layout.list_item_executed_order, null);
			Record or = orders.get(sortedKeys.get(position));
			View v = convertView.findViewById(R.id.llOrder);
			// The tag is rewritten on every bind because a recycled row still carries the key of
			// the order it showed before.
			v.setTag(sortedKeys.get(position));
			((TextView) convertView.findViewById(R.id.lbContract)).setText(or.instrument.getLocalizedName(Locale.getDefault()));
			((TextView) convertView.findViewById(R.id.lbTranDate)).setText(NumberUtils.formatDateTime(or.executedTime));
			// formatLots receives the quantity divided by the instrument's contract size, so the
			// row shows lots rather than raw quantity.
			String lots = NumberUtils.formatLots(or.quantity / or.instrument.contractSize);
			((TextView) convertView.findViewById(R.id.lbBuy)).setText("B".equals(or.side) ? lots : "");
			((TextView) convertView.findViewById(R.id.lbSell)).setText("B".equals(or.side) ? "" : lots);
			int digits = or.instrument.digits;
			((TextView) convertView.findViewById(R.id.lbExecPrice)).setText(NumberUtils.formatPrice(or.price, digits, digits));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.selectedItem = app.settings.executedOrders.get((Integer) v.getTag());
					MessageSender.send(sendMessenger, replyMessenger, 39, null);
				}
			});
			// Backgrounds alternate by position: rows 0, 2 and 4 take list_row_even, and rows 1, 3
			// and 5 take list_row_odd.
			v.setBackgroundResource(position % 2 != 0 ? R.drawable.list_row_odd : R.drawable.list_row_even);
			return convertView;
		}
	}
}
