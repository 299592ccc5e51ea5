/*
 * Draws one horizontal value marker from the CycleState kept in the layer's formatter. It draws a
 * dashed line from start to end at the lastBar height. At the line's right end it draws a filled,
 * outlined box, and inside it the value formatted by the state's DecimalFormat. Every step reuses
 * the inherited paint, so the order of steps decides which path effect, colour and style each
 * shape gets.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a dashed horizontal marker line with a boxed value label at its right end.
 */
public final class MarkerRenderer extends ChartLayer {
    public int lineColor = Color.rgb(254, 0, 50);
    public int borderColor = Color.rgb(0, 153, 203);
    public int fillColor = Color.rgb(155, 255, 255);
    public int textColor = Color.BLUE;

    public DashPathEffect dashEffect = new DashPathEffect(new float[]{5, 5}, 1);

    @Override
    public final void draw(Canvas canvas) {

        // The formatter must be a CycleState, or the cast throws. A lastBar of -1 means there is
        // no marker, so nothing is drawn.
        CycleState state = (CycleState)formatter;

        if (state.lastBar == -1)
            return;

        paint.setTextSize((float)24.0);

        int x1 = state.start;
        int y = state.lastBar;
        int x2 = state.end;

        String text = state.getDecimalFormat().format(state.value);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // The dash pattern is 5 pixels on and 5 off. It is cleared again before the box so the box
        // edges are solid.
        paint.setPathEffect(dashEffect);
        paint.setColor(lineColor);
        canvas.drawLine(x1, y, x2, y, paint);

        paint.setPathEffect(null);

        paint.setColor(fillColor);
        // The box starts 6 pixels right of the line end and is 2 pixels wider than the text. It is
        // twice the text height tall, centred on the line. For text 40×18 and end 100, it spans x
        // 106–148 and y lastBar−18 to lastBar+18.
        canvas.drawRect(x2 + 6, state.lastBar - bounds.height(), x2 + 2 + bounds.width() + 6, state.lastBar + bounds.height(), paint);


        // The same rectangle is drawn again in stroke style, so the border sits on top of the
        // fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRect(x2 + 6, state.lastBar - bounds.height(), x2 + 2 + bounds.width() + 6, state.lastBar + bounds.height(), paint);

        paint.setColor(textColor);
        // Style goes back to FILL after the border, so the text and later users of the shared
        // paint are not left in stroke mode.
        paint.setStyle(Paint.Style.FILL);

        canvas.drawText(state.getDecimalFormat().format(state.value), x2 + 6, state.lastBar + (bounds.height()/2), paint);
    }
}
