/*
 * Configures and computes the Intraday Momentum Index plot. recalculate builds the parameter list:
 * symbol, panel, color and line width. getOutputNames reads the symbol back, runs
 * IntradayMomentumIndexIndicator over that symbol's OHLC data and adds the result to the panel.
 * There is no period parameter, and the warm-up passed on is a fixed 3 bars.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Intra-day Momentum Index
 */
public final class IntradayMomentumIndicator extends IndicatorBase {

	@Override
	public final void getOutputNames() { 
		seriesName = "Intraday Momentum Index";

		String symbol = findParameter("Symbol").value.toString(); 
		TimedPointSeries series = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
		int dsize = series.size();
		IntradayMomentumIndexIndicator indicator = new IntradayMomentumIndexIndicator(dsize);
		fillOhlcSeries(symbol, indicator); 
		indicator.recalculate();

		int warmup = 3;
		computeResults(indicator, warmup, warmup, series);
		addToPanel(); 
	}

	@Override
	public final void recalculate() {
		String symbol = chart.getMasterSymbol();

		description = "Intraday Momentum Index";
		parameters = new ArrayList(); 
		UiUtils.addStringItem("Symbol", symbol , parameters); 
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Color", 0xFFFF0000));
		UiUtils.addFloatItem("Line Width", 2, parameters);
	}
}
