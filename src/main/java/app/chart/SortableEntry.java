/*
 * Base for date-keyed entries that sort by key. compareTo casts its argument, so comparing with
 * any other type throws ClassCastException.
 */
package app.chart;

import org.joda.time.DateTime;

public abstract class SortableEntry implements Comparable<Object> {
    public DateTime key;

    public SortableEntry(DateTime itemKey) {
        key = itemKey;
    }

    @Override
    public int compareTo(Object other) {
        return key.compareTo(((SortableEntry) other).key);
    }
}
