/*
 * Computes the Elder thermometer: for each bar, the larger of the absolute change in high and the
 * absolute change in low from the bar before. All four price series must be in source, or it logs
 * an error and returns without touching output, although only High and Low are read. The results
 * go into a new series named Indicator, which replaces output.
 */
package app.chart;

import android.util.Log;

public final class ElderThermometerIndicator extends TechnicalIndicator {
    public ElderThermometerIndicator(int i) {
        super(i);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if (source.get("Open") == null) {
            Log.e("TAElderThermometer", "Data series 'Open' not found.");
            return;
        }
        if (source.get("High") == null) {
            Log.e("TAElderThermometer", "Data series 'High' not found.");
            return;
        }
        if (source.get("Low") == null) {
            Log.e("TAElderThermometer", "Data series 'Low' not found.");
            return;
        }
        if (source.get("Close") == null) {
            Log.e("TAElderThermometer", "Data series 'Close' not found.");
            return;
        }
        IndicatorCursor cur = cursor;
        DataSeriesList in = source;
        DataSeriesList output2 = new DataSeriesList();
        ValueSeries indicator_data = new ValueSeries(cur.size, "Indicator");
        ValueSeries highValues = in.get("High");
        ValueSeries lowValues = in.get("Low");
        // The loop starts at 2 so that i - 1 is at least 1, and it runs through cur.size
        // inclusive. Slots 0 and 1 are never written.
        for (int i = 2; i < cur.size + 1; i++) {
            double high = highValues.valueAt(i);
            double prevHigh = highValues.valueAt(i - 1);
            double prevLow = lowValues.valueAt(i - 1);
            double low = lowValues.valueAt(i);
            double result;
            double highDiff = Math.abs(high - prevHigh);
            double lowDiff = Math.abs(prevLow - low);
            // Takes the greater of the two moves, and a tie gives 0. For example, a high going 10
            // to 12 (2) and a low going 8 to 9 (1) give 2.
            if (highDiff > lowDiff) {
                result = highDiff;
            } else if (lowDiff > highDiff) {
                result = lowDiff;
            } else {
                result = 0.0d;
            }
            // A write outside the values array is swallowed, and that slot is left as it was.
            try {
                indicator_data.values[i] = result;
            } catch (Exception ignore) {
            }
        }
        output2.add(indicator_data);
        output = output2;
    }
}
