/*
 * Moving average envelope with plot 0 "Top" and plot 1 "Bottom". recalculate stores the defaults:
 * master series, period 14, MA type 1, shift 5, first panel, red top line and green bottom line,
 * both width 2. getOutputNames reads them back, copies the chosen series into a
 * MovingAverageEnvelope as "Source", runs it and adds the results to the panel.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class MovingAverageEnvelopeIndicator extends IndicatorBase {
	@Override
	public final int getColor(int aPlot) {
		// Plot 0 is the top line and plot 1 the bottom; any other index is logged and gives 0.
		switch (aPlot)
		{
			case 0:
				return ((Integer)findParameter("Top Color").value).intValue();
			case 1:
				return ((Integer)findParameter("Bottom Color").value).intValue();
			default:
				Log.e("SCXMovingAverageEnvelopeIndicator", "aPlot index is out of range");
				break;
		}
		return 0;
	}
	@Override
	public final float getLineWidth(int aPlot) {
		switch (aPlot)
		{
			case 0:
				return ((Float)findParameter("Top Line Width").value).floatValue();
			case 1:
				return ((Float)findParameter("Bottom Line Width").value).floatValue();
			default:
				Log.e("SCXMovingAverageEnvelopeIndicator", "aPlot index is out of range");
				break;
		}
		return 0.0F;
	}
	@Override
	public final String getSeriesName(int aPlot) {
		switch (aPlot)
		{
			case 0:
				// Names are seriesName plus ".Top" or ".Bottom".
				return UiUtils.appendTwo(new StringBuilder(), seriesName, ".Top");
			case 1:
				return UiUtils.appendTwo(new StringBuilder(), seriesName, ".Bottom");
			default:
				Log.e("SCXMovingAverageEnvelopeIndicator", "aPlot index is out of range");
				break;
		}
		return "";
	}
	@Override
	public final void getOutputNames() {
		int Period = ((Integer)findParameter("Period").value).intValue();
		float shift = ((Float)findParameter("Shift").value).floatValue();
		int maType = ((Integer)findParameter("MA Type").value).intValue();
		// %f prints six decimals, so the defaults give "Envelope(14, <type name>, 5.000000)".
		this.seriesName = String.format("Envelope(%d, %s, %f)", Period, IndicatorBase.maTypeName(maType), shift);
		Series series = (Series)findParameter("Series").value;
		int size = series.size();
		MovingAverageEnvelope movingAverageEnvelope = new MovingAverageEnvelope(size);
		IndicatorBase.fillSeries(series,movingAverageEnvelope,"Source");
		movingAverageEnvelope.timePeriod = Period;
		// The Shift parameter becomes the envelope's deviations value.
		movingAverageEnvelope.deviations = shift;
		movingAverageEnvelope.maType = maType;
		movingAverageEnvelope.recalculate();
		// Period is passed as both leading arguments, e.g. 14 and 14.
		computeResults(movingAverageEnvelope, Period, Period, series);
		addToPanel();
	}
	@Override
	public final void recalculate() {
		Series Series3 = chart.getMasterDataSerie();
		// The default panel is the chart's first panel, at index 0.
		Panel panel6 = (Panel)chart.getChartPanels().panels.get(0);
		description = "Moving Average Envelope";
		parameters = new ArrayList();
		parameters.add(IndicatorParam.ofSeries("Series", Series3));
		UiUtils.addIntItem("Period", 14, parameters);
		parameters.add(IndicatorParam.ofInteger("MA Type", 1));
		UiUtils.addFloatItem("Shift", 5.0F, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", panel6));
		parameters.add(IndicatorParam.ofColor("Top Color", -65536));
		UiUtils.addFloatItem("Top Line Width", 2.0F, parameters);
		parameters.add(IndicatorParam.ofColor("Bottom Color", -16711936));
		UiUtils.addFloatItem("Bottom Line Width", 2.0F, parameters);
	}
}
