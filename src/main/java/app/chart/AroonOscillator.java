/*
 * Computes the Aroon indicator into output, with the outputs named Aroon Up and Aroon Down. Before
 * computing, it checks that the source holds Open, High, Low and Close series and that timePeriod
 * is valid. On the first check that fails, it logs an error and does not assign output.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

public final class AroonOscillator extends TechnicalIndicator {
    public int timePeriod;

    public AroonOscillator(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        if (source.get("Open") == null) {
            Log.e("TAAroonOscillator", "Data series 'Open' not found.");
        } else if (source.get("High") == null) {
            Log.e("TAAroonOscillator", "Data series 'High' not found.");
        } else if (source.get("Low") == null) {
            Log.e("TAAroonOscillator", "Data series 'Low' not found.");
        } else if (source.get("Close") == null) {
            Log.e("TAAroonOscillator", "Data series 'Close' not found.");
        } else if (this.timePeriod == 0 || this.timePeriod > this.period) {
            UiUtils.logError("Invalid period value ", this.timePeriod, "TAAroonOscillator");
        } else {
            this.output = IndicatorCalculations.computeAroon(this.cursor, this.source, this.timePeriod);
        }
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Aroon Up", "Aroon Down"};
    }
}
