/*
 * Checks that High and Low series exist, then sets output to the median price series IndicatorMath
 * builds under the name "Indicator"; a missing series is logged and output stays as it was.
 */
package app.chart;

import android.util.Log;

public final class MedianPriceIndicator extends TechnicalIndicator {

  public MedianPriceIndicator(int idIndicator) {
    super(idIndicator);
  }

  @Override
  public final void recalculate() {
		super.recalculate();
		if (source.get("High") == null) {
			Log.e("TAMedianPrice", "Data series 'High' not found.");
			return;
		}
		if (source.get("Low") == null) {
			Log.e("TAMedianPrice", "Data series 'Low' not found.");
			return;
		}
		output = IndicatorMath.medianPrice(cursor, source, "Indicator");
	}

}
