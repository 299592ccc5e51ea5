/*
 * Draws a price series as a line and, when a fill style is set, as an area filled down to the
 * bottom of the plot; it also reports whether a touch hits the line. draw walks the close series
 * from the index given by computeValue and builds one Path. It strokes that path with lineStyle;
 * with areaFillStyle it then closes the path along the plot bottom and paints it again. In draw,
 * each point from the panel's coordinate mapping goes back to the chart's PointF pool after use,
 * and 0x7fffffff serves as the no-index value throughout.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Map;

public final class AreaPlotDrawer extends OhlcSource {

    /**
     * One Paint is reused for both line and fill; each style is applied to it just before the path
     * it paints is drawn.
     */
    public final Paint linePaint;
    public LineStyle lineStyle;
    public GradientStyle areaFillStyle;

    public final RectF bounds;
    /**
     * Reset at the start of every draw and rebuilt from the visible data.
     */
    public final Path areaPath;


    /**
     * Both constructors default to a green line one pixel wide with anti-aliasing and no area
     * fill.
     */
    public AreaPlotDrawer(Series series, Series masterSeries) {
        super(series, masterSeries);
        linePaint = new Paint();
        lineStyle = null;
        areaFillStyle = null;
        bounds = new RectF();
        areaPath = new Path();
        lineStyle = LineStyle.createGreen();
        lineStyle.width = 1F;
        lineStyle.antiAlias = true;
    }

    public AreaPlotDrawer(Map map) {
        super(map);
        linePaint = new Paint();
        lineStyle = null;
        areaFillStyle = null;
        bounds = new RectF();
        areaPath = new Path();
        lineStyle = LineStyle.createGreen();
        lineStyle.width = 1F;
        lineStyle.antiAlias = true;
    }

    @Override
    public void draw(Canvas canvas) {
        float fmin = 0F;
        areaPath.reset();
        int startIdx = computeValue();
        if(startIdx == 0x7fffffff)
            return;
        Series series = closeSeries;
        int lastIdx = dataSeries.endIndex;
        if(startIdx == lastIdx)
        {
            return;
        } else
        {
            int cnt = series.size();
            PointF point = coordinateMapper.pointFor(startIdx, series.valueAt(startIdx));
            areaPath.moveTo(point.x, point.y);
            coordinateMapper.chart.getPointFObjectsPool().pool.offer(point);
            // Track the topmost y of the line for the fill bounds
            fmin = 2.1474836E09F;
            // NaN values are skipped without adding a segment. The walk stops at the end of the
            // series, or right after drawing the first valid point past lastIdx, so with startIdx
            // 10 and lastIdx 20 the line reaches index 21 when that value exists and is valid.
            int i = startIdx + 1;
            do
            {
                if(cnt <= i)
                    break;
                // Checks the previous point's y before the next point is mapped; a smaller y is
                // higher on screen, so fmin becomes the top edge of the fill bounds.
                float f = point.y;
                if(f < fmin)
                    fmin = f;
                f = series.valueAt(i);
                if(!Float.isNaN(f))
                {
                    point = coordinateMapper.pointFor(i, f);
                    areaPath.lineTo(point.x, point.y);
                    coordinateMapper.chart.getPointFObjectsPool().pool.offer(point);
                    if(i > lastIdx)
                        break;
                }
                i++;
            } while(true);
            if(lineStyle != null)
                lineStyle.applyTo(linePaint);
            canvas.drawPath(areaPath, linePaint);
        }
        // Closes the line into an area through the plot bottom below the last and first points.
        // The gradient gets bounds from the start x and top y to the end x and plot bottom, and
        // the same path, now with its bottom edges, is stroked again with the line style.
        if(areaFillStyle != null)
        {
            PointF pointf = coordinateMapper.pointFor(lastIdx, series.valueAt(lastIdx));
            PointF pointf1 = coordinateMapper.pointFor(startIdx, series.valueAt(startIdx));
            areaPath.lineTo(pointf.x, coordinateMapper.plotBounds.bottom);
            areaPath.lineTo(pointf1.x, coordinateMapper.plotBounds.bottom);
            areaPath.close();
            bounds.set(pointf1.x, fmin, pointf.x, coordinateMapper.plotBounds.bottom);
            areaFillStyle.apply(linePaint, bounds);
            canvas.drawPath(areaPath, linePaint);
            if(lineStyle != null)
                lineStyle.applyTo(linePaint);
            canvas.drawPath(areaPath, linePaint);
            coordinateMapper.chart.getPointFObjectsPool().pool.offer(pointf);
            coordinateMapper.chart.getPointFObjectsPool().pool.offer(pointf1);
        }
    }

    @Override
    public boolean handleTouch(TouchEvent touchevent) {
        // Finds the data index under the touch x, then tests the segments to the nearest non-NaN
        // neighbour on each side, the earlier one first.
        PointF pointf = new PointF(touchevent.first.getX(), touchevent.first.getY());
        int i = coordinateMapper.chart.getDateScale().indexAt(pointf.x, dataSeries);
        if(i == 0x7fffffff)
            return false;
        Series series = closeSeries;
        float f1 = series.valueAt(i);
        PointF pointf1 = coordinateMapper.pointFor(i, f1);
        // Nearest valid value before the touched index
        float f = 0.0F;
        // Scans back to index 0; if every earlier value is NaN, j becomes 0x7fffffff and the left
        // segment is not tested.
        int j = i - 1;
        do {
            if(j < 0) {
                j = 0x7fffffff;
                break;
            }
            f = series.valueAt(j);
            if(!Float.isNaN(f))
                break;
            j--;
        } while(true);
        if(j != 0x7fffffff && GeometryUtil.isNearSegment(pointf, GeometryUtil.vectorBetween(coordinateMapper.pointFor(j, f), pointf1), pointf1))
            return true;
        // Nearest valid value after the touched index
        float f2 = Float.NaN;
        // Scans forward to the end of the series, using the same sentinel when no valid later
        // value exists.
        int k = i + 1;
        do {
            if(k >= series.size()) {
                k = 0x7fffffff;
                break;
            }
            f2 = series.valueAt(k);
            if(!Float.isNaN(f2))
                break;
            k++;
        } while(true);
        return k != 0x7fffffff && GeometryUtil.isNearSegment(pointf, pointf1, GeometryUtil.vectorBetween(pointf1, coordinateMapper.pointFor(k, f2)));
    }

}
