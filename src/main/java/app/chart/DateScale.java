/*
 * Maps dates to horizontal pixel positions and back for a chart's time axis, using the chart's
 * first master data series as reference. updateLayout sets bounds from the chart frame minus the
 * y-scale widths, can refit minDate and maxDate to all master series, and calls updateScale to
 * derive pixelsPerUnit, originX and maxX. The converters read those three values, so their results
 * hold only after a layout. scrollBy and zoomBy move minDate and maxDate within limits set by the
 * fourth bar from each end of the data.
 */
package app.chart;

import org.joda.time.DateTime;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

public final class DateScale {
    /**
     * The chart supplies the master data series, frame, y-scale, panels and refreshLayout.
     */
    public ChartView chart;
    
    public DateTime minDate, maxDate;
    
    /**
     * Only left and right matter here, because updateLayout sets top and bottom to 0.
     */
    public final RectF bounds = new RectF();

    /**
     * originX is the x of bar 0, maxX the x of the last bar, and pixelsPerUnit the width of one
     * bar.
     */
    public double originX, pixelsPerUnit, maxX;

    /**
     * One bar's length. Date differences from GeometryUtil.daysBetween are divided by
     * scale.seconds to count bars, and bar counts are multiplied by it before plusSeconds.
     */
    public TimeFrame scale = new TimeFrame(1, Periodicity.TAPeriodicityMinute);
    
    /**
     * When set, the next updateLayout refits the dates to all master series and then clears the
     * flag.
     */
    public boolean needsRefit = false;

    /**
     * NaN disables the corresponding limit.
     */
    public float minSpan = Float.NaN;
    public float maxSpan = Float.NaN;

    public float minZoomIn = Float.NaN;
    public float minZoomOut = Float.NaN;

    public DateScale(ChartView chart) {
        this.chart = chart;
    }

    /**
     * Converts a series index to a screen horizontal position with sub-pixel precision.
     */
    public final float indexToX(int index) {
        // Example: originX 10, pixelsPerUnit 5 and index 3 give 25.
        return (float)(originX + index*pixelsPerUnit);
    }

    /**
     * Returns Integer.MAX_VALUE when p lies more than half a bar outside the data or past the last
     * index. Example: originX 10, width 5 and p 22 give round(2.4) = 2.
     */
    public final int indexAt(float p, Series series) {
        // The half-bar slack lets a position just outside the first or last bar still pick that
        // bar.
        if (p < originX - pixelsPerUnit/2d) return Integer.MAX_VALUE;
        if (p > maxX + pixelsPerUnit/2d) return Integer.MAX_VALUE;
        // The absolute value covers p up to half a bar left of originX. For example, originX 10,
        // width 5 and p 8 give round(0.4) = 0.
        int i = (int)Math.round(Math.abs((double)p-originX)/pixelsPerUnit);
        // maxX can lie past the series' last index, so the index is still checked against size.
        if (i >= series.size()) return Integer.MAX_VALUE;
        return i;
    }

    public final DateTime getFirstDate() {
        // Index 3, the fourth bar, bounds scrolling and zooming; a shorter series gives its last
        // bar (dateAt clamps), and an empty one fails here.
        return ((Series) chart.getMasterDataSeries().get(0)).dateAt(3);
    }

    public final DateTime getLastDate() {
        Series series = (Series) chart.getMasterDataSeries().get(0);
        // Index size - 4, the fourth bar from the end, limits scrolling and zooming on the later
        // side.
        return series.dateAt(series.size() - 4);
    }

