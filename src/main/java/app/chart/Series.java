/*
 * Abstract date-indexed series of float values. Subclasses supply dateAt, valueAt, indexOfDate and
 * size, and the final methods build on these four. They map a date to a possibly fractional index,
 * keep the visible index window in startIndex and endIndex, and find the minimum and maximum over
 * an index span.
 */
package app.chart;

import org.joda.time.DateTime;

public abstract class Series
{
    public String name;
    public int startIndex;
    public int endIndex;
    
    /**
     * The series argument is unused. Both bounds start at Integer.MAX_VALUE, which updateBounds
     * also writes when no range is visible.
     */
    public Series(final Series series) {
        super();
        this.startIndex = Integer.MAX_VALUE;
        this.endIndex = Integer.MAX_VALUE;
    }
    
    /**
     * Returns null for an empty series; indexAt checks size before calling this, so its
     * comparisons never see null.
     */
    public final DateTime firstDate() {
        if (this.size() > 0) {
            return this.dateAt(0);
        }
        return null;
    }
    
    public final DateTime lastDate() {
        if (this.size() > 0) {
            return this.dateAt(this.size() - 1);
        }
        return null;
    }
    
    public abstract DateTime dateAt(final int index);
    
    public abstract float valueAt(final int index);
    
    public abstract int indexOfDate(final DateTime date);
    
    public abstract int size();
    
    /**
     * Returns negative infinity for an empty series or a date before the first one. Returns
     * positive infinity for a date after the last one, or when indexOfDate reports a position at
     * or past size.
     */
    public final double indexAt(final DateTime date) {
        final int size = this.size();
        if (size == 0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (date.compareTo(this.firstDate()) < 0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (date.compareTo(this.lastDate()) > 0) {
            return Double.POSITIVE_INFINITY;
        }
        final int indexOfDate = this.indexOfDate(date);
        if (indexOfDate >= size) {
            return Double.POSITIVE_INFINITY;
        }
        final DateTime dateAt = this.dateAt(indexOfDate);
        // An exact date match returns the whole index.
        if (date.compareTo(dateAt) == 0) {
            return indexOfDate;
        }
        // fractional position between the previous date and the found one
        final int previousIndex = indexOfDate - 1;
        final DateTime dateAt2 = this.dateAt(previousIndex);
        // The result is previousIndex plus the ratio of the day span from the previous date to the
        // query over the day span between the two neighbouring dates.
        return GeometryUtil.daysBetween(date, dateAt2) / GeometryUtil.daysBetween(dateAt, dateAt2) + previousIndex;
    }
    
    /**
     * Does nothing if either date is null. A start position at or past size clears both bounds.
     * Otherwise the start moves back one bar and the end is clamped to the last index. With size
     * 50, from at 10 and to at 50, the bounds become 9 and 49.
     */
    public final void updateBounds(final DateTime from, final DateTime to) {
        if (from != null && to != null) {
            final int size = this.size();
            int startIndex = this.indexOfDate(from);
            if (startIndex >= size) {
                this.startIndex = Integer.MAX_VALUE;
                this.endIndex = Integer.MAX_VALUE;
            }
            else {
                int endIndex = this.indexOfDate(to);
                if (startIndex > 0) {
                    --startIndex;
                }
                if (size > 0) {
                    endIndex = Math.min(endIndex, size - 1);
                }
                this.startIndex = startIndex;
                this.endIndex = endIndex;
            }
        }
    }
    
    /**
     * Scans intPair.second values starting at intPair.first, keeping the minimum in anchorY and
     * the maximum in anchorX. A NaN held in either field is replaced by the next value. For values
     * 5, 3, 8 starting at 0 with a count of 3, the result is anchorY 3 and anchorX 8.
     */
    public final AnchorPoint getValueRange(final IntPair intPair) {
        final AnchorPoint anchorPoint = new AnchorPoint();
        final int first = intPair.first;
        final int size = this.size();
        if (first != Integer.MAX_VALUE) {
            final int n = first + intPair.second;
            if (size > first) {
                anchorPoint.anchorX = (anchorPoint.anchorY = this.valueAt(first));
                for (int i = first + 1; i < n; ++i) {
                    final float valueAt = this.valueAt(i);
                    if (Float.isNaN(anchorPoint.anchorY) || anchorPoint.anchorY > valueAt) {
                        anchorPoint.anchorY = valueAt;
                    }
                    if (Float.isNaN(anchorPoint.anchorX) || anchorPoint.anchorX < valueAt) {
                        anchorPoint.anchorX = valueAt;
                    }
                }
            }
        }
        // selected reports whether a minimum was found.
        anchorPoint.selected = !Float.isNaN(anchorPoint.anchorY);
        return anchorPoint;
    }
}
