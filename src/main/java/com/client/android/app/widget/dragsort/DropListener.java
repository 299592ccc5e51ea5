/*
 * Called with a dragged row's old and new list positions.
 */
package com.client.android.app.widget.dragsort;

/**
 * A row dragged from one place of a list was dropped at another.
 */
public interface DropListener {
	void moveItem(int from, int to);
}
