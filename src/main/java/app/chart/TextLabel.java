package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Chart element that draws one line of text and never reports a hit.
 */
public final class TextLabel extends ChartElement {
    public final Paint paint;
    public String text;
    public TextStyle background;

    public TextLabel(final String text, final TextStyle background) {
        super(null);

        this.paint = new Paint();
        this.text = text;
        // A null style is replaced, so draw always has a style to apply to the paint.
        this.background = background == null ? new TextStyle() : background;

    }

    @Override
    public FloatPoint measure() {
        if (this.text != null) {
            final Rect rect = GeometryUtil.measureText(this.text, this.paint);
            // Height comes from measuring "()", so the line height does not depend on which
            // characters the text holds.
            final Rect rect2 = GeometryUtil.measureText("()", this.paint);
            return new FloatPoint(rect.width(), rect2.height());
        }
        // No text measures as zero by zero.
        return new FloatPoint(0.0f, 0.0f);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (this.background != null) {
            this.background.applyTo(this.paint);
        }
        if (this.visible) {
            if (text != null) {
                canvas.save();
                // The location must be a FixedPointProvider, or this cast throws
                // ClassCastException.
                final FixedPointProvider loc = (FixedPointProvider) this.location;
                final PointF map = loc.map(this.panel);
                final float measuredHeight = this.measure().y;
                // drawText takes a baseline, so the measured height is added to put the text below
                // the mapped anchor.
                canvas.drawText(this.text, map.x, map.y + measuredHeight, this.paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean hitTest(final PointF pointF) {
        return false;
    }
}
