/*
 * Public-field holder for one legend: its labels, the style mapper, its colours and Paint, a
 * layer, and a start and end index.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Defaults are colour rgb(18, 40, 73) and layer -1.
 */
public final class LegendStyle {
    public String[] labels;
    public PriceAxisMapper style;
    public int color = Color.rgb(18, 40, 73);
    public Paint paint = new Paint();
    public int layer = -1;
    public int[] colors;
    public int startIndex;
    public int endIndex;
}
