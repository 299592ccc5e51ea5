/*
 * A chart indicator built on a StandardDeviation calculator. recalculate registers Series, Period
 * 14, StandardDev 2, MA Type 1, a panel, red and width 2. getOutputNames reads Period,
 * StandardDev, MA Type and Series back by those names and builds a label such as "Std Div(14, 2,
 * ...)" using maTypeName. It then sets the three values on the calculator, runs it and sends the
 * results to the panel.
 */
package app.chart;

import java.util.ArrayList;

import app.util.UiUtils;

@SuppressWarnings("unchecked")
public final class StandardDeviationIndicator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		int Period = (Integer) findParameter("Period").value;
		// These values are cast to Integer, so each parameter must hold an Integer.
		int Dev = (Integer) findParameter("StandardDev").value;
		int Type = (Integer) findParameter("MA Type").value;
		seriesName = String.format("Std Div(%d, %d, %s)", Period, Dev,maTypeName(Type));
		Series inputSeries = (Series) findParameter("Series").value;
		int size = inputSeries.size();
		StandardDeviation sma = new StandardDeviation(
				size);
		fillSeries(inputSeries, sma, "Source");
		sma.timePeriod = Period;
		sma.maType = Type;
		sma.deviations = Dev;
		sma.recalculate();
		computeResults(sma, Period, Period, inputSeries);
		addToPanel();
		 
	}

	@Override
	public final void recalculate() {
		description = "Standard Deviation";
		Series defaultSeries = chart.getMasterDataSerie();
 

		parameters = new ArrayList();
		parameters.add(IndicatorParam.ofSeries("Series", defaultSeries));
		UiUtils.addIntItem("Period", 14, parameters);
		UiUtils.addIntItem("StandardDev", 2, parameters);
		// The default type 1 falls inside the 1 to 8 range that isValidMovingAverageType accepts.
		parameters.add(IndicatorParam.ofInteger("MA Type", 1));
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Color",0xffff0000));
		UiUtils.addFloatItem("Line Width", 2, parameters);
	}

}
