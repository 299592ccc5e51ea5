/*
 * Chart-side wrapper for the vertical horizontal filter. recalculate builds the default
 * parameters: the master series, period 14, a panel, a color and line width 2. getOutputNames
 * reads them back by name and runs a VerticalHorizontalFilterIndicator sized to the chosen series.
 * It then maps the results onto that series and adds them to a panel, so the parameters must exist
 * first.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

final public class VerticalHorizontalFilter extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		// Read parameter values.
		int period = ((Integer)findParameter("Period").value).intValue();
		
		// Assign name of the indicator series.
		seriesName = String.format("Ver Hor Filter(%d)", period);
		
		// The Series parameter value is cast directly; any other type there throws
		// ClassCastException.
		Series dataSerie = (Series) findParameter("Series").value;
		int dataSize = dataSerie.size();
		// Create inputs and output indicator.
		VerticalHorizontalFilterIndicator indicator = new VerticalHorizontalFilterIndicator(dataSize);
		
		// Copies the chosen series into the indicator's input named Source.
		fillSeries(dataSerie, indicator, "Source");
		
		// Configure parameters
		indicator.timePeriod = period;
		// Calculate the output indicator.
		indicator.recalculate();
		// Transform results
		int lookbackDelta = period;
		// The lookback and the offset both equal the period, unlike indicators that add one to it.
		int indicatorOffset = period;
		
		computeResults(indicator, lookbackDelta, indicatorOffset, dataSerie);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Vertical Horizontal Filter";

		Series indicatorSeries = chart.getMasterDataSerie();

		ArrayList<IndicatorParam> params = new ArrayList<IndicatorParam>();
		parameters = params;
		params.add(IndicatorParam.ofSeries("Series", indicatorSeries));
		UiUtils.addIntItem("Period", 14, params);
		params.add(IndicatorParam.ofPanel("Panel", (Panel) null));
		params.add(IndicatorParam.ofColor("Color", -65536));
		UiUtils.addFloatItem("Line Width", 2.0F, params);
	}
}
