/*
 * A chart indicator built on a TACenterOfGravity calculator. recalculate registers its parameters:
 * the chart's master series, period 14, a panel, a red color and line width 2. getOutputNames then
 * reads Period and Series back by those same names, fills and runs the calculator, and hands the
 * results to a panel.
 */
package app.chart;

import java.util.ArrayList;

import app.util.UiUtils;

@SuppressWarnings("unchecked")
public final class CenterOfGravity extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		int Period = (Integer) findParameter("Period").value;
		seriesName = String.format("Center Of Gravity(%d)", Period);
		Series inputSeries = (Series) findParameter("Series").value;
		int size = inputSeries.size();
		TACenterOfGravity sma = new TACenterOfGravity(size);
		fillSeries(inputSeries, sma, "Source");
		// timePeriod is set after the input is copied but before the calculator's recalculate
		// runs.
		sma.timePeriod = Period;
		sma.recalculate();
		computeResults(sma, Period, Period, inputSeries);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Center Of Gravity";
		Series defaultSeries = chart.getMasterDataSerie();

		parameters = new ArrayList();
		parameters.add(IndicatorParam.ofSeries("Series", defaultSeries));
		UiUtils.addIntItem("Period", 14, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Color",0xffff0000));
		UiUtils.addFloatItem("Line Width", 2, parameters);
	}
}
