/*
 * A plain holder of a panel's drawing state: a visibility flag, paints, scale styles, a value
 * format, line and fill paths, and size, offset and scale values.
 */
package app.chart;

import android.graphics.Paint;
import android.graphics.Path;

import java.text.NumberFormat;

public final class PanelRenderState {
	public boolean visible; 
	public Paint linePaint;
	public Paint fillPaint;
	public Paint textPaint;

	public TextStyle   priceScale;
	public LineStyle   valueScale;
	public NumberFormat valueFormat;

	public Path    linePath;
	public Path    fillPath;
	public float   width, height;
	public float   offsetX, offsetY;
	public float   scaleX, scaleY;
}
