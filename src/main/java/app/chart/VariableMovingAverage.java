package app.chart;

import app.util.UiUtils;

/**
 * Variable moving average of the master series, computed through IndicatorFactory.
 */
public final class VariableMovingAverage extends TechnicalIndicator {

    // Variables
    public int timePeriod;

    // Constructors
    public VariableMovingAverage(final int size) {
        super(size);
    }

    // Implementation
    @Override
    public void recalculate() {
        super.recalculate();

        // A zero period, or one above this.period, logs an error and leaves output unset.
        if ((this.timePeriod == 0) || (this.timePeriod > this.period)) {
            UiUtils.logError("Invalid Period value ", this.timePeriod,
                    "TAVariableMovingAverage");
            return;
        }

        final ValueSeries eodopen = this.source.get(this.source
                .getMasterName());

        final IndicatorCursor cursor = this.cursor;

        final ValueSeries eodOpen = eodopen;

        final String seriesName = "Indicator";

        this.output = IndicatorFactory.variableMovingAverage(
                cursor, eodOpen, this.timePeriod, seriesName);
    }

}
