/*
 * Computes a triple EMA of the master series over timePeriod, then the percent change of each EMA3
 * value from the one before. The result is the only series of output, named Indicator, and the
 * loop steps the shared cursor by hand.
 */
package app.chart;

import app.util.UiUtils;

public final class TrixCalculator extends TechnicalIndicator {
	public int timePeriod;
	@Override
	public final void recalculate() {
		super.recalculate();
		int Period = this.timePeriod;
		// The period must be nonzero and no larger than period; otherwise an error is logged and
		// output is left unchanged.
		if (Period == 0 || Period > period) {
			UiUtils.logError("Invalid Period value ", Period, "TATRIX");
			return;
		}
		DataSeriesList dataSerieList2 = source;
		ValueSeries dataSerie3 = dataSerieList2.get(dataSerieList2.getMasterName());
		IndicatorCursor timePlot4 = cursor;
		DataSeriesList dataSerieList6 = new DataSeriesList();
		String mainSeries = "Indicator";
		if (mainSeries.equals("")) mainSeries = "TRIX";
		IndicatorFactory.exponentialMovingAverage(timePlot4, dataSerie3, Period, "EMA1");
		DataSeriesList dataSerieList8 = IndicatorFactory.exponentialMovingAverage(timePlot4, dataSerie3, Period, "EMA1");

		// This chains EMA1, EMA2 and EMA3, each over the same Period.
		DataSeriesList dataSerieList9 = IndicatorFactory.exponentialMovingAverage(timePlot4, dataSerieList8.get("EMA1"), Period, "EMA2");
		// Each stage reads the named series of the previous list, so the names EMA1, EMA2 and EMA3
		// passed in must match the get calls.
		DataSeriesList dataSerieList10 = IndicatorFactory.exponentialMovingAverage(timePlot4, dataSerieList9.get("EMA2"), Period, "EMA3");
		// Each exponentialMovingAverage call above resets the cursor to 1 through
		// IndicatorFactory's result(), which is why the loop below sets its position again.
		ValueSeries dataSerie11 = dataSerieList10.get("EMA3");
		ValueSeries dataSerie12 = new ValueSeries(timePlot4.size, mainSeries);
		// Starts at 2 because each value needs the one before it; entry 1 is never written.
		timePlot4.position = 2;
		// Each pass steps back to read the previous EMA3, steps forward, and then steps forward
		// again to the next index.
		for(int i = 2; i < timePlot4.size + 1; i++) {
			// The net effect of each pass is one step forward, so position equals i and each value
			// is written at index i.
			timePlot4.retreat();
			double trix1 = dataSerie11.valueAt(timePlot4.position);
			timePlot4.advance();
			// Percent change: for example, 101 against 100 gives 1.0. A zero previous value leaves
			// the entry unwritten.
			if (trix1 != 0) {
				double trix2 = (dataSerie11.valueAt(timePlot4.position) - trix1) / trix1 * 100.0;
				try { dataSerie12.values[timePlot4.position] = trix2; } catch (Exception localException9) { }
			}
			timePlot4.advance();
		}
		// The shared cursor is put back at position 1.
		timePlot4.position = 1;
		dataSerieList6.add(dataSerie12);
		output = dataSerieList6;
	}
	public TrixCalculator(int paramInt) { super(paramInt); }
}
