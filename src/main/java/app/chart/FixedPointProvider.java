/*
 * A point mapper that ignores the panel and returns a new PointF at the x and y it holds.
 */
package app.chart;

import android.graphics.PointF;

public final class FixedPointProvider extends PointMapper {
    public float x;
    public float y;

    public FixedPointProvider(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final PointF map(Panel panel) {
        return new PointF(this.x, this.y);
    }
}
