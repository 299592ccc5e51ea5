/*
 * Draws candlesticks on an Android canvas from arrays of screen coordinates, for indices
 * selectedIndex through lastIndex inclusive. Each index gets a stroked high-low wick, then a body
 * between oY and cY that is right pixels wide on each side of x. The colour carries over between
 * iterations and changes only when cY differs from the previous index. Bodies where oY is below cY
 * are filled in that colour. Other bodies are filled with fillColor and outlined in the colour.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class CandleRenderer implements Renderer {
    @Override
    public final void draw(Canvas canvas, int right, int selectedIndex, int lastIndex, int[] xX, int[] hY, int[] lY,
            int[] oY, int[] cY, IndexRange currentRange) {
        paint.setAntiAlias(true);
        int color = upColor;
        for (; selectedIndex <= lastIndex; selectedIndex++) {
            try {
                // Index 0 has no previous close, so its own open and close decide: oY less than cY
                // gives downColor, otherwise upColor.
                if (selectedIndex == 0) {
                    if (oY[selectedIndex] < cY[selectedIndex]) {
                        color = downColor;
                    } else {
                        color = upColor;
                    }
                } else if (cY[selectedIndex] >= cY[selectedIndex - 1]) {
                    // Only a cY strictly greater than the previous one switches to downColor. An
                    // equal cY keeps the prior iteration's colour, so cY 120 after 120 repeats the
                    // last candle's colour.
                    if (cY[selectedIndex] > cY[selectedIndex - 1]) {
                        color = downColor;
                    }
                } else {
                    // A cY lower than the previous index gives upColor.
                    color = upColor;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                canvas.drawLine(xX[selectedIndex], hY[selectedIndex], xX[selectedIndex], lY[selectedIndex],
                        paint);
                if (oY[selectedIndex] < cY[selectedIndex]) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    canvas.drawRect(xX[selectedIndex] - right, oY[selectedIndex], xX[selectedIndex] + right,
                            cY[selectedIndex], paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fillColor);
                    canvas.drawRect(xX[selectedIndex] - right, cY[selectedIndex], xX[selectedIndex] + right,
                            oY[selectedIndex], paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(color);
                    // When open and close are equal the rectangle has zero height, so a horizontal
                    // line marks the body instead.
                    if (oY[selectedIndex] == cY[selectedIndex]) {
                        canvas.drawLine(xX[selectedIndex] - right, cY[selectedIndex], xX[selectedIndex] + right,
                                oY[selectedIndex], paint);
                    } else {
                        canvas.drawRect(xX[selectedIndex] - right, cY[selectedIndex], xX[selectedIndex] + right,
                                oY[selectedIndex], paint);
                    }
                }
            } catch (Exception exception) {
                // The error is printed and drawing moves on to the next index.
                exception.printStackTrace();
            }
        }
    }

    public Paint paint;
    public int fillColor;
    public int upColor;
    public int downColor;

    public CandleRenderer(int upColor, int downColor) {
        paint = new Paint();
        fillColor = Color.rgb(0, 21, 52);
        this.upColor = Color.rgb(151, 255, 254);
        this.downColor = Color.rgb(255, 63, 14);
        this.upColor = upColor;
        this.downColor = downColor;
    }
}
