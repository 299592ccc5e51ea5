/*
 * Draws open-high-low-close bars on an Android canvas from arrays of screen coordinates. It draws
 * one bar for each index from base through topY inclusive, with a high-low line, an open tick and
 * a close tick.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BarRenderer implements Renderer {
    @Override
    public final void draw(Canvas canvas, int right, int base, int topY, int[] xX, int[] hY, int[] lY, int[] oY, int[] cY, IndexRange dataRange) {
        paint.setAntiAlias(true);
        paint.setColor(fillColor);

        for (; base <= topY; base++) {
            // An exception at an index, such as an array shorter than topY, skips that bar
            // silently.
            try {
                // The colour is upColor when oY is less than cY at this index and downColor
                // otherwise.
                int color = oY[base] < cY[base] ? upColor : downColor;
                paint.setColor(color);
                canvas.drawLine(xX[base], hY[base], xX[base], lY[base], paint);
                // The open tick reaches right pixels to the left of the bar's x, and the close
                // tick reaches the same distance to the right.
                canvas.drawLine(xX[base] - right, oY[base], xX[base], oY[base], paint);
                canvas.drawLine(xX[base], cY[base], xX[base] + right, cY[base], paint);
            } catch (Exception exception) {
            }
        }
    }

    public Paint paint;
    public int fillColor;
    public int upColor;
    public int downColor;

    public BarRenderer(int downColor, int upColor) {
        paint = new Paint();
        fillColor = Color.rgb(151, 255, 254);
        this.upColor = Color.rgb(151, 255, 254);
        this.downColor = Color.rgb(151, 255, 254);
        this.downColor = downColor;
        this.upColor = upColor;
    }
}
