/*
 * Turns Android gesture callbacks into chart actions. A scroll is wrapped as a PinchGesture and
 * offered to the chart's panels first; only a scroll they don't claim can drag the date axis. Taps
 * become TouchEvent objects tagged 1 for a single tap and 2 for a double tap, and are passed to
 * the panels. The chart's gestureActive flag records that a scroll sequence has begun, and
 * scaleChanged turns scrolling off.
 */
package app.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ChartView chart;
    
    public ChartGestureListener(ChartView aChart) { 
        super();    
        chart = aChart;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While scaleChanged is set, scrolls are declined before anything else runs, so
        // gestureActive is left as it was.
        if (chart.scaleChanged) {
            return false;
        }
        PinchGesture scrollEvent = new PinchGesture(e1, e2);
        scrollEvent.scrollX = distanceX;
        scrollEvent.scrollY = distanceY;
        // The first scroll of a sequence is tagged Begin. gestureActive then stays true, so later
        // scrolls are tagged Changed; nothing in this class clears it.
        scrollEvent.listener = chart.gestureActive ? GestureState.GestureStateChanged : GestureState.GestureStateBegin;
        chart.gestureActive = true;
        
        if (chart.chartPanels.handleScroll(scrollEvent)) {
            return true;
        }

        DateAxis scale = chart.dateScalePanel;
        boolean handled = false;
        switch (scrollEvent.listener) {
            case GestureStateBegin:
                // A drag starts only when the first touch lies in the date area. Steps smaller
                // than the axis zoom value don't scroll; for example, with zoom 5 a 3-pixel move
                // is ignored.
                if (scale.isInDateArea(scrollEvent.first.getX(), scrollEvent.first.getY())) {
                    scale.dragging = true;
                    handled = true;
                    if (Math.abs(scrollEvent.scrollX) >= scale.zoom) {
                        scale.chart.scrollBy(scrollEvent.scrollX);
                    }
                }
                break;
            case GestureStateChanged:
                if (scale.dragging && (Math.abs(scrollEvent.scrollX) >= scale.zoom)) {
                    scale.chart.scrollBy(scrollEvent.scrollX);
                    handled = true;
                } else {
                    scale.dragging = false;
                }
                break;
            default:
                scale.dragging = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) { 
        TouchEvent touch = new TouchEvent(e);
        // Pointer index 2 tells the panels' touch handling that this was a double tap.
        touch.pointerIndex = 2;
        if (chart.chartPanels.handleTouchEvent(touch)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent side) { 
        TouchEvent touch = new TouchEvent(side);
        touch.pointerIndex = 1;
        if (chart.chartPanels.handleTouchEvent(touch)) {
            return true;
        }
        return false;
    }
}
