/*
 * Computes the Aroon Oscillator from the source's Open, High, Low and Close series. A caller sets
 * aroonPeriod and then calls recalculate. recalculate checks the series and the period, and on
 * success replaces output with what computeAroon builds from the shared cursor and source.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;


public final class AroonCalculator extends TechnicalIndicator {

    /**
     * This starts at 0, which recalculate rejects, so it must be assigned before the first run.
     */
    public int aroonPeriod;
    public AroonCalculator(int period) { super(period); }

    @Override
    public void recalculate() {

        // The base recalculation runs before any check, so it still happens when a check below
        // stops the run.
        super.recalculate();

        // All four series must exist. Each missing one is logged and stops the calculation with
        // the output left unchanged.
        if (source.get("Open") == null)
        {
            Log.e("TAAroon", "Data series 'Open' not found.");
            return;
        }

        if (source.get("High") == null)
        {
            Log.e("TAAroon", "Data series 'High' not found.");
            return;
        }

        if (source.get("Low") == null)
        {
            Log.e("TAAroon", "Data series 'Low' not found.");
            return;
        }

        if (source.get("Close") == null)
        {
            Log.e("TAAroon", "Data series 'Close' not found.");
            return;
        }

        // The period must be nonzero and no larger than the constructor's period.
        if (aroonPeriod == 0 || aroonPeriod > super.period)
        {
            UiUtils.logError("Invalid period value ", aroonPeriod, "TAAroon");
            return;
        }

        output = IndicatorCalculations.computeAroon(cursor, source, aroonPeriod);
    }

    @Override
    public String[] getOutputNames() { return new String[] { "Aroon Oscillator" }; }
}
