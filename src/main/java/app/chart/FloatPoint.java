/*
 * Mutable pair of float coordinates with public x and y fields and no behavior.
 */
package app.chart;

public final class FloatPoint
{
    public float x;
    public float y;
    
    public FloatPoint(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
}
