/*
 * Computes three bands from the source High, Low and Close series with variableIndexDynamicAverage
 * at factor 0.8. Top comes from High over bandPeriod, Median from Close over half of bandPeriod,
 * and Bottom from Low over bandPeriod. The new list replaces output; on any failed existence or
 * period check an error is logged and output keeps its old value.
 */
package app.chart;

import android.util.Log;

public final class HighLowBands extends TechnicalIndicator {
    public int bandPeriod;

    public HighLowBands(int p) {
        super(p);
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"High Low Bands Top", "High Low Bands Median", "High Low Bands Bottom"};
    }

    @Override
    public final void recalculate() {
        String message;
        super.recalculate();
        String message2 = "Data series 'High' not found.";
        ValueSeries high = this.source.get("High");
        if (high == null) {
            message = message2;
        } else {
            String message3 = "Data series 'Low' not found.";
            ValueSeries low = this.source.get("Low");
            if (low == null) {
                message = message3;
            } else {
                String message4 = "Data series 'Close' not found.";
                ValueSeries close = this.source.get("Close");
                if (close == null) {
                    message = message4;
                } else {
                    int period2 = this.bandPeriod;
                    // bandPeriod must lie between 6 and the indicator's period inclusive, so 5, or
                    // any value above period, is rejected here.
                    if (period2 < 6 || period2 > this.period) {
                        message = "Invalid period value " + this.bandPeriod + ". Minimum value should be 6.";
                    } else {
                        IndicatorCursor seriesCursor = this.cursor;
                        DataSeriesList m = null;
                        DataSeriesList rv = new DataSeriesList();
                        // A second check, this time against the cursor size; if it fails only a
                        // line is printed and output becomes null rather than keeping the old
                        // list.
                        if (period2 < 6 || period2 > seriesCursor.size) {
                            System.out.println("Bands.HighLowBands: Invalid Periods");
                        } else {
                            DataSeriesList fprMiddle = IndicatorFactory.variableIndexDynamicAverage(seriesCursor, high, period2, 0.8d, "High Low Bands Top");
                            // Integer halving: a bandPeriod of 15 gives a median period of 7.
                            DataSeriesList smaMiddle = IndicatorFactory.variableIndexDynamicAverage(seriesCursor, close, period2 / 2, 0.8d, "High Low Bands Median");
                            DataSeriesList fprUpper = IndicatorFactory.variableIndexDynamicAverage(seriesCursor, low, period2, 0.8d, "High Low Bands Bottom");
                            rv.add(fprMiddle.get("High Low Bands Top"));
                            rv.add(smaMiddle.get("High Low Bands Median"));
                            rv.add(fprUpper.get("High Low Bands Bottom"));
                            // Puts the cursor back at its first position after the averages have
                            // moved it.
                            seriesCursor.position = 1;
                            m = rv;
                        }
                        this.output = m;
                        return;
                    }
                }
            }
        }
        Log.e("TAHighLowBands", message);
    }
}
