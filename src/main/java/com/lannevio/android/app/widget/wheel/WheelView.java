/*
 * A drag picker drawn by hand: it asks its WheelViewAdapter for one view per row, caches them by
 * index, and draws the current row between two lines with neighbours above and below. onTouchEvent
 * adds vertical movement to dragOffset, turns each whole row height of it into a change of
 * currentItem through setCurrentItem, and keeps the remainder as a visual shift. setCurrentItem is
 * the single place that changes the item and tells the listeners. Registering the DataSetObserver
 * with the adapter lets data changes empty the row cache and redraw.
 */
package com.lannevio.android.app.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.trade.ui.widget.wheel.WheelChangeListener;
import app.trade.ui.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's rows are stacked, the current one in the middle between
 * two lines, and dragging up or down turns the wheel one row per row height. Each change of the
 * current item is told to the changeListeners.
 */
public class WheelView extends View {
	/**
	 * Public, so callers add and remove listeners on the list itself; setCurrentItem iterates over
	 * a copy.
	 */
	public List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/**
	 * Pixels dragged but not yet turned into a whole row; onDraw shifts every row by it.
	 */
	private float dragOffset;
	private float lastY;
	/**
	 * Row views by adapter index, passed back to the adapter as the view to reuse; emptied
	 * whenever the adapter or its data change.
	 */
	private final HashMap<Integer, View> itemViews = new HashMap<Integer, View>();
	private final Paint linePaint = new Paint();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemViews.clear();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			itemViews.clear();
			invalidate();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Detaches from the old adapter first, so its later changes no longer clear this wheel's
		// cache.
		if (viewAdapter != null) {
			viewAdapter.observers.remove(observer);
		}
		viewAdapter = adapter;
		if (adapter != null) {
			adapter.observers.add(observer);
		}
		// Also runs when the adapter is set to null; onDraw and onTouchEvent then do nothing.
		itemViews.clear();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the adapter's rows is ignored. */
	public void setCurrentItem(int index) {
		// Choosing the current index again returns early, so listeners hear only real changes and
		// dragOffset keeps its value.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		dragOffset = 0;
		invalidate();
		// Iterates over a copy, so a listener may add or remove listeners during the callback.
		for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changeListeners)) {
			listener.onWheelChanged(this, old, index);
		}
	}

	/** Turns the wheel to the item; the turn is not animated, so animated is not used. */
	public void scrollToItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	private int itemHeight() {
		// Both max calls guard against zero. For a height of 250 and 5 visible items each row is
		// 50; before layout, when the height is 0, the row height is 1.
		return Math.max(1, getHeight() / Math.max(1, visibleItems));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero, and dragging down (a positive offset) moves to
			// earlier items. With rows of 50 and an offset of 120, rows is 2, the target is
			// currentItem - 2 clamped to the adapter's range, and 20 px is left over.
			int rows = (int) (dragOffset / itemHeight());
			if (rows != 0) {
				int target = Math.max(0, Math.min(viewAdapter.getItemCount() - 1, currentItem - rows));
				// The remainder is worked out before setCurrentItem, which resets dragOffset to 0,
				// and restored afterwards. When clamping leaves the item unchanged, the offset is
				// still cut to the remainder.
				float rest = dragOffset - rows * itemHeight();
				setCurrentItem(target);
				dragOffset = rest;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the partial drag is dropped, and the rows snap back to the grid.
			dragOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int height = itemHeight();
		int width = getWidth();
		// The top of the centre row, so the current item sits in the vertical middle.
		int middle = getHeight() / 2 - height / 2;
		// One extra row each side covers rows shifted into view by dragOffset. For example, 5
		// visible items give half 3, so indices current-3 to current+3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= viewAdapter.getItemCount()) {
				continue;
			}
			// Indices outside the adapter are skipped above, so only existing rows are requested
			// and cached.
			View view = viewAdapter.getItemView(i, itemViews.get(i), null);
			itemViews.put(i, view);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			canvas.save();
			// Each row is laid out at the origin and moved into place: the centre row's top, plus
			// whole rows away from the current one, plus the drag.
			canvas.translate(0, middle + (i - currentItem) * height + dragOffset);
			view.draw(canvas);
			canvas.restore();
		}
		linePaint.setColor(0xFF888888);
		// The two lines mark the top and bottom of the centre row, whose height is one row height.
		canvas.drawLine(0, middle, width, middle, linePaint);
		canvas.drawLine(0, middle + height, width, middle + height, linePaint);
	}
}
