/*
 * Draws a crosshair over a chart panel: dashed lines through the cursor point, a small red X at
 * that point, an OHLC info box for the bar under the cursor, price and date tags on the panel
 * edges, and optionally a circular 2x magnifier. The constructor prepares the paints once. draw
 * reads crossX and crossY, which callers set, and the panel field, which must be assigned before
 * draw or getDateFormatter run. The OHLC strings persist between draws, so a bar past the end of
 * the close series keeps the previous bar's text.
 */
package app.chart;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;

public final class CrosshairRenderer
{

    public LineStyle dashedStyle;
    public LineStyle crossStyle;
    public Paint dashedPaint;
    public Paint crossPaint;
    public Paint labelBackground;
    public Paint textPaint;
    public GradientStyle markerStyle;
    public TextStyle textStyle;
    public Panel panel;
    public String openText;
    public String highText;
    public String lowText;
    public String closeText;
    public boolean showTimeLabel;
    public boolean hasValues;
    public float crossX;
    public float crossY;
    public float markerSize;
    public Matrix shaderMatrix;
    public Paint circlePaint;
    public BitmapShader topShader;
    public BitmapShader bottomShader;
    public int flags;

    public CrosshairRenderer()
    {
        // crossX and crossY start at -1 as a sentinel; draw replaces the pair with half the plot
        // width and height the first time it sees both still at -1.
        markerSize = 10F;
        openText = "";
        highText = "";
        lowText = "";
        closeText = "";
        showTimeLabel = false;
        hasValues = false;
        crossX = -1F;
        crossY = -1F;
        flags = 0;
        dashedStyle = new LineStyle(0xffffffff, 2.0F);
        // The dash is 6 density units on and 3 off, so it keeps the same physical length across
        // screen densities; at density 2 that is 12 px on and 6 px off.
        dashedStyle.setDashPattern(new ScaledArray(new float[] {
            6F * ChartView.displayDensity, ChartView.displayDensity * 3F
        }, 0.0F));
        crossStyle = new LineStyle(0xffff0000, 2.0F);
        dashedPaint = new Paint();
        crossPaint = new Paint();
        dashedStyle.applyTo(dashedPaint);
        crossStyle.applyTo(crossPaint);
        labelBackground = new Paint();
        textPaint = new Paint();
        markerStyle = new GradientStyle(ScaleConstants.MODE_FIRST);
        // Half-transparent red (alpha 128) fills the label backgrounds so the chart stays visible
        // beneath them.
        markerStyle.color = Color.argb(128, 255, 0, 0);
        markerStyle.apply(labelBackground, null);
        textStyle = new TextStyle();
        // As an int colour, -1 is 0xffffffff, opaque white.
        textStyle.color = -1;
        textStyle.applyTo(textPaint);
        shaderMatrix = new Matrix();
        circlePaint = new Paint();
    }

    /**
     * Returns the pixel bounds that Paint reports for the whole string in textPaint's style; draw
     * uses the width and height to size boxes and place tags. The string must not be null, since
     * its length is read.
     */
    public final Rect measureText(String s)
    {
        Rect rect = new Rect();
        textPaint.getTextBounds(s, 0, s.length(), rect);
        return rect;
    }

    /**
     * Picks a Joda-Time pattern from the date scale's unit. Year bars print only the year, month
     * bars the year and month, hour and minute bars add the time to the minute, and every other
     * unit falls back to the day pattern.
     */
    public final org.joda.time.format.DateTimeFormatter getDateFormatter()
    {
        Periodicity periodicity = panel.chart.getDateScale().scale.unit;
        String s;
        switch(periodicity)
        {
        case TAPeriodicityYear:
            s = "yyyy";
            break;

        case TAPeriodicityMonth:
            s = "yyyy-MM";
            break;

        case TAPeriodicityHour:
        case TAPeriodicityMinute:
            s = "yyyy-MM-dd HH:mm";
            break;

        default:
            return org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd");
        }
        return org.joda.time.format.DateTimeFormat.forPattern(s);
    }

