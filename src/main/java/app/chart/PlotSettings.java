/*
 * Plain holder for one plot's settings: order, axes, stroke width, colour and text styles, and
 * stroke and fill paints, with no behaviour.
 */
package app.chart;

import android.graphics.Paint;

import org.joda.time.DateTime;
import app.graphics.format.TextFormat;

public final class PlotSettings {
    public int order;
    public DateAxis series;
    public DateTime axisScale;
    public float strokeWidth;
    public LineStyle colorScheme;
    public TextStyle lineStyle;
    public Paint strokePaint;
    public Paint fillPaint;
    public TextFormat textStyle;
}
