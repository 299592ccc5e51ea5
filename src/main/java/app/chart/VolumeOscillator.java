/*
 * Computes a volume oscillator from two simple moving averages of the master series, one over
 * shortTerm bars and one over longTerm bars. The values are written bar by bar into a new
 * ValueSeries that becomes output. After validation the code walks the shared cursor once per bar
 * and then resets it to 1.
 */
package app.chart;

import android.util.Log;

public final class VolumeOscillator extends TechnicalIndicator
{
    public boolean usePercent;
    public int shortTerm;
    public int longTerm;
    
    @Override
    public final void recalculate() {
        super.recalculate();
        final int shortTerm = this.shortTerm;
        final int longTerm = this.longTerm;
        String format = null;
        // The checks run in order, and the first failure is logged and returns with output
        // unchanged. shortTerm 5 with longTerm 20 passes, while longTerm 6 fails even with
        // shortTerm 5.
        if (shortTerm > longTerm) {
            format = "Long Term should be large or equals Short Term";
        }
        else if (shortTerm == 0) {
            format = "Invalid Short Term value " + shortTerm;
        }
        else if (longTerm < 8) {
            format = "Invalid Long term value " + longTerm + ". Minimum value should be 8";
        }
        if (format != null) {
            Log.e("TAVolumeOscillator", format);
            return;
        }
        // 1: difference of the averages, 2: difference in percent of the long average
        final int mode = this.usePercent ? 2 : 1;
        final ValueSeries series = this.source.get(this.source.getMasterName());
        final IndicatorCursor cursor = this.cursor;
        final DataSeriesList list = new DataSeriesList();
        String name = "Indicator";
        if (name == "") {
            name = "VolumeOscillator";
        }
        final int size = cursor.size;
        final ValueSeries valueSeries = new ValueSeries(size, name);
        final DataSeriesList shortAverage = IndicatorFactory.simpleMovingAverage(cursor, series, shortTerm, "MA1");
        final DataSeriesList longAverage = IndicatorFactory.simpleMovingAverage(cursor, series, longTerm, "MA2");
        // Declared outside the loop, so in percent mode a bar whose long average is zero or less
        // receives the previous bar's value, or 0 if no value has been set yet.
        double value = 0.0;
        // Writes values[i] for i = 1..size while reading both averages at cursor.position, which
        // advances once per bar.
        for (int i = 1; i < size + 1; ++i) {
            if (mode == 1) {
                value = shortAverage.get("MA1").valueAt(cursor.position) - longAverage.get("MA2").valueAt(cursor.position);
            }
            else if (mode == 2 && longAverage.get("MA2").valueAt(cursor.position) > 0.0) {
                // For example, a short average of 120 and a long average of 100 give (120 - 100) /
                // 100 * 100 = 20.
                value = (shortAverage.get("MA1").valueAt(cursor.position) - longAverage.get("MA2").valueAt(cursor.position)) / longAverage.get("MA2").valueAt(cursor.position) * 100.0;
            }
            try {
                valueSeries.values[i] = value;
            }
            catch (Exception ex) {}
            cursor.advance();
        }
        // The shared cursor is left at bar 1 for the next reader.
        cursor.position = 1;
        list.add(valueSeries);
        this.output = list;
    }
    
    public VolumeOscillator(final int n) {
        super(n);
    }
}
