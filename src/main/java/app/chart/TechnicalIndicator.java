/*
 * Base for indicator calculators. It holds the cursor, the source series, the output and a period
 * given to the constructor. recalculate only clears output, so a subclass that calls it first
 * leaves output null unless its own computation completes.
 */
package app.chart;

import android.util.Log;

public class TechnicalIndicator {

	public IndicatorCursor cursor;
	public int period;
	public DataSeriesList output;
	public DataSeriesList source;

	public TechnicalIndicator(int p) {
		this.period = p;
	}

	/**
	 * Types 1 through 8 are accepted; any other value is logged and rejected.
	 */
	public static boolean isValidMovingAverageType(int type) {
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			return true;

		default:
			break;
		}
		Log.e("TAIndicator", type + " is not a valid Moving Average Type");
		return false;
	}

	public void recalculate() {
		if (output != null) {
			output = null;
		}
	}

	public String[] getOutputNames() {
		return new String[] { "Indicator" };
	}
}
