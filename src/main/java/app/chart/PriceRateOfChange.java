package app.chart;

import app.util.UiUtils;

public final class PriceRateOfChange extends TechnicalIndicator
{
    public int period12;
    
    @Override
    public final void recalculate() {
        super.recalculate();
        final int period12 = this.period12;
        // A period of zero or above this.period is logged, and output is left unassigned.
        if (period12 == 0 || period12 > this.period) {
            UiUtils.logError("Invalid period value ", period12, "TAPriceROC");
            return;
        }
        final DataSeriesList source = this.source;
        // The output column is named "Indicator".
        this.output = IndicatorMath.priceRateOfChange(this.cursor, source.get(source.getMasterName()), period12, "Indicator");
    }
    
    public PriceRateOfChange(final int n) {
        super(n);
    }
}
