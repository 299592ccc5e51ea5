/*
 * Holds the state and behaviour shared by user drawings on a chart panel. It has a paint, the
 * current drawing action, and a magnet mode that decides how a touch point becomes an anchor.
 * Selection goes through ChartView.selectedDrawing, so only one drawing is selected at a time.
 * finishDrawing and redraw tell the owning chart to release the drawing and to repaint its
 * overlay.
 */
package app.chart;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

public abstract class DrawingObject extends ChartTool {
    public final Paint paint = new Paint();
    public LineStyle eventHandler;
    public DrawingAction drawingAction = DrawingAction.DrawingActionNone;
    public int magnetKind = ChartConstants.typeTwo;

    public DrawingObject(Panel p) {
        panel = p;
    }

    /**
     * Accepts input only when visible, enabled and not already active.
     */
    public final boolean isInteractive() {
        if (visible && enabled && !active) {
            return true;
        }
        return false;
    }

    public final boolean isActive() {
        if (visible && selected && !active) {
            return true;
        }
        return false;
    }

    /**
     * Keeps at most one drawing selected. For example, if A is selected and B is set to true, B
     * becomes the chart's selection and the loop runs again with A and false, which clears A and
     * then stops. Setting false on the selected drawing clears the chart's selection.
     */
    @Override
    public final void setSelected(boolean flag) {
        DrawingObject current = this;
        do {
            current.selected = flag;
            // The loop ends when the chart has no selection and the flag is false, or when another
            // drawing is selected and this call deselects a drawing other than that one.
            if (!((current.panel.chart.selectedDrawing == null) ? flag : (current.panel.chart.selectedDrawing == current || flag)))
                break;
            DrawingObject previous = current.panel.chart.selectedDrawing;
            ChartView chart = current.panel.chart;
            DrawingObject selected = null;
            if (current.selected) {
                selected = current;
            }
            chart.selectedDrawing = selected;
            // Stops once the selection has not changed or nothing was selected before; otherwise
            // the previous drawing still needs deselecting.
            if (current.panel.chart.selectedDrawing == previous || previous == null) {
                break;
            }
            flag = false;
            current = previous;
        } while (true);
    }

    /**
     * Mode 1 keeps the raw pixel point. Mode 2 converts x to a date and y to a price value, and
     * returns null if either conversion throws. Any other mode is logged and returns null.
     */
    public final PointMapper getMagnetizedPoint(PointF pointf) {
        switch (magnetKind) {
            case 1:
                return new FixedPointProvider(pointf.x, pointf.y);

            case 2:
                PointMapper datepointmapper = null;
                Panel panel2 = panel;
                if (panel2 == null) {
                    throw new NullPointerException();
                }
                try {
                    datepointmapper = new DatePointMapper(panel2.chart.getDateScale().xToDate(pointf.x), panel.priceAxis.pixelToValue(pointf.y));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return datepointmapper;
        }
        Log.e("SCXDrawing:[getPointAtLoction]", "Unknown magnetize kind.");
        return null;
    }

    /**
     * Releases this drawing from the chart if it is the one being drawn, then tells the
     * user-drawing listener's delegate to refresh.
     */
    public final void finishDrawing() {
        if (this == panel.chart.getUserDrawing()) {
            panel.chart.setUserDrawing(null);
        }
        if (panel.chart.userDrawingListener != null) {
            ((ContextHolder) panel.chart.userDrawingListener).delegate.refresh();
        }
    }

    @Override
    public final void redraw() {
        // The flag is set before invalidate, so the overlay is rebuilt on the next draw.
        panel.chart.overlayPending = true;
        panel.chart.invalidate();
    }

    public DrawingObject() {
    }
}
