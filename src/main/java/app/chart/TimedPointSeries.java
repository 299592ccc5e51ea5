/*
 * Series view over a list of FloatSortableEntry points ordered by date key, with date lookup by
 * binary search. dateAt clamps its index into range, valueAt returns 0 on any failure, and
 * indexOfDate returns either the match or the insertion point.
 */
package app.chart;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;

public final class TimedPointSeries extends Series {
    public ArrayList points;

    public TimedPointSeries(ArrayList points) {
        super(null);
        this.points = points;
    }

    public TimedPointSeries(ArrayList points, Series series) {
        super(series);
        this.points = points;
    }

    @Override
    public final int indexOfDate(DateTime date) {
        SortableEntry entry = new FloatSortableEntry(date, Float.NaN);
        // Points must be sorted as KeyComparator orders them. A missing date yields its insertion
        // point (e.g. -3 becomes 2), which equals size() when the date follows every point.
        int index = Collections.binarySearch(this.points, entry, new KeyComparator(this));
        if (index < 0) {
            index = Math.abs(index) - 1;
        }
        return index;
    }

    @Override
    public final int size() {
        return this.points.size();
    }
    @Override
    public final DateTime dateAt(int i) {
        int n;
        // Clamps the index, e.g. 10 on five points reads point 4 and -1 reads point 0; an empty
        // list still throws from get.
        if (i > this.points.size() - 1) {
            n = this.points.size() - 1;
        } else if (i < 0) {
            n = 0;
        } else {
            n = i;
        }

        return ((SortableEntry) this.points.get(n)).key;
    }
    @Override
    public final float valueAt(int i) {
        int n;
        // An out-of-range index or an entry that is not a FloatSortableEntry prints a stack trace
        // and reads as 0.
        try {
            n = i;
            FloatSortableEntry entry = (FloatSortableEntry) this.points.get(n);
            return entry.value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
