/*
 * Serves a fixed array as wheel rows: the count is the array's length, and each row's text is
 * String.valueOf of its item.
 */
package app.trade.ui.widget.wheel.adapter;

import android.content.Context;

/**
 * A wheel adapter over an array; each row shows its item's text.
 */
public class WheelArrayAdapter<T> extends WheelViewAdapter {
	public T[] items;

	public WheelArrayAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	public void setItems(T[] items) {
		this.items = items;
		notifyDataChanged();
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array gives null text instead of throwing.
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
