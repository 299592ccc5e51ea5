/*
 * Lets the user reorder list rows by long-pressing one and dragging a snapshot of it. Every touch
 * passes through the gesture detector in dispatchTouchEvent, and its long press calls pickUp,
 * which captures the row's bitmap and puts dispatchTouchEvent into drag mode. In that mode a move
 * only updates dragY and redraws, and lifting the finger reports the target position to the
 * DropListener. dispatchDraw paints the snapshot over the rows, offset by how far the finger has
 * moved since the press.
 */
package com.client.android.app.widget.dragsort;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be put in another order: a long press picks a row up, its image follows
 * the finger, and where it is let go the DropListener is handed (from, to) to move the item.
 */
public class DragSortListView extends ListView {
	private DropListener dropListener;
	private final GestureDetector gestures;
	/** The row picked up (INVALID_POSITION while none), its image, its top and where the finger went down. */
	private int dragFrom = INVALID_POSITION;
	private Bitmap dragImage;
	private float dragTop, downY, dragY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				pickUp(e);
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	void pickUp(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		// No drag starts without a listener to receive it, so the drop in dispatchTouchEvent can
		// call the listener unchecked.
		if (dropListener == null || position == INVALID_POSITION)
			return;
		// getChildAt takes an index among the visible children, hence the adapter position minus
		// the first visible one.
		View row = getChildAt(position - getFirstVisiblePosition());
		dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragImage));
		dragFrom = position;
		dragTop = row.getTop();
		downY = dragY = e.getY();
		// the row and the list let go of the touch: from here on it drags the row
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestures.onTouchEvent(ev);
		// Outside a drag the list scrolls and clicks normally; during one, every event is consumed
		// here and none reach the rows.
		if (dragFrom == INVALID_POSITION)
			return super.dispatchTouchEvent(ev);
		dragY = ev.getY();
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// let go below the last row (or above the first) it goes last (first)
			int to = pointToPosition((int) ev.getX(), (int) dragY);
			if (to == INVALID_POSITION)
				to = dragY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
			if (to != dragFrom)
				dropListener.moveItem(dragFrom, to);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragFrom = INVALID_POSITION;
			dragImage = null;
		}
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null)
			canvas.drawBitmap(dragImage, 0, dragTop + dragY - downY, null);
	}
}
