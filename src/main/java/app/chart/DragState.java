/*
 * Tracks whether a drag is under way and the point where it began.
 */
package app.chart;

public final class DragState {

	public boolean dragging;
	public float startX, startY;

}
