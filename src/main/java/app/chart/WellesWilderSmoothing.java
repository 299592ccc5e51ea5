package app.chart;

import app.util.UiUtils;

public final class WellesWilderSmoothing extends TechnicalIndicator {
    public int period16;

    public WellesWilderSmoothing(int size) {
        super(size);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // period16 must be nonzero and no greater than the base period. Otherwise only an error is
        // logged.
        if (this.period16 == 0 || this.period16 > super.period) {
            UiUtils.logError("Invalid Period value ", this.period16, "TAWellesWilderSmoothing");
        } else {
            DataSeriesList source = this.source;
            ValueSeries masterSrc = source.get(source.getMasterName());
            super.output = IndicatorFactory.wellesWilderSmoothing(masterSrc, period16, "Indicator");
        }
    }
}
