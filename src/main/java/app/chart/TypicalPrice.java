/*
 * Computes the typical price indicator from the source's open, high, low and close series.
 * recalculate logs the first missing series and returns without setting output. When all four
 * series exist, IndicatorMath.typicalPrice produces a series named Indicator, which is stored in
 * output.
 */
package app.chart;

import android.util.Log;

final public class TypicalPrice extends TechnicalIndicator {
	public TypicalPrice(int periods) {
		super(periods);
	}
	
	@Override
	public final void recalculate() {
		super.recalculate();
		if (source.get("Open") == null) {
			Log.e("TATypicalPrice", "Data series 'Open' not found.");
		} else if (source.get("High") == null) {
			Log.e("TATypicalPrice", "Data series 'High' not found.");
		} else if (source.get("Low") == null) {
			Log.e("TATypicalPrice", "Data series 'Low' not found.");
		} else if (source.get("Close") == null) {
			Log.e("TATypicalPrice", "Data series 'Close' not found.");
		} else {
			// Calculate.
			String outputName = "Indicator";
			this.output = IndicatorMath.typicalPrice(this.cursor, this.source, outputName);
		}
	}
	
}
