/*
 * Computes the weighted close, (high + low + 2 * close) / 4, for every bar after checking that
 * Open, High, Low and Close all exist in source. Open is required here but is never used in the
 * formula. Results go into a new ValueSeries published as output, and the shared cursor is reset
 * to 1 before and after the loop.
 */
package app.chart;

import android.util.Log;

public final class WeightedClose extends TechnicalIndicator
{
    @Override
    public final void recalculate() {
        super.recalculate();
        String error = null;
        // Only the first missing series is logged, and output keeps its previous value.
        if (this.source.get("Open") == null) {
            error = "Data series 'Open' not found.";
        }
        else if (this.source.get("High") == null) {
            error = "Data series 'High' not found.";
        }
        else if (this.source.get("Low") == null) {
            error = "Data series 'Low' not found.";
        }
        else if (this.source.get("Close") == null) {
            error = "Data series 'Close' not found.";
        }
        if (error != null) {
            Log.e("TAWeightedClose", error);
            return;
        }
        final IndicatorCursor cursor = this.cursor;
        final DataSeriesList source = this.source;
        final DataSeriesList list = new DataSeriesList();
        String name = "Indicator";
        if (name == "") {
            name = "WeightedClose";
        }
        final int size = cursor.size;
        final ValueSeries valueSeries = new ValueSeries(size, name);
        cursor.position = 1;
        // Bars run from 1 to size, with the same index used for valueAt and values; the cursor
        // advances alongside but is not read.
        for (int i = 1; i < size + 1; ++i) {
            // For example, high 12, low 8 and close 11 give (22 + 20) / 4 = 10.5.
            final double high = source.get("High").valueAt(i);
            final double highLow = source.get("Low").valueAt(i) + high;
            // (high + low + 2 * close) / 4
            final double weighted = (source.get("Close").valueAt(i) * 2.0 + highLow) / 4.0;
            try {
                // A write outside the values array is swallowed and the loop continues.
                valueSeries.values[i] = weighted;
            }
            catch (Exception ex) {}
            cursor.advance();
        }
        cursor.position = 1;
        list.add(valueSeries);
        this.output = list;
    }
    
    public WeightedClose(final int n) {
        super(n);
    }
}
