/*
 * Computes Elder-Ray bull power after checking its inputs. It needs Open, High, Low and Close
 * series in source, a nonzero timePeriod no greater than period, and a smoothing code from 1 to 7.
 * Any failed check logs an error and returns without changing output. Otherwise
 * IndicatorCalculations.computeBullBearPower builds the result.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

public final class ElderRayBullPowerIndicator extends TechnicalIndicator {
    public int timePeriod;
    /**
     * Moving average type.
     */
    public int smoothing;

    public ElderRayBullPowerIndicator(int i) {
        super(i);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if (source.get("Open") == null) {
            Log.e("TAElderRayBullPower", "Data series 'Open' not found.");
            return;
        }
        if (source.get("High") == null) {
            Log.e("TAElderRayBullPower", "Data series 'High' not found.");
            return;
        }
        if (source.get("Low") == null) {
            Log.e("TAElderRayBullPower", "Data series 'Low' not found.");
            return;
        }
        if (source.get("Close") == null) {
            Log.e("TAElderRayBullPower", "Data series 'Close' not found.");
            return;
        }
        if (timePeriod == 0 || timePeriod > period) {
            UiUtils.logError("Invalid period value ", timePeriod, "TAElderRayBullPower");
            return;
        }
        // smoothing is passed on unchanged as the moving average type, and the 1 to 7 range is the
        // only check made on it.
        int maType = smoothing;
        if (maType < 1 || maType > 7) {
            UiUtils.logError("Invalid moving average type ", maType, "TAElderRayBullPower");
            return;
        }
        output = IndicatorCalculations.computeBullBearPower(cursor, source, timePeriod, maType);
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Bull Power"};
    }
}
