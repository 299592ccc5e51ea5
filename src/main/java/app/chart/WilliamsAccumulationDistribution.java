/*
 * Computes Williams Accumulation/Distribution as a running total. After the base recalculate and
 * checks for High, Low and Close, it walks the cursor from position 2 for osize - 1 steps. At each
 * step it adds that bar's accumulation or distribution to the previous total and stores the sum at
 * that position. The cursor is reset to 1 at the end, and a missing series logs an error and
 * leaves output unassigned.
 */
package app.chart;

import android.util.Log;

public final class WilliamsAccumulationDistribution extends TechnicalIndicator {
    

    public WilliamsAccumulationDistribution(int aPeriod) {
 	   super(aPeriod);
    }
    
    @Override public final void recalculate() {
        super.recalculate();
        if (this.source.get("High") == null) {
            Log.e("TAWilliamsAccumulationDistribution", "Data series 'High' not found.");
            return;
        }
        if (this.source.get("Low") == null) {
            Log.e("TAWilliamsAccumulationDistribution", "Data series 'Low' not found.");
            return;
        }
        if (this.source.get("Close") == null) {
            Log.e("TAWilliamsAccumulationDistribution", "Data series 'Close' not found.");
            return;
        }
        IndicatorCursor acursor = this.cursor;
        DataSeriesList asource = this.source;
        DataSeriesList output = new DataSeriesList();
        String outkey = "Indicator" == "" ? "WilliamsAccumulationDistribution" : "Indicator";
        int osize = acursor.size;
        ValueSeries ch = new ValueSeries(osize, outkey);
        double trueHigh = 0;
        double trueLow = 0;
        // Position 1 has no prior close, so the walk starts at 2. The first total builds on
        // whatever the new series holds at position 1.
        acursor.position = 2;
        for(int i  = 1; i <osize; i++) 
        {
            // The true high and true low stretch the bar's range to include the previous close.
            // For example, high 12 and low 9 after a close of 13 give a true high of 13 and a true
            // low of 9.
            trueHigh = asource.get("Close").valueAt(acursor.position-1);
            if (asource.get("High").valueAt(acursor.position) > trueHigh)
            {
              trueHigh = asource.get("High").valueAt(acursor.position) ;
            }
            trueLow = asource.get("Close").valueAt(acursor.position-1);
            if (asource.get("Low").valueAt(acursor.position) < trueLow)
            {
              trueLow = asource.get("Low").valueAt(acursor.position) ;
            }
            double currentAD = 0;   
            // A rising close adds close minus true low. A falling close adds close minus true
            // high, which is negative. An unchanged close adds nothing.
            if (asource.get("Close").valueAt(acursor.position)> asource.get("Close").valueAt(acursor.position-1))
            {
              currentAD = asource.get("Close").valueAt(acursor.position) - trueLow;
            }
            else
           {
                   if (asource.get("Close").valueAt(acursor.position)< asource.get("Close").valueAt(acursor.position-1))
                   {
                     currentAD = asource.get("Close").valueAt(acursor.position) - trueHigh;
                   }
                   else
                   {
                     currentAD = 0;
                   }
            } 
            int position = acursor.position;
            // Each total reads the previous position of the same series, so positions must be
            // filled in increasing order, as the cursor walk does.
            double accumulated = ch.valueAt(position-1) + currentAD;
            try {
                ch.values[position] = accumulated;
            } catch (Exception e) {
                // positions outside the series are skipped
            }
            acursor.advance();
        }
        acursor.position = 1;
        output.add(ch);
        this.output = output;
    }
}
