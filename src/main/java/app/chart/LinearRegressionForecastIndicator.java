/*
 * Forecast indicator that runs a linear regression over the master data series.
 */
package app.chart;

import android.util.Log;


public final class LinearRegressionForecastIndicator extends TechnicalIndicator {
    public int forecastPeriod;
    public LinearRegressionForecastIndicator(int period) { super(period); }

    @Override
          public void recalculate() 
  {
      super.recalculate();

      // Accepts forecastPeriod from 2 up to the base period inclusive; otherwise it logs and
      // returns with output unchanged.
      if (forecastPeriod < 2 || forecastPeriod > super.period)
      {
          Log.e("TALinearRegressionForecast", "Invalid period value " + forecastPeriod + ". Value minimum should be 2");
          return;
      }

      ValueSeries masterDataSeries = source.get(source.getMasterName());
      output = LinearRegression.linearRegression(cursor, masterDataSeries, forecastPeriod);
  }

    @Override
    public String[] getOutputNames() { return new String[] { "Forecast" }; }
}
