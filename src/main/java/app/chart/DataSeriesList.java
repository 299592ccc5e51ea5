/*
 * Keeps named ValueSeries in a growable array that is indexed from 1. Slot 0 is always left empty,
 * and count holds the number of stored series, so series.length is count + 1. Name lookups ignore
 * case and go through indexOf. When indexOf returns -1 for an unknown name, the array access fails
 * and get and getValue catch that failure, returning null and -1.0.
 */
package app.chart;

public final class DataSeriesList {
    public ValueSeries[] series;
    public int count;

    /**
     * Starts with only the empty slot 0, so series.length equals count + 1 from the beginning.
     */
    public DataSeriesList() {
        series = new ValueSeries[1];
        count = 0;
    }

    /**
     * Copies positions 1 through source.size into the same indices of destination.values. A write
     * past the end of destination.values is dropped for that index alone, and an unknown source
     * name copies nothing.
     */
    public final void copySeriesValues(ValueSeries destination, String sourceName) {
        if (indexOf(sourceName) >= 0) {
            ValueSeries source;
            try {
                source = series[indexOf(sourceName)];
            } catch (Exception e1) {
                return;
            }
            int length = source.size;
            for (int i = 1; i != length + 1; i++) {
                double value = source.valueAt(i);
                if (destination == null) {
                    throw null;
                }
                try {
                    destination.values[i] = value;
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * An unknown name makes indexOf return -1, so the lookup throws and -1.0 comes back; callers
     * can't tell that from a stored -1.0.
     */
    public final double getValue(String seriesName, int index) {
        try {
            return series[indexOf(seriesName)].valueAt(index);
        } catch (Exception ex) {
            return -1.0d;
        }
    }

    /**
     * The first stored series counts as the master. With nothing stored, slot 1 is past the end of
     * the length-1 array, so null is returned.
     */
    public final String getMasterName() {
        try {
            return series[1].name;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Grows the array by one on every add and copies the old entries. For example, the third add
     * goes from length 3 to length 4 and puts the new series at index 3. Duplicate names are not
     * checked.
     */
    public final void add(ValueSeries s) {
        count++;
        ValueSeries[] tmp = series;
        series = new ValueSeries[count + 1];
        for (int i = 0; i < tmp.length; i++) {
            series[i] = tmp[i];
        }
        series[count] = s;
    }

    public final void remove(String name) {
        if (indexOf(name) < 0) {
            return;
        }
        // The new array has count slots, one fewer than before, and slot 0 stays empty; kept
        // entries are packed from index 1 in their old order.
        ValueSeries[] updated = new ValueSeries[count];
        int index = 0;
        for (int i = 1; i < count + 1; i++) {
            if (!series[i].name.equalsIgnoreCase(name)) {
                index++;
                updated[index] = series[i];
            }
        }
        series = updated;
        count--;
    }

    public final ValueSeries get(String name) {
        try {
            return series[indexOf(name)];
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the first case-insensitive match in 1..count, or -1 when there is none.
     */
    public final int indexOf(String name) {
        boolean found = false;
        int i = 1;
        for (int i2 = 1; i2 < count + 1; i2++) {
            if (series[i2].name.equalsIgnoreCase(name)) {
                i = i2;
                found = true;
                break;
            }
        }
        if (!found) {
            return -1;
        }
        return i;
    }

    public final boolean contains(String name) {
        boolean z = false;
        for (int i = 1; i < count + 1; i++) {
            if (series[i].name.equalsIgnoreCase(name)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
