/*
 * Computes a range index. After the base recalculate, it checks that Open, High, Low and Close
 * exist and that timePeriod is nonzero and not above period. For each bar it divides log10 of the
 * highest high minus the lowest low over timePeriod bars by log10 of timePeriod. The first
 * timePeriod bars are then overwritten with 0. A failed check logs an error and leaves output
 * unassigned.
 */
package app.chart;

import android.util.Log;

public final class RangeIndex extends TechnicalIndicator {
    
    public int timePeriod; 

    public RangeIndex(int aPeriod) {
 	   super(aPeriod);
    }
    
    @Override public final void recalculate() {
        super.recalculate();
        if (this.source.get("Open") == null) {
            Log.e("TAGopalakrishnanRangeIndex", "Data series 'Open' not found.");
            return;
        }
        if (this.source.get("High") == null) {
            Log.e("TAGopalakrishnanRangeIndex", "Data series 'High' not found.");
            return;
        }
        if (this.source.get("Low") == null) {
            Log.e("TAGopalakrishnanRangeIndex", "Data series 'Low' not found.");
            return;
        }
        if (this.source.get("Close") == null) {
            Log.e("TAGopalakrishnanRangeIndex", "Data series 'Close' not found.");
            return;
        }
        if ((timePeriod == 0) || (timePeriod > period)) {
            Log.e("TAGopalakrishnanRangeIndex", "Invalid period value " + (timePeriod));
            return;
        }
        IndicatorCursor acursor = this.cursor;
        DataSeriesList asource = this.source;
        DataSeriesList output = new DataSeriesList();
        int osize = acursor.size;
        ValueSeries current = new ValueSeries(osize, "Indicator");
        ValueSeries High = asource.get("High");
        ValueSeries Low = asource.get("Low");
        // Both extreme series use the same timePeriod window and are read at the same index below.
        DataSeriesList MaxOfPrevious = IndicatorMath.highestHigh(acursor, High, timePeriod, "maxh");
        ValueSeries MaxHigh = MaxOfPrevious.get("maxh");
        DataSeriesList MinOfPrevious = IndicatorMath.lowestLow(acursor, Low, timePeriod, "minl");
        ValueSeries MinLow = MinOfPrevious.get("minl");
        for(int i  = 1; i <osize +1; i++) 
        {
            try {
                // For example, with timePeriod 10 and a range of 100, log10(100)/log10(10) = 2. A
                // zero range gives log10(0) = -Infinity, and timePeriod 1 makes the divisor 0.
                // Both are double arithmetic, so they produce infinite or NaN values rather than
                // exceptions.
                current.values[i] = ((Math.log10((MaxHigh.valueAt(i) - MinLow.valueAt(i)))) / (Math.log10(timePeriod)));
            } catch (Exception e) {
                // positions outside the series are skipped
            }
        }
        // The first timePeriod values are warm-up bars and are forced to 0 after the main pass.
        for (int j = 1; j < timePeriod + 1; j++)
        {
            try {
                current.values[j] = 0;
            } catch (Exception e) {
                // positions outside the series are skipped
            }
        }
        output.add(current);
        this.output = output;
    }
}
