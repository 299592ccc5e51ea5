/*
 * Draws the close series as small circles and tests whether a touch lies near the line to a bar's
 * neighbours. draw starts just after the index from computeValue and plots each non-NaN close as a
 * circle whose radius is pointStyle.width, returning each computed point to the chart's PointF
 * pool. handleTouch maps the touch x to a bar index, finds the nearest non-NaN bar on each side,
 * and reports a hit if the touch is near either segment.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class CirclePointsTool extends OhlcSource
{
    public final Paint paint = new Paint();
    public LineStyle pointStyle = null;

    public CirclePointsTool(Series productionSeries, Series closeSeries)
    {
        super(productionSeries, closeSeries);
        // The style starts green with width 1, and draw uses that width as the circle radius.
        pointStyle = LineStyle.createGreen();
        pointStyle.antiAlias = true;
        pointStyle.width = 1.0f;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // Integer.MAX_VALUE means there is no value to draw from, and nothing is drawn.
        int valueIndex = computeValue();
        if (valueIndex == Integer.MAX_VALUE)
            return;
        // This local shadows the dataSeries field: values come from closeSeries, while
        // this.dataSeries still supplies endIndex.
        final Series dataSeries = closeSeries;
        if (valueIndex == this.dataSeries.endIndex)
            return;
        int count = dataSeries.size();
        Panel panel = this.coordinateMapper;
        float y = dataSeries.valueAt(valueIndex);
        PointF newpt = panel.pointFor(valueIndex, y);
        panel.chart.getPointFObjectsPool().pool.offer(newpt);
        float minY = 0x7fffffff;
        // NaN closes are skipped. The loop breaks only after drawing a point past endIndex, so
        // with valueIndex 10 and endIndex 20 it draws bars 11 to 21.
        for (int j = valueIndex + 1; j < count; j++)
        {
            PointF prevPt = newpt;
            if (prevPt.y < minY)
                minY = prevPt.y;
            y = dataSeries.valueAt(j);
            if (Float.isNaN(y))
                continue;
            newpt = panel.pointFor(j, y);
            canvas.drawCircle(newpt.x, newpt.y, pointStyle.width, paint);
            panel.chart.getPointFObjectsPool().pool.offer(newpt);
            if (j > this.dataSeries.endIndex)
                break;
        }
    }

    @Override
    public final boolean handleTouch(TouchEvent event)
    {
        PointF touchPoint = new PointF(event.first.getX(), event.first.getY());
        // 0x7fffffff from indexAt means the touch x matches no bar.
        int valueIndex = coordinateMapper.chart.getDateScale().indexAt(touchPoint.x, dataSeries);
        if (valueIndex == 0x7fffffff)
            return false;
        Series dataSeries1 = closeSeries;
        float value = dataSeries1.valueAt(valueIndex);
        PointF pt = coordinateMapper.pointFor(valueIndex, value);
        // The scan walks back to the nearest non-NaN close. value keeps that close for the point
        // computed below.
        int i = valueIndex - 1;
        int prevIndex = 0x7fffffff;
        while (i >= 0)
        {
            value = dataSeries1.valueAt(i);
            if (!Float.isNaN(value))
            {
                prevIndex = i;
                break;
            } else
            {
                i--;
            }
        }
        if (prevIndex != 0x7fffffff)
        {
            PointF prevPoint = coordinateMapper.pointFor(prevIndex, value);
            PointF reflect = GeometryUtil.vectorBetween(prevPoint, pt);
            if (GeometryUtil.isNearSegment(touchPoint, reflect, pt))
            {
                return true;
            }
        }
        prevIndex = 0x7fffffff;
        // The same check is repeated forward, using the next non-NaN close after the touched bar.
        for (i = valueIndex + 1; i < dataSeries1.size(); i++)
        {
            value = dataSeries1.valueAt(i);
            if (!Float.isNaN(value))
            {
                prevIndex = i;
                break;
            }
        }
        if (prevIndex != 0x7fffffff)
        {
            PointF nextPoint = coordinateMapper.pointFor(prevIndex, value);
            PointF reflect = GeometryUtil.vectorBetween(pt, nextPoint);
            if (GeometryUtil.isNearSegment(touchPoint, pt, reflect))
            {
                return true;
            }
        }
        return false;
    }
}
