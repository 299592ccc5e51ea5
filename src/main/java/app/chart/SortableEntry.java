package app.chart;

import app.data.EntryKey;

public abstract class SortableEntry implements Comparable<Object> {
    public EntryKey key;

    public SortableEntry(EntryKey itemKey) {
        key = itemKey;
    }

    /**
     * Orders by key only. A non-SortableEntry argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        return key.compareTo(((SortableEntry) other).key);
    }
}
