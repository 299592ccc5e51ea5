package app.chart;

import android.util.Log;

import app.util.UiUtils;

/**
 * Bear power from OHLC data, smoothed with the moving-average type in smoothing.
 */
public final class ElderRayBearPower extends TechnicalIndicator {

    // Constants
    private static final String TAG = "TAElderRayBearPower";

    // Variables
    public int timePeriod;
    public int smoothing;

    // Constructors
    public ElderRayBearPower(final int size) {
        super(size);
    }

    // Implementation
    @Override
    public void recalculate() {
        super.recalculate();

        // Each OHLC series is checked in turn; the first missing one is logged and output is left
        // unset.
        if (this.source.get("Open") == null) {
            Log.e(ElderRayBearPower.TAG, "Data series 'Open' not found.");
            return;
        }

        if (this.source.get("High") == null) {
            Log.e(ElderRayBearPower.TAG, "Data series 'High' not found.");
            return;
        }

        if (this.source.get("Low") == null) {
            Log.e(ElderRayBearPower.TAG, "Data series 'Low' not found.");
            return;
        }

        if (this.source.get("Close") == null) {
            Log.e(ElderRayBearPower.TAG, "Data series 'Close' not found.");
            return;
        }

        // A zero period, or one above this.period, is rejected before any calculation.
        if ((this.timePeriod == 0) || (this.timePeriod > this.period)) {
            UiUtils.logError("Invalid period value ", this.timePeriod,
                    ElderRayBearPower.TAG);
            return;
        }

        final int movType = this.smoothing;

        if ((movType < 1) || (movType > 7)) {
            UiUtils.logError("Invalid moving average type ", movType, ElderRayBearPower.TAG);
            return;
        }

        final IndicatorCursor cursor = this.cursor;

        final DataSeriesList source = this.source;

        final int period = this.timePeriod;

        this.output = IndicatorCalculations.computeBullBearPower(cursor,
                source, period, movType);
    }

    /**
     * One output series, named "Bear Power".
     */
    @Override
    public String[] getOutputNames() {
        return new String[]{"Bear Power"};
    }
}
