/*
 * A date-keyed float entry. Two entries are equal when their classes match, their keys compare
 * equal and Float.compare finds the values equal, so NaN equals NaN and 0.0 differs from -0.0.
 * hashCode mixes the key's hash with the float's bits.
 */
package app.chart;

import org.joda.time.DateTime;

public final class FloatSortableEntry extends SortableEntry {
    public float value;

    public FloatSortableEntry(DateTime key, float value) {
        super(key);
        this.value = 0.0f;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (FloatSortableEntry.class != object.getClass())
            return false;
        FloatSortableEntry other = (FloatSortableEntry) object;
        return other.key.compareTo(key) == 0 && Float.compare(other.value, value) == 0;
    }

    @Override
    public final int hashCode() {
        int p = key.hashCode();
        int prime = 31;
        int result = 1;

        result = prime * result + p;
        result = prime * result + Float.floatToIntBits(value);
        return result;
    }
}
