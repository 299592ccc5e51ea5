/*
 * Computes the swing index once the base recalculation has run, first checking in order that the
 * source holds Open, High, Low and Close series and that limitMove is positive. Only the first
 * failed check is logged, and output is then left as it was.
 */
package app.chart;

import android.util.Log;

public final class SwingIndexIndicator extends TechnicalIndicator {
    /**
     * Starts at 0, which recalculate rejects, so it must be set above 0 before any output is
     * computed.
     */
    public float limitMove;

    public SwingIndexIndicator(int barCount) {
        super(barCount);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if(this.source.get("Open") == null) {
            Log.e("TASwingIndex", "Data series 'Open' not found.");
        } else {
            if(this.source.get("High") == null) {
                Log.e("TASwingIndex", "Data series 'High' not found.");
            } else {
                if(this.source.get("Low") == null) {
                    Log.e("TASwingIndex", "Data series 'Low' not found.");
                } else {
                    if(this.source.get("Close") == null) {
                        Log.e("TASwingIndex", "Data series 'Close' not found.");
                    } else {
                        // Zero and negative values both fail here.
                        if(this.limitMove <= 0.0f) {
                            Log.e("TASwingIndex", "Invalid Limit Move Value value " + this.limitMove + ". Value should be greater then 0.");
                        } else {
                            // SwingIndex
                            this.output = SwingIndex.calculate(this.cursor, this.source, this.limitMove, "Indicator");
                        }
                    }
                }
            }
        }
    }
}
