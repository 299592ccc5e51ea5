package app.chart;

import app.util.UiUtils;

public final class WellesWilderSmoothing extends TechnicalIndicator {
    public int timePeriod;

    public WellesWilderSmoothing(int size) {
        super(size);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // timePeriod must be nonzero and no greater than the base period. Otherwise only an error is
        // logged.
        if (this.timePeriod == 0 || this.timePeriod > super.period) {
            UiUtils.logError("Invalid Period value ", this.timePeriod, "TAWellesWilderSmoothing");
        } else {
            DataSeriesList source = this.source;
            ValueSeries masterSrc = source.get(source.getMasterName());
            super.output = IndicatorFactory.wellesWilderSmoothing(masterSrc, timePeriod, "Indicator");
        }
    }
}
