/*
 * Checks that tsmaPeriod lies between 2 and the inherited period limit, then sets output to
 * IndicatorFactory's time series moving average of the master series, named "Indicator".
 */
package app.chart;

import android.util.Log;

public final class TimeSeriesMovingAverageIndicator extends TechnicalIndicator {

	public int tsmaPeriod;
  
  public TimeSeriesMovingAverageIndicator(int idIndicator) {
    super(idIndicator);
  }

  @Override
  public final void recalculate() {
		super.recalculate();
		int period = this.tsmaPeriod;
		// An out-of-range period is logged and output is left unchanged.
		if (period < 2 || period > this.period) {
			String error = "Invalid Period value " + period + ". Minimum value should be 2";
	    Log.e("TATimeSeriesMovingAverage", error);
	    return;
		}
		DataSeriesList source = this.source;
		final ValueSeries dataSerie = (ValueSeries)source.get(source.getMasterName());
		this.output = IndicatorFactory.timeSeriesMovingAverage(cursor, dataSerie,
				period, "Indicator");
	}

}
