package app.chart;

import android.util.Log;

public final class MacdCalculator extends TechnicalIndicator {
    public int signalPeriod;

    public int longCycle;
    public int shortCycle;
    public int shortPeriod;

    public MacdCalculator(int barCount) {
        super(barCount);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        String errorMessage = null;
        // Each cycle and period must be non-zero and no larger than period. The short and long
        // cycles must differ.
        if(this.longCycle == 0 || this.longCycle > this.period) {
            errorMessage = "Invalid long cycle value " + this.longCycle;
        } else {
            if(this.shortCycle == 0 || this.shortCycle > this.period) {
                errorMessage = "Invalid short cycle value " + this.shortCycle;
            } else {
                if(this.shortPeriod == 0 || this.shortPeriod > this.period) {
                    errorMessage = "Invalid period value " + this.shortPeriod;
                } else {
                    if(this.shortCycle == this.longCycle)
                        errorMessage = "Long Periods cannot be the same as Short Cycle";
                    else {
                        TechnicalIndicator.isValidMovingAverageType(this.signalPeriod);
                    }
                }
            }
        }
        if(errorMessage != null) {
            Log.e("TAMACD", errorMessage);
            return;
        }
        SeriesCursor localCursor = this.cursor;
        SeriesStore localPriceData = this.source;
        String masterData = localPriceData.getMasterName();
        ValueSeries localMasterData;
        localMasterData = localPriceData.get(masterData);
        // The base name "Indicator" must stay in step with the names returned by getOutputNames.
        this.output = IndicatorCalculations.computeMacd(localCursor, localMasterData, this.shortPeriod, this.longCycle, this.shortCycle, this.signalPeriod, "Indicator");
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Indicator", "IndicatorSignal"};
    }
}
