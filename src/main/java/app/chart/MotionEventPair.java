/*
 * Holds one or two motion events; the one-event constructor leaves second null.
 */
package app.chart;

import android.view.MotionEvent;

public class MotionEventPair {
	public MotionEvent first;
	public MotionEvent second;

	public MotionEventPair(MotionEvent f, MotionEvent s) {
		first = f;
		second = s;
	}
	
	public MotionEventPair(MotionEvent f) {
		first = f;
	}
}
