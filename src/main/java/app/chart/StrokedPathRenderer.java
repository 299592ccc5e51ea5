/*
 * Holds paint, style and range settings for drawing chart paths, including a gray dashed style
 * whose dash scales with display density. drawShadowedPath draws the path shifted down by
 * shadowSize with the stroke paint, then fills it in color, all inside a save and restore of the
 * canvas.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.text.NumberFormat;

final public class StrokedPathRenderer {
	public float minValue, maxValue;

	public TextStyle pathSettings;
	public boolean visible;
	public int color;
	public Path currentPath;
	public Path previousPath;
	public float offset = 0;
	public NumberFormat numberFormat;
	public LineStyle defaultStroke = new LineStyle(0xFF0000FF, 1);
	public LineStyle dashedStyle;
	public Paint strokePaint;
	public Paint dashedPaint;
	public Paint auxPaint;
	public float rangeStart, rangeEnd;

	public StrokedPathRenderer(float textSize) {
		pathSettings = new TextStyle();
		pathSettings.textSize = textSize;
		color = Color.WHITE;
		visible = true;
		currentPath = null;
		previousPath = null;
		numberFormat = new DecimalFormat();
		auxPaint = new Paint();
		strokePaint = new Paint();
		dashedStyle = new LineStyle(Color.GRAY, 2);
		// Dash and gap are each 8 times display density; at density 2 both are 16 pixels.
		dashedStyle.setDashPattern(new ScaledArray(new float[] { 8 * ChartView.displayDensity, 8 * ChartView.displayDensity }, 0));
		dashedPaint = new Paint();
		dashedStyle.applyTo(dashedPaint);
	}
	
	public final void drawShadowedPath(Path path, Canvas g, float shadowSize) {
		g.save();
		g.translate(0, shadowSize);
		g.drawPath(path, strokePaint);
		// The style and color changes stay on strokePaint after restore, since restore only resets
		// the canvas.
		strokePaint.setStyle(Paint.Style.FILL);
		strokePaint.setColor(color);
		g.drawPath(path, strokePaint);
		g.restore();
	}

}
