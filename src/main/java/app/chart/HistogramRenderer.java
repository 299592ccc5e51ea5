/*
 * Draws closeSeries as histogram bars from the visible start index to dataSeries.endIndex,
 * measured against zeroLine. handleTouch hit-tests a touch against the bar at the touched index
 * with the same width formula. getBounds widens a selected item's bounds towards zeroLine.
 * outlinePaint takes the mainLine style, linePaint the signalLine style, and fillPaint is restyled
 * for each bar by fillStyle.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Draws each value as a bar between the zero line and the value.
 */
public final class HistogramRenderer extends OhlcSource
{

    /**
     * Restyled for each bar by fillStyle.apply, because the style depends on that bar's rectangle.
     */
    public final Paint fillPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint linePaint = new Paint();
    /**
     * Baseline in value units. It is converted to a pixel y on every draw and touch, so it follows
     * axis changes.
     */
    public float zeroLine = 0.0F;
    public LineStyle mainLine;
    public LineStyle signalLine;
    public GradientStyle fillStyle;
    /**
     * Minimum bar width in pixels; the constructor sets it to 10.
     */
    public float minBarWidth;
    /**
     * A single rectangle reused for every bar, so drawing allocates no rectangles.
     */
    public final RectF barRect = new RectF();

    public HistogramRenderer(Series series, Series series1)
    {
        super(series, series1);
        mainLine = null;
        signalLine = null;
        fillStyle = null;
        minBarWidth = 0.0F;
        // mainLine and signalLine start as the same LineStyle object. Reassigning mainLine later
        // leaves signalLine, and the paint it styles, unchanged.
        mainLine = LineStyle.createRed();
        mainLine.applyTo(outlinePaint);
        signalLine = mainLine;
        if(mainLine != null)
            signalLine.applyTo(linePaint);
        // With no fill style, bars are drawn as one-pixel vertical lines in linePaint.
        fillStyle = null;
        zeroLine = 0.0F;
        minBarWidth = 10F;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        int i = computeValue();
        // Integer.MAX_VALUE means there is no visible index, so nothing is drawn.
        if(i == 0x7fffffff)
            return;
        int last = dataSeries.endIndex;
        Panel panel = coordinateMapper;
        float zero = zeroLine;
        float zeroY = panel.priceAxis.valueToPixel(zero);
        DateScale dateScale = panel.chart.getDateScale();
        Series series = closeSeries;
        // halfWidth is a sixth of the pixels per unit. At 60 px per unit it is 10.
        float halfWidth = (float)(((double) (dateScale).pixelsPerUnit / 2D) / 3D);
        // The width is never below minBarWidth (10 by default). The rectangle can therefore extend
        // past x + halfWidth.
        float barWidth = Math.max(2F * halfWidth, minBarWidth);
        for(; i <= last; i++)
        {
            float value = series.valueAt(i);
            // A NaN value takes no point from pointFor, so nothing goes back to the pool for that
            // index.
            if(Float.isNaN(value))
                continue;
            PointF pointf = panel.pointFor(i, value);
            // A value exactly on the zero line would give a zero-height rectangle, so a horizontal
            // line is drawn instead.
            if(pointf.y == zeroY)
            {
                signalLine.applyTo(linePaint);
                canvas.drawLine(pointf.x - halfWidth, zeroY, pointf.x + halfWidth, pointf.y, linePaint);
            } else
            if(fillStyle != null)
            {
                // The left edge is x - halfWidth and the width is barWidth. The rectangle runs
                // vertically from the value's y to the zero line.
                barRect.set(pointf.x - halfWidth, pointf.y, (pointf.x - halfWidth) + barWidth, zeroY);
                fillStyle.apply(fillPaint, barRect);
                canvas.drawRect(barRect, fillPaint);
                // The outline is drawn over the fill with the mainLine style applied in the
                // constructor.
                canvas.drawRect(barRect, outlinePaint);
            } else
            {
                canvas.drawLine(pointf.x, zeroY, pointf.x, pointf.y, linePaint);
            }
            // The point goes back to the shared pool and must not be used after this.
            panel.chart.getPointFObjectsPool().pool.offer(pointf);
        }

    }

    @Override
    public final boolean handleTouch(TouchEvent touchevent)
    {
        PointF pointf = new PointF(touchevent.first.getX(), touchevent.first.getY());
        // Maps the touch x to a data index. Integer.MAX_VALUE means no bar lies under the touch.
        int i = coordinateMapper.chart.getDateScale().indexAt(pointf.x, dataSeries);
        if(i == 0x7fffffff)
            return false;
        float value = closeSeries.valueAt(i);
        // Same width as draw: dividing by 3 then 2 equals dividing by 2 then 3.
        float halfWidth = (float)((((double) (coordinateMapper.chart.getDateScale()).pixelsPerUnit / 3D) / 2D));
        float barWidth = Math.max(2F * halfWidth, minBarWidth);
        PointF barPoint = coordinateMapper.pointFor(i, value);
        float zeroY = coordinateMapper.priceAxis.valueToPixel(zeroLine);
        // The hit box spans from x - halfWidth to x + barWidth, between the zero line and the
        // value.
        return GeometryUtil.isInsideRect(pointf, new PointF(barPoint.x - halfWidth, zeroY), new PointF(barPoint.x + barWidth, barPoint.y));
    }

    @Override
    public final AnchorPoint getBounds()
    {
        AnchorPoint anchorpoint = super.getBounds();
        if(!anchorpoint.selected)
            return anchorpoint;
        // Only when selected, anchorY is capped at zeroLine and anchorX raised to at least
        // zeroLine.
        if(anchorpoint.anchorY > zeroLine)
            anchorpoint.anchorY = zeroLine;
        if(anchorpoint.anchorX < zeroLine)
            anchorpoint.anchorX = zeroLine;
        return anchorpoint;
    }


}
