/*
 * Computes a QStick series. After the base recalculate, it checks that the Open, High, Low and
 * Close series exist and that timePeriod is nonzero and not above period. It then takes Close
 * minus Open for each bar and smooths the result with a moving average of type smoothPeriod over
 * timePeriod bars. A failed check logs an error and returns before output is assigned.
 */
package app.chart;

import android.util.Log;

public final class QStick extends TechnicalIndicator {
    
    public int timePeriod; 
    public int smoothPeriod; 

    public QStick(int aPeriod) {
 	   super(aPeriod);
    }
    
    @Override public final void recalculate() {
        super.recalculate();
        if (this.source.get("Open") == null) {
            Log.e("TAQStick", "Data series 'Open' not found.");
            return;
        }
        if (this.source.get("High") == null) {
            Log.e("TAQStick", "Data series 'High' not found.");
            return;
        }
        if (this.source.get("Low") == null) {
            Log.e("TAQStick", "Data series 'Low' not found.");
            return;
        }
        if (this.source.get("Close") == null) {
            Log.e("TAQStick", "Data series 'Close' not found.");
            return;
        }
        if ((timePeriod == 0) || (timePeriod > period)) {
            Log.e("TAQStick", "Invalid Period value " + (timePeriod));
            return;
        }
        int isma = smoothPeriod;
        TechnicalIndicator.isValidMovingAverageType(isma);
        IndicatorCursor acursor = this.cursor;
        DataSeriesList asource = this.source;
        DataSeriesList output = new DataSeriesList();
        int osize = acursor.size;
        ValueSeries current = new ValueSeries(osize, "Indicator");
        ValueSeries Open = asource.get("Open");
        ValueSeries Close = asource.get("Close");
        // Indices run from 1 to osize. Each bar stores its Close - Open difference before smoothing.
        for(int i  = 1; i <osize +1; i++) 
        {
            try {
                // For example, a bar opening at 10 and closing at 12 stores 2, and a bar that
                // closes lower stores a negative value.
                current.values[i] = Close.valueAt(i) -  Open.valueAt(i);
            } catch (Exception e) {
                // positions outside the series are skipped
            }
        }
        // The smoothed values are copied back into current, so the output holds the averaged
        // differences, not the raw ones.
        IndicatorFactory.movingAverage(acursor, current, timePeriod, isma, "Indicator").copySeriesValues(current, "Indicator");
        output.add(current);
        this.output = output;
    }
}
