/*
 * Base chart layer with its own Paint and formatter; draw does nothing unless overridden.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ChartLayer {

  public ChartFormatHolder formatter;
  public Paint paint = new Paint();

  public void draw(Canvas g) {};

}
