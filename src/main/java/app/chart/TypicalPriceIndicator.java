/*
 * Typical price indicator. recalculate stores the defaults: master symbol, first panel, and a red
 * line of width 2. getOutputNames sizes a TypicalPrice from the symbol's close series, fills its
 * OHLC data, runs it and adds the result to the panel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class TypicalPriceIndicator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		this.seriesName = "Typical Price";
		String symbol = findParameter("Symbol").value.toString();
		TimedPointSeries series2 = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
		int size = series2.size();
		TypicalPrice typicalPrice = new TypicalPrice(size);
		fillOhlcSeries(symbol,typicalPrice);
		typicalPrice.recalculate();
		// Both leading arguments are 0, unlike the period-based indicators.
		computeResults(typicalPrice, 0, 0, series2);
		addToPanel();
	}
	@Override
	public final void recalculate() {
		String str2 = chart.getMasterSymbol();
		Panel panel2 = (Panel)chart.getChartPanels().panels.get(0);
		description = "Typical Price";
		parameters = new ArrayList();
		UiUtils.addStringItem("Symbol", str2, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", panel2));
		parameters.add(IndicatorParam.ofColor("Color", -65536));
		UiUtils.addFloatItem("Line Width", 2.0F, parameters);
	}
}
