/*
 * Computes the pretty good oscillator: close minus its timePeriod simple moving average, divided
 * by a Welles Wilder smoothing of the true range over the same period. After the input checks it
 * builds the average and the smoothed range and fills a new Indicator series from index 2 through
 * cur.size. It then zeroes slots 1 through timePeriod, and the new list replaces output.
 */
package app.chart;

import android.util.Log;

public final class PrettyGoodOscillatorIndicator extends TechnicalIndicator {
    public int timePeriod;

    public PrettyGoodOscillatorIndicator(int i) {
        super(i);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if (source.get("Open") == null) {
            Log.e("TAPrettyGoodOscillator", "Data series 'Open' not found.");
            return;
        }
        if (source.get("High") == null) {
            Log.e("TAPrettyGoodOscillator", "Data series 'High' not found.");
            return;
        }
        if (source.get("Low") == null) {
            Log.e("TAPrettyGoodOscillator", "Data series 'Low' not found.");
            return;
        }
        if (source.get("Close") == null) {
            Log.e("TAPrettyGoodOscillator", "Data series 'Close' not found.");
            return;
        }
        // timePeriod must be nonzero and no more than period. Otherwise it logs and leaves output
        // unchanged.
        if (timePeriod == 0 || timePeriod > period) {
            Log.e("TAPrettyGoodOscillator", "Invalid Period value " + timePeriod);
            return;
        }
        IndicatorCursor cur = cursor;
        DataSeriesList in = source;
        int n = timePeriod;
        DataSeriesList output2 = new DataSeriesList();
        ValueSeries indicator_data = new ValueSeries(cur.size, "Indicator");
        ValueSeries last_close_data = in.get("Close");
        double[] data = new double[cur.size + 1];
        String[] original_time = new String[cur.size + 1];
        // "x" is only the key used to read each helper series back on the next line.
        DataSeriesList smaSeries = IndicatorFactory.simpleMovingAverage(cur, in.get("Close"), n, "x");
        ValueSeries sma_data = smaSeries.get("x");
        DataSeriesList tr_series = IndicatorCalculations.computeTrueRange(cur, in, "x");
        DataSeriesList atrSeries = IndicatorFactory.wellesWilderSmoothing(tr_series.get("x"), n, "x");
        ValueSeries atr_data = atrSeries.get("x");
        for (int j = 2; j < cur.size + 1; j++) {
            double x = sma_data.valueAt(j);
            double y = last_close_data.valueAt(j);
            double z = atr_data.valueAt(j);
            // A close of 105 with an average of 100 and a smoothed range of 2.5 gives (105 - 100)
            // / 2.5 = 2. A zero range gives an infinite or NaN value, which is stored as is.
            double result = (y - x) / z;
            try {
                indicator_data.values[j] = result;
            } catch (Exception ignore) {
            }
        }
        // This runs after the main loop, so the first timePeriod slots show 0 whatever the loop
        // wrote there.
        for (int k = 1; k < n + 1; k++) {
            try {
                indicator_data.values[k] = 0.0d;
            } catch (Exception ignore2) {
            }
        }
        output2.add(indicator_data);
        output = output2;
    }
}
