/*
 * Dated item ordered by comparing its start and end dates with another item's start date.
 */
package app.chart;

import java.util.Date;

public final class DateOrderedItem extends DatedItem {
    public double spareValueE;
    public double spareValueF;
    public double spareValueG;
    public double spareValueH;
    public double spareValueI;
    public double spareValueJ;
    public double spareValueK;

    @Override
    public final int compareTo(Object anotherDated) {
        return compareDates((DatedItem) anotherDated);
    }

    /**
     * Returns -1 when this item ends at or before the other starts, 1 when it starts after the
     * other's start, and 0 otherwise; an item spanning 10 to 20, compared with one starting at 20,
     * gives -1.
     */
    @Override
    public final int compareDates(DatedItem other) {
    	Date anotherDate = other.startDate;
    	long d1s = this.startDate.getTime();
    	long d1e = this.endDate.getTime();
    	long d2s = anotherDate.getTime();
        return (d1e <= d2s)? -1:(d1s > d2s? +1:0);
    }
}
