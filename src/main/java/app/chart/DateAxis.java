/*
 * Lays out, draws and drives a horizontal date strip at the top and/or bottom of a chart frame:
 * tick lines with date labels, filled strip backgrounds and marker badges, plus drag-to-zoom on
 * the strip. computeLabels must run before drawScale. It picks labelDates using the inner rects
 * left by the previous layout, then clears and rebuilds all four strip rects from the chart frame
 * and the y scale bounds. drawScale reads those rects and labelDates without changing them, and
 * onGesture uses the outer rects for hit tests and turns horizontal movement into chart.zoomBy
 * calls.
 */
package app.chart;

import org.joda.time.DateTime;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;

public final class DateAxis {
    public Boolean visible;
    public Insets margins;
    /**
     * Treated as bit flags: isTopPosition and isBottomPosition mask its value, so a value carrying
     * both bits lays out and draws both strips. DATESCALEPOSITIONNONE skips strip layout in
     * computeLabels and tick drawing in drawScale.
     */
    public DateScalePosition scalePosition;
    public float minLabelWidth;
    /**
     * Each inner rect matches its outer strip but ends short on the right by the y scale's outer
     * width. Ticks and labels use the inner rects; background fill and hit tests use the outer
     * ones.
     */
    public RectF topInnerRect;
    public RectF topRect;
    public RectF bottomInnerRect;
    public RectF bottomRect;
    /**
     * Pixels left empty after each label's measured text before the next label may start, in
     * automatic placement.
     */
    public float labelSpacing;
    public ArrayList labelDates;
    public float zoom;
    public boolean dragging;

    public GradientStyle paintStyle;

    public Paint textPaint;
    public TextStyle labelStyle;
    public Paint gridPaint;

    public Paint linePaint;

    public LineStyle markerStyle;

    /**
     * PlotSettings entries that drawScale draws as labelled badges on their series' strips.
     */
    public ArrayList markers;
    /**
     * Last gesture x seen while dragging. Each move is compared with it and then stores the new x,
     * and ending the drag sets it back to 0.
     */
    public float dragStartValue;

    /**
     * NaN selects automatic, text-width-driven label placement; any other value is a fixed pixel
     * distance between label positions.
     */
    public float fixedStep;

    public ArrayList markerLabels;

    /**
     * Supplies the date range, scale unit and the date/x conversions used throughout; its own
     * chart field supplies the frame and the y scale.
     */
    public DateScale chart;

