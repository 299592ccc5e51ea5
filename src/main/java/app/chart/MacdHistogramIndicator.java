/*
 * MACD histogram. The MACD line is the short close EMA minus the long one, the signal is the EMA
 * of that line, and the output is a single "Indicator" series holding their difference. Unless the
 * Open, High, Low and Close series exist and all three cycles are valid, it logs and returns
 * without setting output.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

public final class MacdHistogramIndicator extends TechnicalIndicator {
	public int shortCycle;
	public int longCycle;
	public int signalCycle;
	@Override
	public final void recalculate() {
		
		// The superclass step runs before the checks below read source, cursor and period.
		super.recalculate();
		if (source.get("Open") == null) {
			Log.e("TAMACDHistogram", "Data series 'Open' not found.");
			return;
		} else if (source.get("High") == null) {
			Log.e("TAMACDHistogram", "Data series 'High' not found.");
			return;
		} else if (source.get("Low") == null) {
			Log.e("TAMACDHistogram", "Data series 'Low' not found.");
			return;
		} else if (source.get("Close") == null) {
			Log.e("TAMACDHistogram", "Data series 'Close' not found.");
			return;
		}
		int Period1 = longCycle;
		// A cycle of zero, or one above period, aborts the calculation.
		if (Period1 == 0 || Period1 > period) {
			Log.e("TAMACDHistogram", "Invalid long cycle value " + Period1);
			return;
		}
		int Period2 = shortCycle;
		if (Period2 == 0 || Period2 > period) {
			Log.e("TAMACDHistogram", "Invalid short cycle value " + Period2);
			return;
		}
		int Period3 = signalCycle;
		if (Period3 == 0 || Period3 > period) {
			Log.e("TAMACDHistogram", "Invalid period value " + Period3);
			return;
		}
		// Equal cycles would make the MACD line all zero, so they are rejected.
		if (Period2 == Period1) {
			Log.e("TAMACDHistogram", "Long Cycle cannot be the same as Short Cycle");
			return;
		}
		
		IndicatorCursor timePlot2 = cursor;
		DataSeriesList dataSerieList3 = source;
		String mainSeries = "Indicator";
		
		DataSeriesList dataSerieList8 = new DataSeriesList();
		if (mainSeries.equals("")) mainSeries = "MACD";
		
		ValueSeries dataSerie13 = new ValueSeries(timePlot2.size, mainSeries);
		DataSeriesList dataSerieList5 = IndicatorFactory.exponentialMovingAverage(timePlot2, dataSerieList3.get("Close"), Period1, "EMA");
		DataSeriesList dataSerieList6 = IndicatorFactory.exponentialMovingAverage(timePlot2, dataSerieList3.get("Close"), Period2, "EMA");
		double d;
		for (int i = 1; i < timePlot2.size + 1; i++) {
			// Example: a short EMA of 10.5 minus a long EMA of 10.2 gives MACD 0.3 at bar i.
			d = dataSerieList6.getValue("EMA", i) - dataSerieList5.getValue("EMA", i);
			try { dataSerie13.values[i] = d; } catch (Exception localException) { }
		}
		DataSeriesList dataSerieList14 = IndicatorFactory.exponentialMovingAverage(timePlot2, dataSerie13, Period3, "EMA");
		ValueSeries dataSerie15 = dataSerieList14.get("EMA");
		// The rename gives "IndicatorSignal", the same key removed from dataSerieList14 below.
		dataSerie15.name = UiUtils.concatTwo(mainSeries, "Signal");
		ValueSeries dataSerie16 = new ValueSeries(timePlot2.size, mainSeries);
		for (int i = 1; i < timePlot2.size + 1; i++) {
			// Histogram is MACD minus signal, e.g. 0.3 - 0.25 = 0.05.
			d = dataSerie13.valueAt(i) - dataSerie15.valueAt(i);
			try { dataSerie16.values[i] = d; } catch (Exception localException1) { }
		}
		// The cursor position is reset to 1 after the calculation.
		timePlot2.position = 1;
		dataSerieList8.add(dataSerie16);
		dataSerieList14.remove(mainSeries + "Signal");
		output = dataSerieList8;
	}
	public MacdHistogramIndicator(int paramInt) { super(paramInt); }
}
