/*
 * Base for wheel row sources: subclasses give the count and each row's text, and getItemView turns
 * a row into a view, reusing a recycled TextView when given one. Changes reach the registered
 * DataSetObservers through the two notify methods.
 */
package app.trade.ui.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a wheel. A row is shown as the view of getItemView; by default a centred TextView
 * with getItemText. The wheel that shows the adapter registers as an observer and redraws when
 * told of a change.
 */
public abstract class WheelViewAdapter {
	public Context context;
	public List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public WheelViewAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemCount();

	public abstract CharSequence getItemText(int index);

	public View getItemView(int index, View convertView, ViewGroup parent) {
		// A recycled view may still show another row, so gravity and text are set on every call. A
		// convertView that is not a TextView is replaced.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(getItemText(index));
		return view;
	}

	public void notifyDataChanged() {
		// Looping over a copy lets an observer add or remove observers from its callback without a
		// ConcurrentModificationException.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
			observer.onChanged();
		}
	}

	public void notifyDataInvalidated() {
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
			observer.onInvalidated();
		}
	}
}
