/*
 * Plain mutable holder for a paint, color, width, four pixel bounds, a limit and date labels used
 * together for one plot.
 */
package app.chart;

import android.graphics.Paint;

public final class PlotDrawParams {
    public Paint paint;
    public int color;
    public int width;
    public int start, end, top, bottom;
    public int limit;
    public DateLabels series;
}
