/*
 * Checks timePeriod, then hands the cursor, the master series of source and the window to
 * LinearRegression.linearRegression, whose list becomes output as returned. getOutputNames names
 * that output's single series Intercept.
 */
package app.chart;

import android.util.Log;

public final class LinearRegressionInterceptCalculator extends TechnicalIndicator {
    public int timePeriod;

    public LinearRegressionInterceptCalculator(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // A regression needs at least two points, so timePeriod must lie in [2, period]. Otherwise
        // output is not assigned.
        if (this.timePeriod < 2 || this.timePeriod > this.period) {
            Log.e("TALinearRegressionIntercept", "Invalid period value " + this.timePeriod + ". Value minimum should be 2");
            return;
        }
        this.output = LinearRegression.linearRegression(this.cursor, this.source.get(this.source.getMasterName()), this.timePeriod);
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Intercept"};
    }
}