    public DateAxis(DateScale chart) {
        dragging = false;
        zoom = 1.0f;
        labelSpacing = 20.0f;
        markerLabels = new ArrayList();
        dragStartValue = 0.0f;
        fixedStep = Float.NaN;

        markers = new ArrayList();
        margins = new Insets(0.0f, 0.0f, 5.0f);
        visible = Boolean.valueOf(false);
        scalePosition = DateScalePosition.DATESCALEPOSITIONBOTTOM;
        minLabelWidth = 10.0f;

        labelDates = new ArrayList();
        topInnerRect = new RectF();
        topRect = new RectF();
        bottomInnerRect = new RectF();
        bottomRect = new RectF();
        paintStyle = new GradientStyle(ScaleConstants.MODE_FIRST);
        paintStyle.color = Color.BLACK;
        gridPaint = new Paint();
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.RED);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(1.0f);
        // Starting empty means the first computeLabels call measures against zero-size rects,
        // since no strip has been laid out yet.
        bottomRect.setEmpty();
        bottomInnerRect.setEmpty();
        this.chart = chart;
        labelStyle = new TextStyle();
        markerStyle = new LineStyle();

    }


    /**
     * Applies the label and marker styles to their paints, refills labelDates, then rebuilds the
     * strip rects. If minDate is null, labelDates is left empty but the rects are still rebuilt.
     */
    public final void computeLabels() {
        TextStyle textStyle = labelStyle;
        if (textStyle != null) textStyle.applyTo(textPaint);
        LineStyle lineStyle = markerStyle;
        if (lineStyle != null) lineStyle.applyTo(linePaint);
        labelDates.clear();
        if(chart.minDate != null) {
            if(Float.isNaN(fixedStep)) {
                // Joda's compareTo returns -1 only when minDate is strictly earlier, so an equal
                // or reversed range places no labels here and ends with the minDate fallback.
                if (chart.minDate.compareTo(chart.maxDate) == -1) {
                    RectF chartRectf = bottomInnerRect;
                    // An empty bottom inner rect means no bottom strip was laid out last time, so
                    // the top strip's width is used instead.
                    if(chartRectf.isEmpty()) chartRectf = topInnerRect;
                    float xAxisEnd = chartRectf.right - margins.bottom;
                    float xAxisStart = chartRectf.left + margins.top;
                    // The epoch acts as the previous date, so the first label shows its
                    // year-bearing form unless its year is 1970.
                    DateTime date1 = new DateTime(0L);
                    // Each next label starts after the previous label's text and the spacing
                    while (xAxisStart < xAxisEnd) {
                        // The aligned date can fall right of xAxisStart (the next boundary), so
                        // the tick x is taken from the aligned date, not the search position.
                        DateTime AGdate = GeometryUtil.alignDate(chart.xToDate(xAxisStart), chart.scale);
                        float tickPos = chart.dateToX(AGdate);
                        // Stop once the aligned tick reaches the end, which keeps ticks from
                        // landing past the usable width.
                        if(tickPos >= xAxisEnd) break;
                        labelDates.add(AGdate);
                        String labelText = formatLabel(AGdate, date1);
                        // The next search x is the tick plus the label's text width plus
                        // labelSpacing. A tick at 100 with a 40-pixel label and the default
                        // spacing of 20 resumes the search at 160.
                        xAxisStart = GeometryUtil.measureText(labelText, textPaint).width() + labelSpacing + tickPos;
                        date1 = AGdate;
                    }

                }
                // Guarantees at least one label, minDate, when nothing fit or the range was empty.
                if(labelDates.size() == 0) labelDates.add(chart.minDate);
            } else {
                float labelLeft;
                if (chart.minDate.compareTo(chart.maxDate) == -1) {
                    RectF gridRectf = bottomInnerRect;
                    if(gridRectf.isEmpty()) gridRectf = topInnerRect;
                    float xAxisEnd = gridRectf.right - margins.bottom;
                    labelLeft = gridRectf.left + margins.top;
                    // Positions start at the left inset and step by fixedStep while below the end:
                    // left 10, end 100 and step 30 give 10, 40 and 70. The dates are not aligned
                    // to the scale unit.
                    for(; labelLeft < xAxisEnd; labelLeft += fixedStep) {
                        DateTime AGdate1 = chart.xToDate(labelLeft);
                        labelDates.add(AGdate1);
                    }

                }
                if(labelDates.size() == 0) labelDates.add(chart.minDate);
            }
        }
        // All rects are cleared first, so with DATESCALEPOSITIONNONE or a disabled side they stay
        // empty and isInDateArea never hits them.
        topRect.setEmpty();
        bottomRect.setEmpty();
        bottomInnerRect.setEmpty();
        topInnerRect.setEmpty();
        if(scalePosition != DateScalePosition.DATESCALEPOSITIONNONE) {
            PlotState yscalegroup;
            yscalegroup = chart.chart.getYScale();
            Rect boundsRect = new Rect();
            // The sample string only measures text height. Strip height is that height plus
            // margins.gap and margins.left.
            String widthCalibration = "Jan 1";

            textPaint.getTextBounds(widthCalibration, 0, widthCalibration.length(), boundsRect);
            float labelHeight =  margins.gap + boundsRect.height() + margins.left;
            RectF graphRectF = chart.chart.getFrame();
            graphRectF.width();
            // Strips begin the y scale's inner width to the right of the frame's left edge and
            // reach the frame's right edge.
            float xAxisGroupStart = graphRectF.left + yscalegroup.innerBounds.width();
            boolean topMargin = isTopPosition();
            boolean bottomMargin = isBottomPosition();

            if (topMargin) {
                // The top strip is placed from y 0, not from the frame's top.
                topRect.set(xAxisGroupStart, 0.0f, graphRectF.right, 0.0f + labelHeight);
                topInnerRect.set(xAxisGroupStart, 0.0f, graphRectF.right -  yscalegroup.outerBounds.width(), 0.0f + labelHeight);
            }
            if (bottomMargin) {


                // The bottom strip takes the frame's last labelHeight pixels.
                float j = graphRectF.bottom- labelHeight;

                bottomRect.set(xAxisGroupStart, j, graphRectF.right, graphRectF.bottom );

                bottomInnerRect.set(xAxisGroupStart, j, graphRectF.right -  yscalegroup.outerBounds.width(), graphRectF.bottom );
            }
        }
    }


    /**
     * Builds label text whose detail depends on the scale unit's case number and on which calendar
     * fields differ from previousDate, so repeated year, month or day parts are left out. Cases 1
     * to 3 and 6 return dates only; cases 4, 5 and any other unit end with HH:mm. In case 4, a
     * label in a new month of the same year gives MM/dd, a space and HH:mm, while one on the same
     * day gives only HH:mm.
     */
    public final String formatLabel(DateTime labelDate, DateTime previousDate) {

        org.joda.time.format.DateTimeFormatter formatter; // dateformatter

        org.joda.time.format.DateTimeFormatterBuilder builder;

        builder = new org.joda.time.format.DateTimeFormatterBuilder();

        // The map turns the unit's ordinal into a case number; any number without its own case
        // reaches default.
        switch (DateAxisSwitchMaps.periodicityOrdinalMap[chart.scale.unit.ordinal()]) {
            case 1:
                formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy");
                return formatter.print(labelDate);
            case 2:
                if(labelDate.getYear() != previousDate.getYear()) {
                    formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM");
                } else
                    formatter =  org.joda.time.format.DateTimeFormat.forPattern("MM");
                return formatter.print(labelDate);
            case 3:
            case 6:
                if(labelDate.getYear() != previousDate.getYear()) {
                    formatter =org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd");
                } else {
                    if(labelDate.getMonthOfYear() != previousDate.getMonthOfYear()) {
                        formatter = org.joda.time.format.DateTimeFormat.forPattern("MM/dd");
                    } else {
                        formatter =  org.joda.time.format.DateTimeFormat.forPattern("dd");
                    }
                }
                return formatter.print(labelDate);
            case 4:
            case 5:
                {
                    if(labelDate.getYear() != previousDate.getYear()) {
                        formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd");
                        builder.append(formatter);
                        builder.appendLiteral(" ");
                    } else {
                        if(labelDate.getMonthOfYear() != previousDate.getMonthOfYear()) {
                            formatter = org.joda.time.format.DateTimeFormat.forPattern("MM/dd");
                            builder.append(formatter);
                            builder.appendLiteral(" ");
                        } else {
                            if(labelDate.getDayOfMonth() != previousDate.getDayOfMonth()) {
                                formatter = org.joda.time.format.DateTimeFormat.forPattern("dd");
                                builder.append(formatter);
                                builder.appendLiteral(" ");
                            }
                        }
                    }
                }
                break;
            // Unlike cases 4 and 5, an unchanged day still adds a leading space before the time.
            default:
                {
                    if(labelDate.getYear() != previousDate.getYear()) {
                        formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd");
                        builder.append(formatter);
                        builder.appendLiteral(" ");
                    } else {
                        if(labelDate.getMonthOfYear() != previousDate.getMonthOfYear()) {
                            formatter = org.joda.time.format.DateTimeFormat.forPattern("MM/dd");
                            builder.append(formatter);
                            builder.appendLiteral(" ");
                        } else {
                            if(labelDate.getDayOfMonth() != previousDate.getDayOfMonth()) {
                                formatter = org.joda.time.format.DateTimeFormat.forPattern("dd");
                                builder.append(formatter);
                                builder.appendLiteral(" ");
                            } else {
                                builder.appendLiteral(" ");
                            }

                        }
                    }
                }


                break;
        }

        // Every path reaching here ends with hours and minutes, after whatever date prefix the
        // builder holds.
        builder.append(org.joda.time.format.DateTimeFormat.forPattern("HH:mm"));
        formatter = builder.toFormatter();

        return formatter.print(labelDate);
    }

    /**
     * Fills the enabled strip backgrounds, then draws a tick and label for each entry in
     * labelDates, then each marker badge. It relies on the rects and labelDates from the last
     * computeLabels call.
     */
    public final void drawScale(Canvas canvas) {
        if(isTopPosition()) {
            if(paintStyle != null) paintStyle.apply(gridPaint, topRect);
            canvas.drawRect(topRect, gridPaint);
        }
        if(isBottomPosition()) {
            if(paintStyle != null) paintStyle.apply(gridPaint, bottomRect);
            canvas.drawRect(bottomRect, gridPaint);
        }
        canvas.save();
        if(scalePosition.value != DateScalePosition.DATESCALEPOSITIONNONE.value) {
            RectF bottomBounds = bottomInnerRect;
            RectF labelBounds = topInnerRect;

            float yPositionBottom = bottomBounds.bottom;
            float bottomTextY = yPositionBottom - margins.gap;
            float topBoundsBottom = labelBounds.bottom;
            float topTextY = topBoundsBottom - margins.gap;
            float yPositionTop = bottomBounds.top;
            float topBoundsTop = labelBounds.top;
            // Same epoch start as in computeLabels, so the first drawn label carries its widest
            // date prefix.
            DateTime previousDate = new DateTime(0L);
            String previousLabel = "";
            for(Object   o1 : labelDates) {
                DateTime date1 = (DateTime) o1;
                float xPosition = chart.dateToX(date1);
                float xPositionOnIteration = xPosition;
                // The label is reformatted from the rounded date at the tick's x rather than from
                // the stored date.
                DateTime labelDate = chart.xToDateRounded(xPosition);
                DateTime v = previousDate;
                String label = formatLabel(labelDate, v);
                // Identical consecutive labels are drawn once. previousLabel and previousDate
                // advance only when a label is drawn, so each label's prefix is chosen against the
                // last drawn one.
                if(previousLabel.compareTo(label) != 0) {
                    if(isBottomPosition()) {
                        // The tick spans the strip's full height. The text sits 3 pixels right of
                        // it, with its baseline margins.gap above the strip bottom.
                        canvas.drawLine(xPositionOnIteration, yPositionBottom, xPositionOnIteration, yPositionTop, linePaint);
                        canvas.drawText(label, xPositionOnIteration + 3.0f, bottomTextY, textPaint);
                    }
                    if(isTopPosition()) {
                        canvas.drawLine(xPositionOnIteration, topBoundsBottom, xPositionOnIteration, topBoundsTop, linePaint);
                        canvas.drawText(label, xPositionOnIteration + 3.0f, topTextY, textPaint);
                    }
                    previousLabel = label;
                    previousDate = labelDate;
                }
            }
        }
        Iterator markerIterator = markers.iterator();
        while(markerIterator.hasNext()) {
            Object markerObject = markerIterator.next();
            PlotSettings settings = (PlotSettings) markerObject;
            DateTime axisScaleDate = settings.axisScale;
            // Markers without a date, or whose series has no strip, are skipped, as are those left
            // of the series chart's bounds.
            if(axisScaleDate != null && settings.series.scalePosition != DateScalePosition.DATESCALEPOSITIONNONE) {
                float position = settings.series.chart.dateToX(axisScaleDate);

                RectF chartBounds = settings.series.chart.bounds;
                if(position < chartBounds.left) continue;
                canvas.save();
                String markerLabel = settings.textStyle.getFormatter().print(axisScaleDate);

                settings.lineStyle.applyTo(settings.strokePaint);
                Rect labelBounds   = GeometryUtil.measureText(markerLabel, settings.strokePaint);
                // The badge is centred on the marker x but clamped to the chart's left bound: x 30
                // with an 80-pixel label gives -10, which is moved to the bound.
                float xDifference2 = position - labelBounds.width() / 2;

                xDifference2 = Math.max(xDifference2, chartBounds.left);
                float xPosition2 = xDifference2;
                float cornerShift_1 = settings.strokeWidth;
                // Badge width is the text width plus strokeWidth on each side, starting
                // strokeWidth left of the text. The text baseline sits a quarter of the text
                // height above the badge bottom.
                float cornerShift_2 = cornerShift_1*2.0f + labelBounds.width();
                float height_1 = labelBounds.height() / 4.0f;
                settings.colorScheme.applyTo(settings.fillPaint);
                if(settings.series.isTopPosition()) {
                    float yLabelLeftDistanceOnTopRect_1 = xPosition2 - cornerShift_1;

                    RectF valuesIgnoredOnAxisLocalVar_1 = settings.series.topRect;
                    RectF labelRect = new RectF(yLabelLeftDistanceOnTopRect_1, valuesIgnoredOnAxisLocalVar_1.top, yLabelLeftDistanceOnTopRect_1 + cornerShift_2, valuesIgnoredOnAxisLocalVar_1.bottom);

                    canvas.drawRect(labelRect, settings.fillPaint);
                    settings.fillPaint.setStyle(Paint.Style.FILL);

                    // The rect is drawn first with the paint as colorScheme set it, then filled
                    // again over it in settings.order.
                    settings.fillPaint.setColor(settings.order);
                    canvas.drawRect(labelRect, settings.fillPaint);
                    canvas.drawText(markerLabel, xPosition2, labelRect.bottom - height_1, settings.strokePaint);
                }
                // colorScheme is reapplied because the top badge left fillPaint in fill style with
                // the order color.
                settings.colorScheme.applyTo(settings.fillPaint);
                if(settings.series.isBottomPosition()) {
                    float yLabelLeftDistanceOnTopRect_1 = xPosition2 - cornerShift_1;
                    RectF valuesIgnoredOnAxisLocalVar_1 = settings.series.bottomRect;

                    RectF labelRect = new RectF(yLabelLeftDistanceOnTopRect_1, valuesIgnoredOnAxisLocalVar_1.top, yLabelLeftDistanceOnTopRect_1 + cornerShift_2, valuesIgnoredOnAxisLocalVar_1.bottom);

                    canvas.drawRect(labelRect, settings.fillPaint);
                    settings.fillPaint.setStyle(Paint.Style.FILL);

                    settings.fillPaint.setColor(settings.order);
                    canvas.drawRect(labelRect, settings.fillPaint);
                    canvas.drawText(markerLabel, xPosition2, labelRect.bottom - height_1, settings.strokePaint);
                }
                canvas.restore();
            }
        }
        canvas.restore();

    }

    /**
     * Hit test against the outer strips; empty rects contain no point.
     */
    public final boolean isInDateArea(float x, float y) {
        return topRect.contains(x, y) || bottomRect.contains(x, y);
    }

    /**
     * Returns true only when a begin gesture lands in a strip, starting a drag. Move and end
     * gestures are handled only while dragging and always return false.
     */
    public final boolean onGesture(PlotPoint gesturePoint) {
        GestureState shapeType = gesturePoint.shape;
        boolean reset = false;
        float newStartValue;
        switch (DateAxisSwitchMaps.gestureStateOrdinalMap[shapeType.ordinal()]) {

            case 1:
                PointF p = gesturePoint.center;
                if (isInDateArea(p.x, p.y)) {
                    dragging = true;
                    dragStartValue = gesturePoint.x;
                    reset = true;
                }
                return reset;
            case 2:
                if (dragging) {
                    // Moves smaller than 0.01 from the last x skip zooming but still update the
                    // stored x.
                    if (Math.abs(dragStartValue - gesturePoint.x) >= 0.01f) {
                        float distance;
                        // Distance keeps x as it is from 1 up and negates it below 1, then scales
                        // it by 5 × minLabelWidth. With the default 10, x 3 gives 150 and x 0.5
                        // gives -25.
                        if (!(gesturePoint.x >= 1.0f)) {
                            distance = -gesturePoint.x;
                        } else {
                            distance = gesturePoint.x;
                        }
                        distance = distance * 5.0f * minLabelWidth;
                        chart.zoomBy(distance);
                    }
                    newStartValue = gesturePoint.x;
                    break;
                }
                return reset;
            case 3:
                if (dragging) {
                    // Ending the drag clears the flag and resets dragStartValue to 0.
                    dragging = false;
                    newStartValue = 0.0f;
                    break;
                }
                return reset;
            default:
                return reset;
        }
        dragStartValue = newStartValue;
        return reset;
    }

    /**
     * True when every bit of the top flag is set in scalePosition's value.
     */
    public final boolean isTopPosition() {
        DateScalePosition _this = scalePosition;
        DateScalePosition pos = DateScalePosition.DATESCALEPOSITIONTOP;
        return (_this.value & pos.value) == pos.value;
    }

    public final boolean isBottomPosition() {
        DateScalePosition _this = scalePosition;
        DateScalePosition pos = DateScalePosition.DATESCALEPOSITIONBOTTOM;
        return (_this.value & pos.value) == pos.value;
    }


}
