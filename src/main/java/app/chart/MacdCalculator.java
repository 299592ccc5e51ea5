/*
 * Validates the cycle and signal settings against period, then has
 * IndicatorCalculations.computeMacd build the result from the master series of source.
 * getOutputNames lists the two series names built from the base name passed in.
 */
package app.chart;

import android.util.Log;

public final class MacdCalculator extends TechnicalIndicator {
    public int maType;

    /**
     * shortCycle and longCycle must differ. With period 100, a long cycle of 26, a short cycle of
     * 12 and a signal period of 9 pass every check.
     */
    public int longCycle;
    public int shortCycle;
    public int signalPeriod;

    public MacdCalculator(int barCount) {
        super(barCount);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // Checks run in a fixed order and the first failure wins, so only one message is logged
        // even when several values are bad.
        String errorMessage = null;
        // Each cycle and period must be non-zero and no larger than period. The short and long
        // cycles must differ.
        if(this.longCycle == 0 || this.longCycle > this.period) {
            errorMessage = "Invalid long cycle value " + this.longCycle;
        } else {
            if(this.shortCycle == 0 || this.shortCycle > this.period) {
                errorMessage = "Invalid short cycle value " + this.shortCycle;
            } else {
                if(this.signalPeriod == 0 || this.signalPeriod > this.period) {
                    errorMessage = "Invalid period value " + this.signalPeriod;
                } else {
                    // An invalid maType is the only failure that returns without setting
                    // errorMessage, so nothing is logged for it.
                    if(this.shortCycle == this.longCycle)
                        errorMessage = "Long Periods cannot be the same as Short Cycle";
                    else if(!TechnicalIndicator.isValidMovingAverageType(this.maType))
                        return;
                }
            }
        }
        if(errorMessage != null) {
            Log.e("TAMACD", errorMessage);
            return;
        }
        IndicatorCursor localCursor = this.cursor;
        DataSeriesList localPriceData = this.source;
        String masterData = localPriceData.getMasterName();
        ValueSeries localMasterData;
        localMasterData = localPriceData.get(masterData);
        // The base name "Indicator" must stay in step with the names returned by getOutputNames.
        this.output = IndicatorCalculations.computeMacd(localCursor, localMasterData, this.signalPeriod, this.longCycle, this.shortCycle, this.maType, "Indicator");
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Indicator", "IndicatorSignal"};
    }
}
