/*
 * Draws OHLC bars and hit-tests touches on them. Each visible bar gets a wick split around its
 * body and a body rectangle. Wick and body colour depend on the close versus the latest earlier
 * close that differs from it, not on the close versus its own open. The open, high, low and close
 * series come from map keys ".open", ".high", ".low" and ".close", the close series being passed
 * twice. draw and handleTouch share the date scale and price axis held by coordinateMapper.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Map;

public final class OhlcSeriesRenderer extends SeriesGroup {

    public final Paint downPaint = new Paint();
    public final Paint upPaint = new Paint();
    public final Paint bodyPaint = new Paint();
    public final RectF bodyRect = new RectF();

    public LineSegment downRenderer;
    public LineSegment upRenderer;
    public float minBodyWidth;

    public OhlcSeriesRenderer(Map seriesMap) {
        super((Series) seriesMap.get(".open"), (Series) seriesMap.get(".high"),
                (Series) seriesMap.get(".low"), (Series) seriesMap.get(".close"),
                (Series) seriesMap.get(".close"));
        new Paint();
        // Falling bars use red line styles with a red gradient; rising bars use green ones. Each
        // one's start style sets the wick paint.
        LineStyle redLine = LineStyle.createRed();
        GradientStyle redGradient = new GradientStyle(ScaleConstants.MODE_FIRST);
        redGradient.color = Color.RED;
        downRenderer = new LineSegment(redLine, redLine, redGradient);
        downRenderer.start.applyTo(downPaint);
        LineStyle greenLine = LineStyle.createGreen();
        GradientStyle greenGradient = new GradientStyle(ScaleConstants.MODE_FIRST);
        greenGradient.color = Color.GREEN;
        upRenderer = new LineSegment(greenLine, greenLine, greenGradient);
        upRenderer.start.applyTo(upPaint);
        minBodyWidth = 2.0f;
    }

    @Override
    public final void draw(Canvas canvas) {
        Series openSeries = firstSeries;
        Series highSeries = secondSeries;
        Series lowSeries = thirdSeries;
        Series closeSeries = fourthSeries;
        int start = getSeriesIndex();
        // Integer.MAX_VALUE from getSeriesIndex means no bar is in view.
        if (start == Integer.MAX_VALUE) {
            return;
        }
        DateScale dateScale = coordinateMapper.chart.getDateScale();
        ValueAxis priceAxis = coordinateMapper.priceAxis;
        int end = dataSeries.endIndex;
        // The body is half a slot wide: at 20 pixels per unit the body is 10 pixels wide and
        // extends 5 pixels each side of x.
        float barWidth = (float) (dateScale.pixelsPerUnit / 2.0);
        float halfBar = barWidth / 2.0f;
        for (int i = start; i <= end; i++) {
            float open = openSeries.valueAt(i);
            float high = highSeries.valueAt(i);
            float low = lowSeries.valueAt(i);
            float close = closeSeries.valueAt(i);
            float x = dateScale.indexToX(i);
            float yOpen = priceAxis.valueToPixel(open);
            float yHigh = priceAxis.valueToPixel(high);
            float yLow = priceAxis.valueToPixel(low);
            float yClose = priceAxis.valueToPixel(close);
            boolean bullish = close >= open;
            // colour by comparing the close with the latest earlier close that differs from it
            boolean isDouble = false;
            // With closes 10, 12, 12 at indices 0 to 2, bar 2 skips the equal close at 1, finds 10
            // at 0 and is drawn green. If every earlier close is equal, bar 0's open is used
            // instead.
            if (i != 0) {
                int j = i - 1;
                while (true) {
                    if (j < 0) break;
                    if (closeSeries.valueAt(j) != close) {
                        isDouble = close > closeSeries.valueAt(j);
                        break;
                    }
                    if (j == 0) {
                        isDouble = close > openSeries.valueAt(j);
                        break;
                    }
                    j--;
                }
            } else {
                isDouble = close > openSeries.valueAt(i);
            }
            LineSegment renderer = isDouble ? upRenderer : downRenderer;
            Paint linePaint = isDouble ? upPaint : downPaint;
            // Wicks run from the high and the low to the body edges, so they are not drawn across
            // the body.
            if (bullish) {
                canvas.drawLine(x, yHigh, x, yClose, linePaint);
                canvas.drawLine(x, yOpen, x, yLow, linePaint);
            } else {
                canvas.drawLine(x, yHigh, x, yOpen, linePaint);
                canvas.drawLine(x, yClose, x, yLow, linePaint);
            }
            // An open equal to the close draws a flat tick; a body narrower than minBodyWidth is
            // not filled, leaving only the wick.
            if (yOpen == yClose) {
                canvas.drawLine(x - halfBar, yOpen, x + halfBar, yOpen, linePaint);
            } else if (barWidth < minBodyWidth) {
                // skip fill
            } else {
                float left = x - halfBar;
                float top = bullish ? yOpen : yClose;
                // The rectangle spans from top minus the body height down to top, at full bar
                // width.
                bodyRect.set(left, top - Math.abs(yOpen - yClose), left + barWidth, top);
                if (bullish) {
                    // Rising bodies use the end style's solid paint and falling bodies use the
                    // gradient style. A missing style skips the body, but the wick for that bar
                    // has already been drawn.
                    if (renderer.end == null) continue;
                    renderer.end.applyTo(bodyPaint);
                } else {
                    if (renderer.style == null) continue;
                    renderer.style.apply(bodyPaint, bodyRect);
                }
                canvas.drawRect(bodyRect, bodyPaint);
            }
        }
    }

    @Override
    public final boolean handleTouch(TouchEvent event) {
        PointF touchPoint = new PointF(event.first.getX(), event.first.getY());
        DateScale dateScale = coordinateMapper.chart.getDateScale();
        int idx = dateScale.indexAt(touchPoint.x, dataSeries);
        if (idx == Integer.MAX_VALUE) {
            return false;
        }
        Series openSeries = firstSeries;
        Series highSeries = secondSeries;
        Series lowSeries = thirdSeries;
        Series closeSeries = fourthSeries;
        float high = highSeries.valueAt(idx);
        float low = lowSeries.valueAt(idx);
        ValueAxis priceAxis = coordinateMapper.priceAxis;
        float yHigh = priceAxis.valueToPixel(high);
        float yLow = priceAxis.valueToPixel(low);
        float xPixel = coordinateMapper.chart.getDateScale().indexToX(idx);
        if (GeometryUtil.isNearSegment(touchPoint, new PointF(xPixel, yLow), new PointF(xPixel, yHigh))) {
            return true;
        }
        float open = openSeries.valueAt(idx);
        float close = closeSeries.valueAt(idx);
        float yOpen = priceAxis.valueToPixel(open);
        float yClose = priceAxis.valueToPixel(close);
        float barWidth = Math.max((float) coordinateMapper.chart.getDateScale().pixelsPerUnit / 2, minBodyWidth);
        float halfBar = barWidth / 2.0f;
        return GeometryUtil.isInsideRect(touchPoint,
                new PointF(xPixel - halfBar, yOpen), new PointF(xPixel + halfBar, yClose));
    }
}
