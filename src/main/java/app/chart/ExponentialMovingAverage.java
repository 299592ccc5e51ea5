/*
 * Computes an exponential moving average over the master series of source and stores the resulting
 * list in output, after the base recalculate has run.
 */
package app.chart;

import app.util.UiUtils;

public final class ExponentialMovingAverage extends TechnicalIndicator
{
    public int timePeriod;
    
    @Override
    public final void recalculate() {
        super.recalculate();
        final int timePeriod = this.timePeriod;
        // A zero period or one larger than this.period is rejected: the error is logged and output
        // keeps its previous value.
        if (timePeriod == 0 || timePeriod > this.period) {
            UiUtils.logError("Invalid period value ", timePeriod, "TAExponentialMovingAverage");
            return;
        }
        final DataSeriesList source = this.source;
        this.output = IndicatorFactory.exponentialMovingAverage(this.cursor, source.get(source.getMasterName()), timePeriod, "Indicator");
    }
    
    public ExponentialMovingAverage(final int n) {
        super(n);
    }
}
