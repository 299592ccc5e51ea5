/*
 * Orders SortableEntry objects by the natural compareTo order of their key; the series passed to
 * the constructor is not stored.
 */
package app.chart;

import java.util.Comparator;

public final class KeyComparator implements Comparator
{
    public KeyComparator(final TimedPointSeries timedPointSeries) {
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        // Arguments that are not SortableEntry fail the cast with a ClassCastException.
        return ((SortableEntry)o).key.compareTo(((SortableEntry)o2).key);
    }
}
