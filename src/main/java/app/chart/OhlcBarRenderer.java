/*
 * Draws OHLC bars and hit-tests touches against them. The constructor takes open, high, low and
 * close from the map under .open, .high, .low and .close as the first to fourth series, passes
 * close again as the fifth, and applies the colour styles to the two paints. draw walks the
 * visible index range and strokes, for each bar, a high-low stick with an open tick on the left
 * and a close tick on the right, coloured by the close's direction. handleTouch tests the same
 * three segments.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.Map;

public final class OhlcBarRenderer extends SeriesGroup {
    /**
     * Lower bound for the bar width in pixels; draw and handleTouch both use max(pixelsPerUnit/2,
     * minBarWidth)/2 as the tick length.
     */
    public float minBarWidth;
    public final Path path = new Path();
    public final Paint upPaint = new Paint();
    public final Paint downPaint = new Paint();
    public LineStyle upColors = LineStyle.createGreen();
    public LineStyle downColors = LineStyle.createRed();

    public OhlcBarRenderer(Map map) {
        super((Series) map.get(".open"), (Series) map.get(".high"), (Series) map.get(".low"), (Series) map.get(".close"),
                (Series) map.get(".close"));
        updatePaints();
    }

    @Override
    public final boolean handleTouch(TouchEvent event) {
        PointF p = new PointF(event.first.getX(), event.first.getY());
        DateScale dates = this.coordinateMapper.chart.getDateScale();
        ValueAxis values = this.coordinateMapper.priceAxis;
        int index = dates.indexAt(p.x, this.dataSeries);
        // Integer.MAX_VALUE from indexAt means no bar lies under the touch.
        if (index == Integer.MAX_VALUE) {
            return false;
        }
        Series low = this.fourthSeries;
        float highVal = this.secondSeries.valueAt(index);
        float lowVal = this.thirdSeries.valueAt(index);
        float y1 = values.valueToPixel(highVal);
        float y2 = values.valueToPixel(lowVal);
        float x = this.coordinateMapper.chart.getDateScale().indexToX(index);
        if (GeometryUtil.isNearSegment(p, new PointF(x, y2), new PointF(x, y1))) {
            return true;
        }
        float halfWidth = Math.max(((float) this.coordinateMapper.chart.getDateScale().pixelsPerUnit) / 2.0f, this.minBarWidth) / 2.0f;
        // Next come the left tick at the open level, then the right tick at the value of
        // fourthSeries, which is the close.
        float y3 = values.valueToPixel(this.firstSeries.valueAt(index));
        if (GeometryUtil.isNearSegment(p, new PointF(x - halfWidth, y3), new PointF(x, y3))) {
            return true;
        }
        float y4 = values.valueToPixel(low.valueAt(index));
        if (GeometryUtil.isNearSegment(p, new PointF(x, y4), new PointF(x + halfWidth, y4))) {
            return true;
        }
        return false;
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean up;
        if (this.dataSeries.startIndex != Integer.MAX_VALUE) {
            int firstIndex = this.dataSeries.startIndex;
            int lastIndex = this.dataSeries.endIndex;
            Series ser0 = this.firstSeries;
            Series ser1 = this.secondSeries;
            Series ser2 = this.thirdSeries;
            Series ser3 = this.fourthSeries;
            DateScale xAxis = this.coordinateMapper.chart.getDateScale();
            ValueAxis yAxis = this.coordinateMapper.priceAxis;
            float pixelsPerBar = (float) Math.max(xAxis.pixelsPerUnit / 2.0d, this.minBarWidth);
            float barRadius = pixelsPerBar / 2.0f;
            for (int i = firstIndex; i <= lastIndex; i++) {
                float x = xAxis.indexToX(i);
                float open = ser0.valueAt(i);
                float close = ser3.valueAt(i);
                float yOpen = yAxis.valueToPixel(open);
                float yHigh = yAxis.valueToPixel(ser1.valueAt(i));
                float yLow = yAxis.valueToPixel(ser2.valueAt(i));
                float yClose = yAxis.valueToPixel(close);
                // Direction compares the close with the nearest earlier close that differs. For
                // example, closes 10, 12, 12 make bar 2 up, because the walk goes back past the
                // equal 12 to the 10. At index 0, or when every earlier close is equal, the close
                // is compared with the open of the oldest bar reached.
                if (i == 0) {
                    up = close > ser0.valueAt(i);
                } else {
                    up = false;
                    int i2 = i - 1;
                    while (i2 >= 0) {
                        float prevClose = ser3.valueAt(i2);
                        if (prevClose != close) {
                            up = close > prevClose;
                            break;
                        } else {
                            if (i2 == 0) {
                                up = close > ser0.valueAt(i2);
                                break;
                            }
                            i2--;
                        }
                    }
                }
                Paint paint = up ? this.upPaint : this.downPaint;
                Path path = this.path;
                path.reset();
                // Bars too narrow for ticks: with pixelsPerUnit 3 and minBarWidth 1, the radius is
                // max(1.5, 1)/2 = 0.75, so only the high-low line is drawn.
                if (barRadius < 1.0f) {
                    path.moveTo(x, yHigh);
                    path.lineTo(x, yLow);
                } else {
                    path.moveTo(x - barRadius, yOpen);
                    path.lineTo(x, yOpen);
                    path.moveTo(x, yLow);
                    path.lineTo(x, yHigh);
                    path.moveTo(x, yClose);
                    path.lineTo(x + barRadius, yClose);
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Copies the current LineStyles into the paints, so it must be called again after replacing
     * upColors or downColors; a null style leaves its paint unchanged.
     */
    public final void updatePaints() {
        if (this.upColors != null) {
            this.upColors.applyTo(this.upPaint);
        }
        if (this.downColors != null) {
            this.downColors.applyTo(this.downPaint);
        }
    }
}
