/*
 * Draws square markers on a Canvas with one reused fillPaint. The background style is applied and
 * the rectangle filled, then the gradient decoration is applied to the same Paint and the
 * rectangle filled again. All drawing happens inside a Canvas save and restore.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public final class PointMarkerRenderer {

	public LineStyle background;
	public GradientStyle decoration;
	public Paint fillPaint;
	public float markerHeight;
	public float markerWidth;

  public PointMarkerRenderer() {
	  markerWidth = 12.0f;
	  markerHeight = markerWidth;
    background = new LineStyle();
    this.decoration = new GradientStyle(ScaleConstants.MODE_FIRST);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
    decoration.color = -1;
    fillPaint = new Paint();
  }

  /**
   * Draws a square centred on the point; at the default size 12, a point at (50, 50) spans 44 to
   * 56.
   */
  public final void drawMarker(final PointF point, final Canvas g) {
    g.save();
    final float startX = point.x - markerWidth / 2.0f;
    final float startY = point.y - markerHeight / 2.0f;
    final RectF rectangle = new RectF(startX, startY, startX + markerWidth,
        startY + markerHeight);

    // sort() keeps left <= right and top <= bottom even if a size is negative.
    rectangle.sort();

    /* Decorate marker background */
    background.applyTo(fillPaint);
    g.drawRect(rectangle, fillPaint);
    // decoration is a public field and may be set to null; the rectangle is then filled twice with
    // the background paint.
    if (decoration != null) {
      decoration.apply(fillPaint, rectangle);
    }
    // The second fill paints the decoration over the plain background.
    g.drawRect(rectangle, fillPaint);
    g.restore();
  }

}
