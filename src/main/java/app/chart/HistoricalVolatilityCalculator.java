/*
 * Computes a volatility series from the master series of source. Log10 ratios of each bar to the
 * one before fill tempSeries. IndicatorMath.computeMovingAverage turns them into an STDV series
 * over timePeriod, with annualPeriods passed along as is. Each STDV value times sqrt(barHistory)
 * then overwrites tempSeries, which becomes the only series of output under the name Indicator.
 */
package app.chart;

import android.util.Log;

public final class HistoricalVolatilityCalculator extends TechnicalIndicator {

	public HistoricalVolatilityCalculator(int category) {
		super(category);
	}  

	public int timePeriod;

	public int barHistory; 
 

	public int annualPeriods;

	@Override
	public final void recalculate() {
		super.recalculate();

		// timePeriod must be non-zero and no larger than period. Otherwise this logs and returns
		// with output left null by super.recalculate.
		if (timePeriod == 0 || timePeriod > this.period) {
			Log.e("TAHistoricalVolatility",
					"Invalid period value " + this.timePeriod);
			return;
		}

		int barHistCopy = barHistory;

		// Zero is refused because sqrt(0) would scale every result to 0.
		if (barHistCopy == 0) {
			Log.e("TAHistoricalVolatility",
					"Invalid Bar History value " + barHistory);
			return;
		}

		int annualPeriodsCopy = annualPeriods;

		DataSeriesList d = source;

		ValueSeries openSeries = (ValueSeries) (d)
				.get(d.getMasterName());
		IndicatorCursor cursor = this.cursor;

		DataSeriesList ret = new DataSeriesList();

		int size = cursor.size;
		String name = "TEMP";
		ValueSeries tempSeries = new ValueSeries(size, name);

		// log returns of the master series
		for (int i = 2; i < size + 1; ++i) {
			// The loop starts at bar 2 because each ratio needs the bar before, so entry 1 of
			// tempSeries is not written here. For example, 102 after 100 gives log10(1.02), about
			// 0.0086.
			double thisValue = openSeries.valueAt(i);
			double prevValue = openSeries.valueAt(i - 1);
			double divisor = thisValue / prevValue;
			double thisLog = Math.log10(divisor);
			try {
				tempSeries.values[i] = thisLog;
			} catch (Exception e) {

			}
		}

		DataSeriesList stdev = IndicatorMath.computeMovingAverage(cursor,
				tempSeries, timePeriod, annualPeriodsCopy,1 , "STDV");

		// scale the deviation by the square root of the bar history
		for (int i=2;i<size + 1;++i) {
			// Scales by the square root of barHistory; for example, 252 gives about 15.87.
			double mf = Math.sqrt(barHistCopy);

			double thisValue = stdev.getValue("STDV", i)* mf;
			
			try {
				tempSeries.values[i] = thisValue;
			} catch (Exception e) {
			}
		}
		
		// tempSeries is reused. Its log returns were overwritten by the scaled deviations above
		// before it is published as Indicator.
		tempSeries.name = "Indicator";
		
		ret.add(tempSeries);
		 		 
		this.output = ret;
	}
}
