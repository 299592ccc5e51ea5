package com.client.android.app.widget.dragsort;

/**
 * A list whose rows can be dragged: its screen is told of a drag (the screen declares no
 * member of it).
 */
public interface DragListener {
}
