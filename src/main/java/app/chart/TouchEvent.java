/*
 * Wraps a MotionEvent through MotionEventPair and adds a pointer index that starts at 0.
 */
package app.chart;

import android.view.MotionEvent;

public final class TouchEvent extends MotionEventPair {
    public int pointerIndex = 0;

    public TouchEvent(MotionEvent motionEvent) {
        super(motionEvent);
    }
}
