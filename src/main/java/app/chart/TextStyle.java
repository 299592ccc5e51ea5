/*
 * Bundles text color, size and typeface and copies them onto a Paint with dithering; the defaults
 * are size 14 and the serif typeface.
 */
package app.chart;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextStyle
{
    public Typeface typeface;
    public float textSize;
    public int color;
    
    public TextStyle() {
        super();
        this.textSize = 14.0f;
        this.color = -16777216;
        this.typeface = Typeface.SERIF;
    }
    
    public final void applyTo(final Paint paint) {
        paint.setDither(true);
        paint.setColor(this.color);
        paint.setTextSize(this.textSize);
        // A null typeface leaves the paint's current one in place. Unlike LineStyle.applyTo, the
        // paint is not reset first, so its other settings carry over.
        if (this.typeface != null) {
            paint.setTypeface(this.typeface);
        }
    }
}