    /**
     * Like xToDate, but snaps to whole bars: outside the data it steps from minDate or maxDate by
     * whole bars of scale.seconds, and inside it picks the nearer of the two neighbouring bar
     * dates.
     */
    public final DateTime xToDateRounded(float p) {
        int localDiff;
        // Left of the data, the bar count is measured from bounds.left, where minDate sits, and
        // rounded to whole bars. For example, p 30 px left of bounds.left with 10 px bars steps
        // back 3 bars.
        if (p <= originX - pixelsPerUnit/2d) {
            double days = Math.rint((p - bounds.left)/ pixelsPerUnit);
            localDiff = (int)(days*scale.seconds);
            return minDate.plusSeconds(localDiff);
        }
        if (p >= maxX + pixelsPerUnit/2d) {
            double days = Math.rint((p - bounds.right)/ pixelsPerUnit);
            localDiff = (int)(days*scale.seconds);
            return maxDate.plusSeconds(localDiff);
        }

        Series series = (Series) chart.getMasterDataSeries().get(0);
        int last = series.size();
        double d = (p - originX)/pixelsPerUnit;
        // Unlike the branch above, maxDate first goes through GeometryUtil.alignDate with the
        // current scale.
        if (d >= last) {
            double days = Math.rint((p - bounds.right)/ pixelsPerUnit);
            TimeFrame frame = scale;
            localDiff = (int)(days*frame.seconds);
            return GeometryUtil.alignDate(maxDate, frame).plusSeconds(localDiff);
        }
        int beforeIndex = (int)d;
        double x2 = originX + beforeIndex*pixelsPerUnit;
        double x3 = originX + (beforeIndex + 1)*pixelsPerUnit;
        // delta is 0 or 1. p 0.6 of the way to the next bar gives 1 and that bar's date. Exactly
        // halfway gives 0, since rint rounds halves to even.
        double delta = Math.rint((p - x2)/(x3 - x2));
        DateTime date = series.dateAt(beforeIndex);
        // Past the last bar, the next date is taken as one scale step after the last date.
        DateTime d2 = (series.size() > beforeIndex + 1) ? series.dateAt(beforeIndex + 1) : date.plusSeconds(scale.seconds);
        // The gap between the two bar dates is added with plusSeconds, or nothing is added when
        // delta is 0.
        localDiff = (int)(delta*GeometryUtil.daysBetween(d2, date));

        return date.plusSeconds(localDiff);
    }

    /**
     * Interpolates linearly between neighbouring bar dates without snapping; e.g. p halfway
     * between bars 4 and 5 gives bar 4's date plus half the gap, truncated to int.
     */
    public final DateTime xToDate(float p) {
        double d1;
        DateTime firstDate;
        // At or left of originX, the date is extrapolated from minDate at bounds.left with
        // fractions of a bar kept. The int cast then truncates toward zero.
        if (p <= originX) {
            d1 = (p - bounds.left)/pixelsPerUnit;
            firstDate  = minDate;
            return  firstDate.plusSeconds((int)(d1*scale.seconds));
        }
        if (p >= maxX) {
            d1 = (p - bounds.right)/pixelsPerUnit;
            return maxDate.plusSeconds((int)(d1*scale.seconds));
        }

        Series series = (Series)chart.getMasterDataSeries().get(0);
        int size = series.size();
        double d = (p - originX)/pixelsPerUnit;
        if (d >= size) {
            d1 = (p - bounds.right)/pixelsPerUnit;
            return maxDate.plusSeconds((int)(d1*scale.seconds));

        }
        int i;
        // i is the bar at or before p, and d4 is the fraction of the way from bar i to bar i + 1.
        double d2 = originX + (i = (int)d)*pixelsPerUnit;
        double d3 = originX + (i + 1)*pixelsPerUnit;
        double d4 = ((double)p - d2)/(d3 - d2);
        firstDate = series.dateAt(i);
        DateTime d5 = (size > i + 1 ? series.dateAt(i + 1) : firstDate.plusSeconds(scale.seconds));

        return firstDate.plusSeconds((int)(d4*GeometryUtil.daysBetween(d5, firstDate)));
    }

