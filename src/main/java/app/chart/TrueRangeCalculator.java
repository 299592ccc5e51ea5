/*
 * Checks that the source holds the High, Low and Close series and, only if all three exist,
 * replaces the output with the true range computed from them. The base class's recalculate always
 * runs first, even when a series is missing.
 */
package app.chart;

import android.util.Log;

public final class TrueRangeCalculator extends TechnicalIndicator {

    /**
     * The period is only handed to the base class; nothing in this class reads it.
     */
    public TrueRangeCalculator(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // High, Low and Close must all exist. If any is missing, the error is logged and output is
        // left unchanged.
        if (this.source.get("High") == null) {
            Log.e("TATrueRange", "Data series 'High' not found.");
            return;
        }

        if (this.source.get("Low") == null) {
            Log.e("TATrueRange", "Data series 'Low' not found.");
            return;
        }

        if (this.source.get("Close") == null) {
            Log.e("TATrueRange", "Data series 'Close' not found.");
            return;
        }
        // Reached only when all three series exist; the output is replaced as a whole, so no
        // values from an earlier run survive.
        this.output = IndicatorCalculations.computeTrueRange(this.cursor, this.source, "Indicator");
    }
}
