/*
 * Holds a plotted point's shape, position, size and centre as plain mutable fields.
 */
package app.chart;

import android.graphics.PointF;

public final class PlotPoint {
    public GestureState shape;
    public float x;
    public float y;
    public float size;
    public PointF center;
}