    /**
     * Recomputes the pixels per bar, the left origin and the right end of the data for the given series.
     */
    public final void updateScale(Series series) {
        RectF r = bounds;

        // With no data, the whole date span is spread over the width, and the origin and end are
        // 0.
        if (series.size() == 0) {
            // For example, a span of 6000 with scale.seconds 60 is 100 bars, so a 500 px width
            // gives 5 px per bar.
            double d = GeometryUtil.daysBetween(maxDate, minDate) / scale.seconds;
            pixelsPerUnit = bounds.width()/d;
            originX = 0;
            maxX = 0;
            return;
        }

        double a, b, c, d;
        int comp;

        // offset of the first data bar from the left edge, in bars
        if ((comp = minDate.compareTo(series.firstDate())) < 0) {
            // a is positive when data starts after minDate (empty bars on the left) and negative
            // when minDate falls inside the data; an infinite index falls back to extrapolating
            // from the last date.
            a = GeometryUtil.daysBetween(series.firstDate(), minDate) / scale.seconds;
        }
        else if (comp > 0) {
            // When minDate is after the first date, a becomes minus minDate's index, so bar 0 sits
            // left of bounds.left and that index lines up with the left edge.
            a = series.indexAt(minDate);
            if (Double.isInfinite(a)) {
                int size = series.size();
                int last = (size > 0 ? size - 1 : size);
                a = last + (double)(GeometryUtil.daysBetween(minDate, series.lastDate()) / scale.seconds);
            }
            a = -a;
        }
        else {
            a = 0.0;
        }

        // b counts empty bars before the data, measured to maxDate at most.
        DateTime firstDate = series.firstDate();
        if (minDate.compareTo(firstDate) == -1) {
            DateTime fd = firstDate;
            if (firstDate.compareTo(maxDate) != -1) fd = maxDate;
            b = GeometryUtil.daysBetween(fd, minDate) / scale.seconds;
        } else
            b = 0.0D;


        DateTime lastDate = series.lastDate();
        if ((comp = maxDate.compareTo(lastDate)) < 0) {
            // When maxDate is before the last date, c becomes minus maxDate's index, with the same
            // infinite-index fallback as a.
            c = series.indexAt(maxDate);
            if (Double.isInfinite(c)) {
                int size = series.size();
                int last = (size > 0 ? size - 1 : size);
                c = last + (double)(GeometryUtil.daysBetween(series.firstDate(), maxDate) / scale.seconds);
            }
            c = -c;
        }
        else if (comp > 0) {
            // c is the bars between the last data date and maxDate, so maxX sits that far left of
            // the right edge.
            c = (double)GeometryUtil.daysBetween(maxDate, lastDate)/(double) scale.seconds;
        }
        else
            c = 0.0;

        // d counts empty bars after the data, measured from the later of minDate and the last
        // date.
        DateTime lfd = series.lastDate();
        if (maxDate.compareTo(lfd) == 1) {
            DateTime ld = minDate.compareTo(lfd) != -1 ? minDate : lfd;
            d = GeometryUtil.daysBetween(maxDate, ld) / scale.seconds;
        } else
            d = 0.0D;

        // e counts data bars inside the visible range, with the range clamped to the data; one is
        // added unless maxDate equals the last date.
        DateTime fixedMinDate = minDate, fixedMaxDate = maxDate;
        DateTime fixedFirstDate = series.firstDate();
        DateTime fixedLastDate = series.lastDate();
        if (fixedMinDate.compareTo(fixedFirstDate) == -1) fixedMinDate = fixedFirstDate;
        if (fixedMaxDate.compareTo(fixedLastDate) == 1) fixedMaxDate = fixedLastDate;
        float e;
        if (fixedMinDate.compareTo(fixedMaxDate) != -1)
            e = 0.0F;
        else {
            // These are the series indexes of the clamped dates. For example, indexes 5 and 15
            // give a span of 10, or 11 when maxDate is not the last date.
            double frontOffset = series.indexAt(fixedMinDate);
            double endOffset = series.indexAt(fixedMaxDate);
            int lastComp = maxDate.compareTo(series.lastDate());
            double span = endOffset - frontOffset;
            e = (float)(lastComp != 0 ? span + 1.0 : span);
        }
        float g = 1.0F;
        // Example: b 2, e 11 and d 3 give 2 + 10 + 3 = 15 bars; a width of 300 gives 20 px per
        // bar.
        double samples = b + (e >= g ? e - g : e) + d;
        pixelsPerUnit = bounds.width()/samples;
        // For example, a = 2 with 20 px bars puts bar 0 at bounds.left + 40, and c = 3 puts maxX
        // 60 px left of bounds.right.
        originX = r.left + a*pixelsPerUnit;
        maxX = r.right - c*pixelsPerUnit;
    }

