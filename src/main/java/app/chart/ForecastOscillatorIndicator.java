/*
 * Chande forecast oscillator: for each bar, the percent gap between the master series value and
 * its linear regression forecast, stored in one "Indicator" series.
 */
package app.chart;

import app.util.UiUtils;

public final class ForecastOscillatorIndicator extends TechnicalIndicator {
	public int timePeriod;
	@Override
	public final void recalculate() {
		super.recalculate();

		int Period = timePeriod;
		// timePeriod must be nonzero and no larger than period; otherwise no output is set.
		if (Period == 0 || Period > period) {
			UiUtils.logError("Invalid period value ", Period, "TAChandeForecastOscillator");
			return;
		}
		DataSeriesList dataSerieList2 = source;
		ValueSeries dataSerie3 = dataSerieList2.get(dataSerieList2.getMasterName());
		IndicatorCursor timePlot = cursor;
		DataSeriesList dataSerieList6 = new DataSeriesList();
		ValueSeries dataSerie8 = new ValueSeries(timePlot.size, "Indicator");

		DataSeriesList dataSerieList9 = LinearRegression.linearRegression(timePlot, dataSerie3, Period);
		ValueSeries dataSerie10 = dataSerieList9.get("Forecast");
		for(int i = 1; i < timePlot.size + 1; i++) {
			// Example: value 110 with forecast 100 gives (110 - 100) / 110 * 100, about 9.09.
			// Indices run from 1 to size.
			double FO = ((dataSerie3.valueAt(i) - dataSerie10.valueAt(i)) / dataSerie3.valueAt(i)) * 100.00;
			try { dataSerie8.values[i] = FO; } catch (Exception localException) { }
		}
		// The first Period entries are set to 0. A write outside the array is caught and dropped.
		for(int i = 1; i < Period + 1; i++) {
			try { dataSerie8.values[i] = 0; } catch (Exception localException) { }
		}
		dataSerieList6.add(dataSerie8);
		output = dataSerieList6;
	}
	public ForecastOscillatorIndicator(int paramInt) { super(paramInt); }
}
