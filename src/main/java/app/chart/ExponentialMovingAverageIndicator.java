/*
 * Adds an exponential moving average line to the chart. recalculate only sets the description and
 * fills the parameter list (source series, Period 10, first panel, colour, width). getOutputNames
 * reads Period and Series back through findParameter and names the line. It then runs an
 * ExponentialMovingAverage over the series and passes the result to computeResults and addToPanel.
 * recalculate must therefore run first, because the lookups need its entries.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

final public class ExponentialMovingAverageIndicator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		// Read parameter values.
		int period = ((Integer)findParameter("Period").value).intValue();

		// The period appears in the name; the default 10 gives "EMA(10)".
		seriesName = String.format("EMA(%d)", period);

		Series dataSerie = (Series) findParameter("Series").value;
		int dataSize = dataSerie.size();
		
		// Create inputs and output indicator.
		ExponentialMovingAverage indicator = new ExponentialMovingAverage(dataSize);
		
		// The series values are loaded under the input name "Source" before the period is set and
		// the calculation runs.
		fillSeries(dataSerie, indicator, "Source");

		// Configure parameters.
		indicator.timePeriod = period;
	
		// Calculate the output indicator.
		indicator.recalculate();
		// Both shifts equal the period, so the default gives 10 and 10.
		int lookbackDelta = period;
		int indicatorOffset = period;
		computeResults(indicator, lookbackDelta, indicatorOffset, dataSerie);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Exponential Moving Average";
		
		Series indicatorSeries = chart.getMasterDataSerie();
		// Uses the chart's first panel, so at least one panel must exist.
		Panel indicatorPanel = (Panel) chart.getChartPanels().panels.get(0);
		
		ArrayList<IndicatorParam> params = new ArrayList<IndicatorParam>();
		// The list is assigned before it is filled, so the field holds the same list that receives
		// the entries.
		parameters = params;
		params.add(IndicatorParam.ofSeries("Series", indicatorSeries));
		UiUtils.addIntItem("Period", 10, params);
		params.add(IndicatorParam.ofPanel("Panel", indicatorPanel));
		// Default line color is RGB 153, 0, 153, drawn 2 px wide.
		UiUtils.addColoredItem(153, 0, 153, "Color", params);
		UiUtils.addFloatItem("Line Width", 2.0F, params);
	}
}