    /**
     * Converts a date to a screen horizontal position with sub-pixel precision.
     */
    public final float dateToX(DateTime date) {
        Series series = (Series) chart.getMasterDataSeries().get(0);
        double dbl = series.indexAt(date);
        // An infinite index means the date is outside the data; its sign picks the edge, and the
        // position is extrapolated from minDate or maxDate.
        if (Double.isInfinite(dbl)) {
            float dateX;
            DateTime fd;
            if (dbl < 0) {
                dateX = (float) bounds.left;
                fd = minDate;
            } else {
                dateX = (float)bounds.right;
                fd = maxDate;
            }
            // For example, a date two bars before minDate lands 2 * pixelsPerUnit left of
            // bounds.left.
            double daysBetween = GeometryUtil.daysBetween(date, fd) / scale.seconds;
            return (float)(dateX + daysBetween*pixelsPerUnit);
        }
        return (float)(originX + dbl * pixelsPerUnit);
    }

    /**
     * Returns true if the date lies before the date four bars from the end of the master series.
     */
    public final boolean isBeforeVisible(DateTime date) {
        // Any failure, such as an empty series, counts as false and blocks movement in that
        // direction.
        try {
            return date.compareTo(getLastDate()) < 0;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Returns true if the date lies after the fourth date of the master series.
     */
    public final boolean isAfterVisible(DateTime date) {
        try {
            return date.compareTo(getFirstDate()) > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Updates the viewport dates and scaling according to layer bounds.
     */
    public final void updateLayout() {
        RectF r = chart.getFrame();
        PlotState state = chart.getYScale();
        r.width();
        RectF dest = bounds;
        // Only the horizontal span is used; the inner and outer widths of the y-scale are taken
        // off the frame.
        dest.set(r.left + state.innerBounds.width(), 0, r.right - state.outerBounds.width(), 0);
        if (needsRefit) {
            DateTime min = null, max = null;
            for (Series s: (ArrayList<Series>) chart.getMasterDataSeries()) {
                s.firstDate();
                // min becomes the earliest first date and max the latest last date across all
                // master series.
                if (min == null)
                    min = s.firstDate();
                else if (s.firstDate().compareTo(min) == -1)
                    min = s.firstDate();
                DateTime lastDate = s.lastDate();
                if (max == null || lastDate.compareTo(max) > 0)
                    max = s.lastDate();
            }

            // Refitting pads the range by one bar on each side.
            if (min != null) minDate = min.plusSeconds(-scale.seconds);

            if (max != null) maxDate = max.plusSeconds(scale.seconds);
        }

        // Scaling is computed first so xToDate below uses the current bar width, then redone after
        // the margins widen the dates.
        if (chart.getMasterDataSeries().size() > 0) {
            Series ds = (Series) chart.getMasterDataSeries().get(0);
            // The series bounds are updated with the current dates before updateScale reads the
            // series.
            ds.updateBounds(minDate, maxDate);
            updateScale(ds);
        }

        if (needsRefit) {
            // smallest left and right margins over all panels
            try {
                float ml = Float.POSITIVE_INFINITY, mr = Float.POSITIVE_INFINITY;

                for (Iterator iterator = chart.getChartPanels().panels.iterator(); iterator.hasNext(); ) {
                    Panel panel = (Panel) iterator.next();

                    // scaleLimits.top serves as the left margin and scaleLimits.bottom as the
                    // right margin.
                    if (ml > panel.scaleLimits.top)
                        ml = panel.scaleLimits.top;
                    if (mr > panel.scaleLimits.bottom)
                        mr = panel.scaleLimits.bottom;
                }

                // An infinite ml means there are no panels; each positive margin widens the range
                // by that many pixels plus one bar.
                if (!Float.isInfinite(ml) && (ml > 0 || mr > 0)) {

                    // For example, ml 30 with 10 px bars moves minDate to the date at dest.left -
                    // 40, four bars earlier.
                    if (ml > 0 )
                        minDate = xToDate((float) (dest.left - ml - pixelsPerUnit));
                    if (mr > 0 )
                        maxDate = xToDate((float) (dest.right + mr + pixelsPerUnit));
                }
            } catch (Exception ex) {
                // On failure the unwidened dates are kept.
                ex.printStackTrace();
            }

            if (chart.getMasterDataSeries().size() > 0) {
                Series ds = (Series) chart.getMasterDataSeries().get(0);
                ds.updateBounds(minDate, maxDate);
                updateScale(ds);
            }

            // The flag is cleared only at the end, so both refit steps above still see it set.
            needsRefit = false;
        }
    }

    /**
     * Scrolls the viewport by a horizontal number of pixels.
     */
    public final boolean scrollBy(float days) {
        // The dates stay null until the first refit.
        if (minDate == null || maxDate == null) return false;

        // The argument is in pixels; a positive value moves to later dates.
        DateTime dateAtMin = xToDate(bounds.left + days);
        DateTime dateAtMax = xToDate(bounds.right + days);

        // The new left date must stay before the fourth-from-last bar, and the new right date
        // after the fourth bar.
        if ((days > 0) && (!isBeforeVisible(dateAtMin))) {
            return false;
        }
        if ((days < 0) && (!isAfterVisible(dateAtMax))) {
            return false;
        }

        // Unlike zoomBy, this does not call refreshLayout.
        maxDate = dateAtMax;
        minDate = dateAtMin;
        return true;
    }

    /**
     * Zooms by a horizontal number of pixels; a positive value zooms in.
     */
    public final boolean zoomBy(float px) {
        if (minDate == null || maxDate == null) return false;

        // Both edges move inward by px, so a negative px moves them outward and widens the range.
        float p0 = (px >= 0 ? bounds.left + px : bounds.left + px);
        float p1 = (px >= 0 ? bounds.right - px : bounds.right - px);
        // Zooming in by half the width or more would invert the range and is rejected.
        if (p0 >= p1) return false;

        DateTime date0 = xToDate(p0);
        // Edges past the limits are clamped to the fourth-from-last and fourth dates.
        if (!isBeforeVisible(date0)) {
            date0 = getLastDate();
        }

        DateTime date1 = xToDate(p1);
        if (!isAfterVisible(date1)) {
            date1 = getFirstDate();
        }

        // minSpan and maxSpan compare this raw date difference, not a bar count.
        float diff = GeometryUtil.daysBetween(date1, date0);
        // Differences under 0.001, including reversed ranges that give negative values, are
        // rejected.
        if (diff < 0.001F) return false;
        if (!Float.isNaN(minSpan)) if (diff < minSpan) return false;
        if (!Float.isNaN(maxSpan)) if (diff > maxSpan) return false;

        // Example: a difference of 3600 with scale.seconds 60 gives 60 bars.
        float barsDiff = diff / scale.seconds;

        Series s = (Series) chart.getMasterDataSeries().get(0);
        // When the series is trimmed at both ends, its index span is used as the bar count
        // instead.
        if (s.startIndex != 0 && s.endIndex != s.size()-1)
            barsDiff = s.endIndex - s.startIndex;

        boolean zoomIn = (px > 0);
        // minZoomIn is the fewest bars allowed when zooming in, and minZoomOut the most allowed
        // when zooming out.
        if (zoomIn && !Float.isNaN(minZoomIn)) if (barsDiff < minZoomIn) return false;
        if (!zoomIn && !Float.isNaN(minZoomOut)) if (barsDiff > minZoomOut) return false;

        minDate = date0;
        maxDate = date1;
        // Only a zoom asks the chart to refresh its layout after changing the dates.
        chart.refreshLayout();
        return true;
    }
}
