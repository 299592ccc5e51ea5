/*
 * A chart indicator built on a linear-regression-intercept calculator. recalculate registers
 * Series (the master series), Period (default 9), a panel, a red color and width 2. getOutputNames
 * reads Period and Series back by those names, copies the input into the calculator and sets its
 * period before running it. It then passes the results, with Period as both offsets, to the panel.
 */
package app.chart;

import java.util.ArrayList;

import app.util.UiUtils;

@SuppressWarnings("unchecked")
public final class LinearRegressionIntercept extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		int Period = (Integer) findParameter("Period").value;
		seriesName = String.format("Intercept(%d)", Period);
		Series inputSeries = (Series) findParameter("Series").value;
		int size = inputSeries.size();
		LinearRegressionInterceptCalculator sma = new LinearRegressionInterceptCalculator(size);
		fillSeries(inputSeries, sma, "Source");
		sma.timePeriod = Period;
		sma.recalculate();
		computeResults(sma, Period, Period, inputSeries);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Linear Regression Intercept";
		Series defaultSeries = chart.getMasterDataSerie();

		// The default panel is the chart's first panel, whereas CenterOfGravity passes null for
		// its panel.
		Panel defaultPanel = (Panel) chart.getChartPanels().panels.get(0);

		parameters = new ArrayList();
		parameters.add(IndicatorParam.ofSeries("Series", defaultSeries));
		UiUtils.addIntItem("Period", 9, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", defaultPanel));
		parameters.add(IndicatorParam.ofColor("Color",0xffff0000));
		UiUtils.addFloatItem("Line Width", 2, parameters);
	}
 
}
