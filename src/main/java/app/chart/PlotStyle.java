/*
 * Mutable holder for plot settings: sizes, font, line width, colors, paint, alpha and labels.
 */
package app.chart;

import android.graphics.Paint;

public final class PlotStyle {
	public int width;
	public int height;
	public int fontSize;
	public int lineWidth;
	public int[] colors;
	public Paint paint;
	public int alpha;
	public DateLabels style;
	public String[] labels;
}
