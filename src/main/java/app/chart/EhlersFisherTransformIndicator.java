/*
 * Ehlers Fisher transform indicator with two plots: index 0 "Main" and index 1 "Trigger".
 * recalculate stores the default parameter list. getOutputNames reads those values back, runs a
 * FisherTransformIndicator over the symbol's OHLC data and adds the results to a panel. Color,
 * width and name lookups map a plot index to its parameter.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class EhlersFisherTransformIndicator extends IndicatorBase {
	@Override
	public final int getColor(int aPlot) {
		// Any index other than 0 or 1 is logged and yields color 0.
		switch (aPlot)
		{
			case 0:
				return ((Integer)findParameter("Main Color").value).intValue();
			case 1:
				return ((Integer)findParameter("Trigger Color").value).intValue();
			default:
				Log.e("SCXEhlerFisherTransformIndicator", "aPlot index is out of range");
				break;
		}
		return 0;
	}
	@Override
	public final float getLineWidth(int aPlot) {
		switch (aPlot)
		{
			case 0:
				return ((Float)findParameter("Main Line Width").value).floatValue();
			case 1:
				return ((Float)findParameter("Trigger Line Width").value).floatValue();
			default:
				Log.e("SCXEhlerFisherTransformIndicator", "aPlot index is out of range");
				break;
		}
		return 0.0F;
	}
	@Override
	public final String getSeriesName(int aPlot) {
		switch (aPlot)
		{
			case 0:
				// The name is seriesName plus a suffix, e.g. "Ehler Fisher Transform(14).Main".
				return UiUtils.appendTwo(new StringBuilder(), seriesName, ".Main");
			case 1:
				return UiUtils.appendTwo(new StringBuilder(), seriesName, ".Trigger");
			default:
				Log.e("SCXEhlerFisherTransformIndicator", "aPlot index is out of range");
				break;
		}
		return "";
	}
	@Override
	public final void getOutputNames() {
		int Period = ((Integer)findParameter("Period").value).intValue();
		
		seriesName = String.format("Ehler Fisher Transform(%d)", new Object[] { Integer.valueOf(Period) });
		String str = findParameter("Symbol").value.toString();
		// The symbol's close series sets the calculation size and goes to computeResults.
		// fillOhlcSeries copies in the price data itself.
		TimedPointSeries TimedPointSeries2 = chart.findDataSeriesByField(str, PriceField.CLOSE);
		
		int size = TimedPointSeries2.size();
		FisherTransformIndicator fisherTransform = new FisherTransformIndicator(size);
		fillOhlcSeries(str, fisherTransform);
		fisherTransform.timePeriod = Period;
		fisherTransform.recalculate();
		// Both leading arguments are Period + 2, so 16 for the default period of 14.
		computeResults(fisherTransform, Period + 2, Period + 2, TimedPointSeries2);
		addToPanel();
	}
	@Override
	public final void recalculate() {
		String str2 = chart.getMasterSymbol();
		description = "Ehler Fisher Transform";
		parameters = new ArrayList();
		UiUtils.addStringItem("Symbol", str2, parameters);
		UiUtils.addIntItem("Period", 14, parameters);
		// No panel is preset. The colors are ARGB ints: -65536 is opaque red (0xFFFF0000) and
		// -16711936 is opaque green (0xFF00FF00).
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Main Color", -65536));
		UiUtils.addFloatItem("Main Line Width", 1.0F, parameters);
		parameters.add(IndicatorParam.ofColor("Trigger Color", -16711936));
		UiUtils.addFloatItem("Trigger Line Width", 1.0F, parameters);
	}
}
