/*
 * Holds stroke settings (color, width, paint style, antialiasing and an optional dash pattern) and
 * copies them onto an Android Paint through applyTo. The default width scales with
 * ChartView.displayDensity. setDashPattern builds the DashPathEffect once, so applyTo can reuse it
 * on every draw.
 */
package app.chart;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public final class LineStyle
{
    public ScaledArray dashPattern;
    public DashPathEffect dashEffect;
    public int color;
    public Paint.Style style;
    public boolean antiAlias;
    public float width;
    public static LineStyle createRed() {
        return new LineStyle(-65536, 1.0f);
    }
    
    public static LineStyle createGreen() {
        return new LineStyle(-16711936, 1.0f);
    }
    
    /**
     * Runs the default constructor first and then overwrites width without density scaling, so
     * createRed and createGreen give a 1-pixel stroke at any density.
     */
    public LineStyle(final int color, final float width) {
        this();
        this.width = width;
        this.color = color;
    }
    
    public LineStyle() {
        super();
        this.antiAlias = false;
        // For example, a display density of 2 gives a 2-pixel default stroke.
        this.width = 1.0f * ChartView.displayDensity;
        this.antiAlias = false;
        this.color = -16711936;
        this.style = Paint.Style.STROKE;
        this.setDashPattern((ScaledArray)null);
    }
    
    /**
     * The DashPathEffect is built from the pattern's values and offset at the moment it is set.
     */
    public final void setDashPattern(final ScaledArray dashPattern) {
        this.dashPattern = dashPattern;
        if (dashPattern != null) {
            this.dashEffect = new DashPathEffect(this.dashPattern.values, this.dashPattern.offset);
        }
    }
    
    public final void applyTo(final Paint paint) {
        if (paint == null) {
            return;
        }
        // reset clears anything the paint carried before, such as a shader, so only this style's
        // settings remain afterwards.
        paint.reset();
        paint.setDither(true);
        paint.setStyle(this.style);
        paint.setStrokeWidth(this.width);
        paint.setColor(this.color);
        paint.setAntiAlias(this.antiAlias);
        if (this.dashEffect != null) {
            paint.setPathEffect(this.dashEffect);
        }
    }
}
