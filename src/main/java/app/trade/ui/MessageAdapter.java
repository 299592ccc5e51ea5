/*
 * Lists notices newest first. updateItems keeps a copy of the id-to-notice map and rebuilds
 * sortedKeys in descending id order; getItem and getView look up notices through it by position.
 * Notice ids come from a rising counter, so a higher id means a later notice. The Messenger
 * arguments of updateItems are not used.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Notice;

import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {

	public HashMap<Integer, Notice> items = null;

	public ArrayList<Integer> sortedKeys = new ArrayList<Integer>();

	public LayoutInflater inflater;

	public MessageAdapter(final Context context,
			final HashMap<Integer, Notice> _items) {
		this.items = _items;
		inflater = LayoutInflater.from(context);
		this.updateItems(_items, null, null);
	}

	public void updateItems(HashMap<Integer, Notice> _items,
			Messenger livePriceFeed, Messenger livePriceFeedApp) {

		synchronized (sortedKeys) {
			// items becomes a shallow copy, so later changes to the caller's map do not show until
			// the next updateItems call.
			items = (HashMap<Integer, Notice>) _items
					.clone();
			sortedKeys.clear();
			sortedKeys.addAll(_items.keySet());
		}
		
		// newest (highest key) first
		Collections.sort(sortedKeys, new Comparator() {

			@Override
			public int compare(Object objA, Object objB) {

				Integer a = (Integer) objA;
				Integer b = (Integer) objB;

				if (a.intValue() > b.intValue()) {
					return -1;
				} else if (b.intValue() > a.intValue()) {
					return 1;
				} else
					return 0;
			};
		});

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(sortedKeys.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a notice when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		synchronized (sortedKeys) {

			try {

				// With no keys the transaction row layout is returned instead of a message row.
				if (0 >= this.sortedKeys.size())
					return inflater.inflate(R.layout.list_item_transaction,
							null);

				View view = convertView;
				// A recycled view is reused; only a missing one is inflated.
				if (view == null) {
					view = inflater.inflate(R.layout.list_system_message, null);
				}

				Notice item = this.items.get(sortedKeys.get(position));

				((TextView) view.findViewById(R.id.tvMsgTime)).setText(item
						.time.toLocaleString());
				((TextView) view.findViewById(R.id.tvMsgContent))
						.setText(item.message == null ? String.valueOf(item
								.code) : String.valueOf(item.message));

				// Storing the notice as the tag lets code holding the view get its notice back.
				view.setTag(item);
				return view;

			} catch (Exception e) {
				// Any failure, such as a position past the end of sortedKeys or a notice with no
				// time, yields the transaction layout instead of an error.
				return inflater.inflate(R.layout.list_item_transaction, null);
			}
		}
	}

}
