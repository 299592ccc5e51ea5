/*
 * Chart layer whose draw step prepares its second paint as an outline stroke in the stored color.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class ColoredStroke extends ChartLayer {
   public int color = -65536;
   public Paint paint2 = new Paint();

   @Override
   public final void draw(Canvas canvas) {
      paint2.setColor(this.color);
      paint2.setStyle(Paint.Style.STROKE);
   }
}