    public final void draw(Canvas canvas)
    {
        // On the first draw both coordinates are still -1, so the cross is placed at half the
        // plot's width and height. On later draws only the vertical position is clamped into the
        // plot; crossX is used as given.
        if(crossX == -1F && crossY == -1F)
        {
            RectF bounds = panel.plotBounds;
            crossY = (bounds.bottom - bounds.top) / 2.0F;
            crossX = (bounds.right - bounds.left) / 2.0F;
        } else
        {
            RectF bounds = panel.plotBounds;
            if(crossY > bounds.bottom)
                crossY = bounds.bottom;
            else
            if(crossY < bounds.top)
                crossY = bounds.top;
        }
        Series series = panel.chart.getMasterDataSerie();
        int i = panel.chart.getDateScale().indexAt(crossX, series);
        // The value 0x7fffffff, Integer.MAX_VALUE, is treated as no bar under crossX, so hasValues
        // is cleared and the info box is skipped.
        if(i != 0x7fffffff)
        {
            hasValues = true;
            ChartView chartview = panel.chart;
            TimedPointSeries highSeries = chartview.findDataSeriesByField(chartview.getMasterSymbol(), PriceField.HIGH);
            TimedPointSeries lowSeries = chartview.findDataSeriesByField(chartview.getMasterSymbol(), PriceField.LOW);
            TimedPointSeries openSeries = chartview.findDataSeriesByField(chartview.getMasterSymbol(), PriceField.OPEN);
            TimedPointSeries closeSeries = chartview.findDataSeriesByField(chartview.getMasterSymbol(), PriceField.CLOSE);
            // Only the close series length bounds the index. Reading and formatting each field
            // sits in its own try block, so a failure blanks only that one string.
            if(i < closeSeries.size())
            {
                try
                {
                    highText = (new StringBuilder("High: ")).append(panel.priceAxis.formatter.format(highSeries.valueAt(i))).toString();
                }
                catch(Exception exception)
                {
                    highText = "";
                }
                try
                {
                    lowText = (new StringBuilder("Low: ")).append(panel.priceAxis.formatter.format(lowSeries.valueAt(i))).toString();
                }
                catch(Exception exception)
                {
                    lowText = "";
                }
                try
                {
                    openText = (new StringBuilder("Open: ")).append(panel.priceAxis.formatter.format(openSeries.valueAt(i))).toString();
                }
                catch(Exception exception)
                {
                    openText = "";
                }
                try
                {
                    closeText = (new StringBuilder("Close: ")).append(panel.priceAxis.formatter.format(closeSeries.valueAt(i))).toString();
                    closeSeries.dateAt(i).toString("yyyy/MM/dd hh:mm:ss");
                }
                catch(Exception exception)
                {
                    closeText = "";
                }
            }
        } else
        {
            hasValues = false;
        }
        RectF plot = panel.plotBounds;
        float bottom = plot.bottom;
        float left = plot.left;
        float right = plot.right;
        float scaleTop = panel.chart.getDateScalePanel().bottomRect.top;
        float top = plot.top;
        float x = crossX;
        float y = crossY;
        // The vertical dashed line runs from the top of the date-scale panel's bottom rectangle up
        // to the plot top, and the horizontal line spans the full plot width.
        canvas.drawLine(x, scaleTop, x, top, dashedPaint);
        canvas.drawLine(left, y, right, y, dashedPaint);
        float size = markerSize;
        Paint paint = crossPaint;
        // The X marker is the two diagonals of a markerSize square centred on the cursor; with
        // size 10 at y 100, both run from y 95 to y 105.
        float crossTop = y - size / 2.0F;
        float crossBottom = y + size / 2.0F;
        canvas.drawLine(x - size / 2.0F, crossTop, x + size / 2.0F, crossBottom, paint);
        canvas.drawLine(x + size / 2.0F, crossTop, x - size / 2.0F, crossBottom, crossPaint);
        int infoHeight;
        if(hasValues)
        {
            ArrayList arraylist = new ArrayList();
            arraylist.add((new StringBuilder()).append(highText).append(" ").append(openText).toString());
            arraylist.add((new StringBuilder()).append(lowText).append(" ").append(closeText).toString());
            int maxHeight = 0;
            int maxWidth = 0;
            for(int l = 0; l < arraylist.size(); l++)
            {
                Rect rect = measureText((String)arraylist.get(l));
                if(rect.width() > maxWidth)
                    maxWidth = rect.width();
                if(rect.height() > maxHeight)
                    maxHeight = rect.height();
            }

            // Each of the two lines gets the tallest text height plus 5 px. The box sits 35 px
            // above the plot bottom and 5 px in from the left, and it is 15 px wider than the
            // widest line.
            infoHeight = arraylist.size() * (maxHeight + 5);
            float boxLeft = left + 5F;
            float boxBottom = bottom - 35F;
            float textY = boxBottom - (float)infoHeight;
            RectF box = new RectF(boxLeft, textY, (float)maxWidth + boxLeft + 15F, boxBottom);
            canvas.drawRect(box, labelBackground);
            for(int k = 0; k < arraylist.size(); k++)
            {
                // Baselines step down by maxHeight + 2.5 from the box top; with maxHeight 20 and a
                // box from 100 to 150, the baselines fall at 122.5 and 145.
                textY = (float)((double)maxHeight + 2.5D + (double)textY);
                canvas.drawText((String)arraylist.get(k), boxLeft + 5F, textY, textPaint);
            }

            // The outline is drawn after the text with crossPaint, so it matches the red X marker.
            canvas.drawRect(box, crossPaint);
        } else
        {
            infoHeight = 0;
        }
        if(showTimeLabel)
        {
            String s = getDateFormatter().print(panel.chart.getDateScale().xToDateRounded(x));
            Rect dateRect = measureText(s);
            float height = Math.abs(bottom - top);
            // Adds 35 px, the same gap the info box keeps above the plot bottom, before the space
            // left for the magnifier is worked out.
            infoHeight += 35;
            // Magnifier radius: half of the space left below the info box and the date label
            float radius = Math.max(height - (float)infoHeight - ChartView.displayDensity * 16F - (float)dateRect.height(), 0.0F) / 2.0F;
            // The magnifier is drawn only if the radius reaches 16 density units, and it is capped
            // at 83. At density 2, a 300 px plot with a 50 px info box and a 20 px date label
            // gives (300 − 85 − 32 − 20) / 2 = 81.5, inside the 32 to 166 range.
            if(radius >= 16F * ChartView.displayDensity)
            {
                float maxRadius = 83F * ChartView.displayDensity;
                if(!(maxRadius > radius))
                    radius = maxRadius;
                // The lens centre sits one radius plus a 16-unit margin in from the top and left
                // of the canvas.
                float centerY = radius + (float)(16F * ChartView.displayDensity);
                float centerX = radius + (float)(16F * ChartView.displayDensity);
                boolean flipped = false;
                // When the cursor lies within the lens width plus 33 units of the left edge, the
                // lens centre is mirrored across the plot width, so the lens moves to the right
                // side and does not sit on the point it magnifies.
                if(x < ChartView.displayDensity * 33F + centerX * 2.0F)
                {
                    flipped = true;
                    RectF bounds = panel.plotBounds;
                    centerX = bounds.right - bounds.left - centerX;
                }
                // Both shaders are created on first use from the drawing cache's bitmaps and
                // reused on later draws.
                if(topShader == null)
                    topShader = new BitmapShader(panel.chart.getScxDrawingCache().bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                circlePaint.setShader(topShader);
                shaderMatrix.reset();
                // Scaling by 2 about the pivot (2x − cx, 2y − cy) maps the cursor point onto the
                // lens centre: x becomes 2x − (2x − cx) = cx, and likewise for y.
                float pivotX = x * 2.0F - centerX;
                float pivotY = y * 2.0F - centerY;
                shaderMatrix.postScale(2.0F, 2.0F, pivotX, pivotY);
                topShader.setLocalMatrix(shaderMatrix);
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
                // The second circle draws bufferBitmap with the same 2x transform over the first,
                // so both cache layers appear inside the lens.
                if(bottomShader == null)
                    bottomShader = new BitmapShader(panel.chart.getScxDrawingCache().bufferBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                circlePaint.setShader(bottomShader);
                shaderMatrix.reset();
                shaderMatrix.postScale(2.0F, 2.0F, pivotX, pivotY);
                bottomShader.setLocalMatrix(shaderMatrix);
                canvas.drawCircle(centerX, centerY, radius, circlePaint);
                String valueText = panel.priceAxis.formatter.format(panel.priceAxis.pixelToValue(y));
                Rect valueRect = measureText(valueText);
                // The price value is drawn vertically centred beside the lens: to the right of it
                // normally, or to the left when the lens was moved to the right side. The date is
                // centred under the lens.
                canvas.drawText(valueText, flipped ? (centerX - radius) - (float)valueRect.width() : centerX + radius, (float)(valueRect.height() / 2) + centerY, textPaint);
                canvas.drawText(s, centerX - (float)(dateRect.width() / 2), centerY + radius + (float)dateRect.height(), textPaint);
            }
        }
        String priceText = panel.priceAxis.formatter.format(panel.priceAxis.pixelToValue(y));
        Rect priceRect = measureText(priceText);
        // The price tag at the right edge sits above the horizontal line when that fits below the
        // plot top; otherwise it drops below the line.
        if(y - (float)priceRect.height() >= top)
        {
            canvas.drawRect(new RectF(right - (float)priceRect.width(), y - (float)priceRect.height(), right, y), labelBackground);
            canvas.drawText(priceText, right - (float)priceRect.width(), y, textPaint);
        } else
        {
            canvas.drawRect(new RectF(right - (float)priceRect.width(), y, right, y + (float)priceRect.height()), labelBackground);
            canvas.drawText(priceText, right - (float)priceRect.width(), y + (float)priceRect.height(), textPaint);
        }
        String timeText = getDateFormatter().print(panel.chart.getDateScale().xToDateRounded(x));
        Rect timeRect = measureText(timeText);
        // The date tag at the bottom edge starts at the cursor and extends right, or ends at the
        // cursor when it would reach the right plot edge.
        if(x + (float)timeRect.width() < right)
        {
            canvas.drawRect(new RectF(x, bottom - (float)timeRect.height(), x + (float)timeRect.width(), bottom), labelBackground);
            canvas.drawText(timeText, x, bottom, textPaint);
            return;
        } else
        {
            canvas.drawRect(new RectF(x - (float)timeRect.width(), bottom - (float)timeRect.height(), x, bottom), labelBackground);
            canvas.drawText(timeText, x - (float)timeRect.width(), bottom, textPaint);
            return;
        }
    }
}
