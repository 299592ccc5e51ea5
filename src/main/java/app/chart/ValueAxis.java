/*
 * Maps data values to vertical pixel positions for one panel, and back. autoRange fits minValue
 * and maxValue to the panel's renderers. updateScale widens that range by the panel's scaleLimits
 * and derives two reciprocal scale factors. valueToPixel and pixelToValue use those factors with
 * anchor, the pixel of minValue. pan resizes the range within optional limits and asks the chart
 * to lay out again.
 */
package app.chart;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ValueAxis {
    public Panel panel;
    public final Paint textPaint;
    public final Paint linePaint;
    public final RectF plotRect;
    public final RectF labelRect;
    public float anchor;
    public float tickGap;
    public float labelSpacing;
    public float minValue;
    public float maxValue;
    /**
     * NaN means no limit on that side, which pan checks before clamping.
     */
    public float minLimit;
    public float maxLimit;
    public float anchorValue;
    public int scaleMode;
    public NumberFormat formatter;
    public Insets padding;

    public boolean autoScale;
    public boolean inverted;
    public boolean visible;

    public GradientStyle labelScale;
    public TextStyle tickScale;

    public float pixelLength;

    public ArrayList gridLines;
    public ArrayList labels;
    public ArrayList markers;

    /**
     * Values per pixel and pixels per value; updateScale sets these reciprocals together.
     */
    public float pixelScale;
    public float unitScale;

    // pinch over the axis (PanelManager.handleGesture)
    public boolean pinching;
    public float lastPinchScale;
    public float pinchSpeed = 1f;

    public ValueAxis(Panel p) {
        textPaint = new Paint();
        linePaint = new Paint();
        plotRect = new RectF();
        labelRect = new RectF();

        gridLines = new ArrayList();
        labels = new ArrayList();
        markers = new ArrayList();

        setPanel(p);
        minLimit = Float.NaN;
        maxLimit = Float.NaN;
        minValue = Float.NaN;
        maxValue = Float.NaN;
        formatter = new DecimalFormat();
        formatter.setMinimumFractionDigits(2);
        padding = new Insets(5, 5, 5);
        autoScale = true;
        labelSpacing = 10f;
        inverted = false;

        pixelLength = 0f;
        scaleMode = ChartTypeConstants.TYPE_SINGLE;
        anchorValue = Float.NaN;
        tickGap = 30;
    }

    public final void setPanel(Panel p) {
        panel = p;
        if (p != null) {
            // Defaults are taken only when a style is unset, so styles given earlier survive
            // moving the axis to another panel.
            if (labelScale == null) {
                labelScale = panel.chart.getYScale().lineStyle;
            }
            if (tickScale == null) {
                tickScale = panel.chart.getYScale().fill;
            }
        }
    }

    public final boolean containsPoint(float x, float y) {
        return (plotRect.contains(x, y) || labelRect.contains(x, y));
    }

    // widens the value range by the panel's margins, then recomputes the pixel scales
    public final void updateScale() {
        // The widening amounts are pixels, converted with the old units per pixel: a range of
        // 0..100 over height 200 is 0.5 per pixel, so gap 10 lowers min to -5 and left 20 raises
        // max to 110.
        float oldScale = (maxValue - minValue) / panel.clipBounds.height();

        minValue -= (oldScale * panel.scaleLimits.gap);
        maxValue += (oldScale * panel.scaleLimits.left);

        float newScale = (maxValue - minValue) / panel.scrollOffset;

        pixelScale = newScale;
        unitScale = panel.scrollOffset / (maxValue - minValue);
    }

    public final void autoRange() {
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (Iterator i = panel.series.iterator(); i.hasNext(); ) {
            AnchorPoint a = ((BaseIndicatorRenderer) i.next()).getBounds();
            // Only bounds flagged selected count; min comes from anchorY and max from anchorX.
            if (a.selected) {
                min = Math.min(min, a.anchorY);
                max = Math.max(max, a.anchorX);
            }
        }
        // With no selected bounds the range stays 0..0, which valueToPixel and pixelToValue map to
        // 0.
        if (Float.isInfinite(min)) {
            minValue = 0;
            maxValue = 0;
        } else {
            // Pads 8% on both sides: 100..200 becomes 92..208.
            float delta = (max - min) * 0.08f;
            minValue = min - delta;
            maxValue = max + delta;
        }
    }

    public final float valueToPixel(float value) {
        if (minValue == maxValue) {
            return 0;
        } else {
            // Canvas y grows downward, so larger values sit higher. With anchor 400, min 100 and
            // unitScale 2, the value 150 lands at 300; pixelToValue with pixelScale 0.5 turns 300
            // back into 150.
            return anchor - ((value - minValue) * unitScale);
        }
    }

    public final float pixelToValue(float pixels) {
        if (minValue == maxValue) {
            return 0;
        } else {
            return ((anchor - pixels) * pixelScale + minValue);
        }
    }

    public final Rect measureLabel(float value) {
        String str = formatter.format(value);
        Rect r = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), r);
        return r;
    }

    public final void pan(float dy) {
        // dy in pixels
        float delta = -dy * ((maxValue - minValue) / panel.scrollOffset);
        // The two ends move in opposite directions, so the range grows for positive dy and shrinks
        // for negative dy: 100..200 with scrollOffset 500 and dy 10 gives delta -2 and a range of
        // 98..202.
        float mn = minValue + delta;
        float mx = maxValue - delta;
        float ln0 = minLimit;
        float ln1 = maxLimit;
        if (!Float.isNaN(ln0) && mn < ln0) {
            mn = ln0;
        }
        if (!Float.isNaN(ln1) && mx > ln1) {
            mx = ln1;
        }
        // A collapsed or inverted range is rejected, and the old range is kept.
        if (Math.abs(mx - mn) < 1e-5) {
            return;
        }
        if (mn < mx) {
            minValue = mn;
            maxValue = mx;
            panel.chart.refreshLayout();
        }
    }
}
