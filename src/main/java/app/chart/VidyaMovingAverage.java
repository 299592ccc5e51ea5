package app.chart;

import android.util.Log;

import app.util.UiUtils;

/**
 * Computes VIDYA over the master series through IndicatorFactory.
 */
public final class VidyaMovingAverage extends TechnicalIndicator {

    // Constants
    private static final String TAG = "TAVIDYAMovingAverage";

    // Variables
    public int timePeriod;
    public float r2Scale;

    // Constructors
    public VidyaMovingAverage(final int size) {
        super(size);
    }

    // Implementation
    @Override
    public void recalculate() {
        super.recalculate();

        // A zero period, or one above this.period, logs an error and leaves output unset.
        if ((this.timePeriod == 0) || (this.timePeriod > this.period)) {
            UiUtils.logError("Invalid Period value ", this.timePeriod,
                    VidyaMovingAverage.TAG);
            return;
        }

        // r2Scale must lie in [0.1, 0.95]; 0.95f passes because it widens to just below the double
        // 0.95.
        if ((this.r2Scale < 0.1f) || (this.r2Scale > 0.95)) {
            Log.e(VidyaMovingAverage.TAG, "Invalid R2 Scale value "
                    + this.r2Scale + ". It should be in range"
                    + "[0.1..0.95] ");
            return;
        }

        final ValueSeries eodOpen = this.source.get(this.source
                .getMasterName());

        final IndicatorCursor cursor = this.cursor;

        final int period = this.timePeriod;
        final double r2Scale = this.r2Scale;
        final String seriesName = "Indicator";

        this.output = IndicatorFactory.variableIndexDynamicAverage(cursor, eodOpen,
                period, r2Scale, seriesName);

    }
}
