/*
 * Configures and computes the Aroon plot for one symbol. recalculate builds the editable parameter
 * list: symbol, period, panel, color and line width. getOutputNames reads those parameters back by
 * the same names, runs an AroonCalculator over the symbol's OHLC data and hands the results to the
 * panel. recalculate therefore has to run first.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Aroon Indicator
 */
public final class AroonIndicator extends IndicatorBase {

	@Override
	public final void getOutputNames() { 
		int nPeriod = (Integer) findParameter("Period").value; 

		seriesName = String.format("Arron(%d)", nPeriod); 

		String symbol = findParameter("Symbol").value.toString(); 
		TimedPointSeries series = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
		int dsize = series.size();
		AroonCalculator indicator = new AroonCalculator(dsize);
		fillOhlcSeries(symbol, indicator); 
		// The period is set after the OHLC fill and before the calculator's recalculate, which is
		// the step that uses it.
		indicator.aroonPeriod = nPeriod;
		indicator.recalculate();

		int warmup = nPeriod;
		computeResults(indicator, warmup, warmup, series);
		addToPanel(); 
	}

	@Override
	public final void recalculate() {
		String symbol = chart.getMasterSymbol();

		description = "Aroon";
		parameters = new ArrayList(); 
		UiUtils.addStringItem("Symbol", symbol , parameters); 
		UiUtils.addIntItem("Period", 14, parameters); 
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Color", 0xFF00FF00));
		UiUtils.addFloatItem("Line Width", 3, parameters);
	}
}
