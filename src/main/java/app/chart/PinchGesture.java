package app.chart;

import android.view.MotionEvent;

/**
 * Pairs two motion events and carries scroll offsets plus a GestureState.
 */
public final class PinchGesture extends MotionEventPair {

    // Instance variables
    public float scrollX, scrollY;
    public GestureState listener;

    // Constructors
    public PinchGesture(final MotionEvent ev1, final MotionEvent ev2) {
        super(ev1, ev2);
    }

}
