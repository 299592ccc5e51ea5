/*
 * Prepares a Paint for a mode and colour. It resets the paint, then applies case 1, 2 or 3 from
 * StyleMapping.styleOrdinals: a solid colour, a top-to-bottom gradient, or a left-to-right
 * gradient across rectF. It leaves the style as FILL.
 */
package app.chart;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStyle {
    public int mode;
    public int color;

    public GradientStyle(int mode) {
        this.mode = mode;
    }

    public GradientStyle(GradientStyle commonColors) {
        mode = commonColors.mode;
        color = commonColors.color;
    }

    public final void apply(Paint paint, RectF rectF) {
        if (paint != null) {
            paint.reset();
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            // mode is 1-based here, so mode 0 or a mode beyond the table throws
            // ArrayIndexOutOfBoundsException.
            switch (StyleMapping.styleOrdinals[mode - 1]) {
                case 1:
                    paint.setColor(color);
                    break;
                case 2:
                    // Without a rectangle, the gradient cases leave the reset paint with no colour
                    // or shader set.
                    if (rectF != null) {
                        // The gradient runs from color to the int 0, which is fully transparent,
                        // and MIRROR reflects it outside the rectangle.
                        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, color, 0,
                                Shader.TileMode.MIRROR));
                    }
                    break;
                case 3:
                    if (rectF != null) {
                        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.top, color, 0,
                                Shader.TileMode.MIRROR));
                    }
                    break;
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
