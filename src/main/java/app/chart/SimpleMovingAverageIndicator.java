/*
 * Simple moving average of the master data series.
 */
package app.chart;

import app.util.UiUtils;


public final class SimpleMovingAverageIndicator extends TechnicalIndicator {

    /**
     * Averaging window, separate from the base-class period it is checked against; it must be
     * nonzero and no larger than that period.
     */
    public int period;

    public SimpleMovingAverageIndicator(int period) { super(period); }

    @Override
    public void recalculate() {
        super.recalculate();

        if (period == 0 || period > super.period) {
            UiUtils.logError("Invalid period value ", period, "TASimpleMovingAverageIndicator");
            return;
        }

        ValueSeries masterDataSeries = source.get(source.getMasterName());
        output = IndicatorFactory.simpleMovingAverage(cursor, masterDataSeries, period, "Indicator");
    }

}
