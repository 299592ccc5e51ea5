/*
 * Checks timePeriod and deviations, then stores in output the result of
 * IndicatorMath.computeMovingAverage over the master series with the chosen period, deviations and
 * maType.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

public final class StandardDeviation extends TechnicalIndicator {
    public int maType;
    public int timePeriod;
    public int deviations;

    public StandardDeviation(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if (this.timePeriod == 0 || this.timePeriod > this.period) {
            UiUtils.logError("Invalid Period value ", this.timePeriod, "TAStandardDeviation");
            return;
        }
        // A value above 10 is only logged. Unlike a bad period, it does not stop the calculation.
        if (this.deviations > 10) {
            Log.e("TAStandardDeviation", "Invalid Standard Deviations value " + this.deviations + ". Maximum value should be 10");
        }
        TechnicalIndicator.isValidMovingAverageType(this.maType);
        this.output = IndicatorMath.computeMovingAverage(this.cursor, this.source.get(this.source.getMasterName()), this.timePeriod, this.deviations, this.maType, "Indicator");
    }
}
