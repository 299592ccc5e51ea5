/*
 * Computes the commodity channel index into one output series named "Indicator". After checking
 * that Open, High, Low and Close exist and cciPeriod is valid, it builds the typical price series
 * and its simple moving average over cciPeriod, then for each bar divides price minus average by
 * 0.015 times the mean absolute deviation. Any failed check logs and returns, leaving output
 * untouched.
 */
package app.chart;

import android.util.Log;

public final class CommodityChannelIndexIndicator extends TechnicalIndicator {

  public int cciPeriod;
  
  public CommodityChannelIndexIndicator(int provider) {
    super(provider);
  }

  @Override
  public final void recalculate() {
		super.recalculate();
		if (source.get("Open") == null) {
			String error = "Data series 'Open' not found.";
			Log.e("TACommodityChannelIndex", error);
			return;
		}
		if (source.get("High") == null) {
			String error = "Data series 'High' not found.";
			Log.e("TACommodityChannelIndex", error);
			return;
		}
		if (source.get("Low") == null) {
			String error = "Data series 'Low' not found.";
			Log.e("TACommodityChannelIndex", error);
			return;
		}
		if (source.get("Close") == null) {
			String error = "Data series 'Close' not found.";
			Log.e("TACommodityChannelIndex", error);
			return;
		}
		int period = this.cciPeriod;
		if (period == 0 || period > this.period) {
			String error = "Invalid period value " + period;
	    Log.e("TACommodityChannelIndex", error);
	    return;
		}
    DataSeriesList source = this.source;
    IndicatorCursor cursor = this.cursor;
    DataSeriesList
        defaultValue = new DataSeriesList();
    String inputSerieName = "Indicator";
    if (inputSerieName == "") {
      inputSerieName = "CCI";
    }

    int outputSize = cursor.size;
    ValueSeries indexValue = new ValueSeries(outputSize, inputSerieName);
    final String key = "TP";
    DataSeriesList typicalPriceSerie = IndicatorMath.typicalPrice(cursor,
        source, key);

    final ValueSeries dataSerie = (ValueSeries)typicalPriceSerie.get(key);
    DataSeriesList simpleMaSerie = IndicatorFactory.simpleMovingAverage(
        cursor, dataSerie, period, "TPMA");

    // Indexes 1 through 2 × period start at 0; any index beyond the array end is skipped by the
    // catch.
    for (int i = 1; i <= 2 * period; i++) {
      try {
        indexValue.values[i] = 0.0;
      } catch (final Exception e) {

      }
    }

    // Starts at 2 × period, overwriting the last zeroed slot; with period 10, slots 1–20 are
    // zeroed and 20 through outputSize are computed.
    for (int i = period * 2; i < outputSize + 1; i++) {
      double sumOfDifference = 0.0;
      double meanDeviation = 0.0;
      // Sums the deviations for indexes i - period + 1 through i, each measured against the average at
      // i.
      for (long j = i - period + 1; j != i + 1; j++) {
        double u1 = typicalPriceSerie.get(key).valueAt((int)j);
        double u2 = simpleMaSerie.get("TPMA").valueAt(i);
        sumOfDifference += Math.abs(u1 - u2);
      }

      meanDeviation = sumOfDifference / period;
      double tp = typicalPriceSerie.get(key).valueAt(i);
      double tpma = simpleMaSerie.get("TPMA").valueAt(i);
      double result = (tp - tpma) / (0.015 * meanDeviation);
      try {
        indexValue.values[i] = result;
      } catch (final Exception exception) {
    	  
      }
    }
    // Leaves the shared cursor at 1, the start index the other indicators here also reset to.
    cursor.position = 1;
    defaultValue.add(indexValue);
    this.output = defaultValue;
  }

}
