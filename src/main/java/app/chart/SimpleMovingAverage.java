/*
 * A chart indicator built on SimpleMovingAverageIndicator. recalculate registers Series, Period
 * (default 10), the first panel, a color and width 1. getOutputNames reads Period and Series back
 * by those names, fills the calculator, sets its period and runs it. It then passes the results to
 * the panel with Period - 1 as both offsets.
 */
package app.chart;

import java.util.ArrayList;

import app.util.UiUtils;

public final class SimpleMovingAverage extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		int Period = (Integer) findParameter("Period").value;
		seriesName = String.format("SMA(%d)", Period);
		Series inputSeries = (Series) findParameter("Series").value;
		int size = inputSeries.size();
		SimpleMovingAverageIndicator sma = new SimpleMovingAverageIndicator(
				size);
		fillSeries(inputSeries, sma, "Source");
		sma.period = Period;
		sma.recalculate();
		// With the default period 10 both offsets are 9, one less than the Period that the other
		// IndicatorBase indicators here pass.
		computeResults(sma, Period - 1, Period - 1, inputSeries);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Simple Moving Average";
		Series defaultSeries = chart.getMasterDataSerie();

		Panel defaultPanel = (Panel) chart.getChartPanels().panels.get(0);

		parameters = new ArrayList();
		parameters.add(IndicatorParam.ofSeries("Series", defaultSeries));
		UiUtils.addIntItem("Period", 10, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", defaultPanel));
		UiUtils.addColoredItem(0xcc, 0, 0, "Color", parameters);
		UiUtils.addFloatItem("Line Width", 1, parameters);
	}

}
