package app.chart;

import app.util.UiUtils;

public final class ExponentialMovingAverage extends TechnicalIndicator
{
    public int period11;
    
    @Override
    public final void recalculate() {
        super.recalculate();
        final int period11 = this.period11;
        // A period of zero or above this.period is logged, and output is left unassigned.
        if (period11 == 0 || period11 > this.period) {
            UiUtils.logError("Invalid period value ", period11, "TAExponentialMovingAverage");
            return;
        }
        final DataSeriesList source = this.source;
        // The output column is named "Indicator".
        this.output = IndicatorFactory.exponentialMovingAverage(this.cursor, source.get(source.getMasterName()), period11, "Indicator");
    }
    
    public ExponentialMovingAverage(final int n) {
        super(n);
    }
}
