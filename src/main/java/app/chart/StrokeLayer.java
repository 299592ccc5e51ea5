/*
 * Layer holding its own stroke paint and a colour that defaults to white.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class StrokeLayer extends ChartLayer {

  public Paint strokePaint;
  public int color;

  public StrokeLayer() {
    strokePaint = new Paint();
    color = Color.WHITE;
  }

  /**
   * Only sets the paint's colour and stroke style when the formatter, read as IntArrayData, has
   * values; nothing is drawn on the canvas.
   */
  @Override
  public final void draw(final Canvas g) {
    if (((IntArrayData)formatter).values != null) {
      strokePaint.setColor(color);
      strokePaint.setStyle(Paint.Style.STROKE);
    }
  }

}
