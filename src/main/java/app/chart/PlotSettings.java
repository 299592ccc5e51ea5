package app.chart;

import android.graphics.Paint;

import app.graphics.AxisScale;
import app.graphics.format.TextFormat;

public final class PlotSettings {
    public int order;
    public DateAxis series;
    public AxisScale axisScale;
    public float strokeWidth;
    public LineStyle colorScheme;
    public TextStyle lineStyle;
    public Paint strokePaint;
    public Paint fillPaint;
    public TextFormat textStyle;
}
