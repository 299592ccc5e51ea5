/*
 * Configures and computes a STARC channel. recalculate builds the parameter list: period, a float
 * Shift multiplier, a moving-average type, and separate colors and widths for the top and bottom
 * lines. getOutputNames reads these back, feeds them to a KeltnerChannel over the symbol's OHLC
 * data and passes the results to the panel. The per-plot getters look up settings by the same
 * parameter names, so those names must match the ones recalculate registers.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Stoller Average Range Channel 
 */
public final class STARCIndicator extends IndicatorBase {

	@Override
	public final void getOutputNames() { 
		int nPeriod = (Integer) findParameter("Period").value; 
		float multiplier = (Float) findParameter("Shift").value; 
		int maType = (Integer) findParameter("MA Type").value; 

		// The name carries the settings. For example, period 14, shift 1.1 and MA type 1 give
		// "STARC(14, 1.100000, …)", with the type's name from maTypeName.
		seriesName = String.format("STARC(%d, %f, %s)", nPeriod, multiplier, IndicatorBase.maTypeName(maType)); 

		String symbol = findParameter("Symbol").value.toString(); 
		TimedPointSeries series = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
		int dsize = series.size();
		// The channel is computed by KeltnerChannel.
		KeltnerChannel indicator = new KeltnerChannel(dsize);
		fillOhlcSeries(symbol, indicator); 
		indicator.medianPeriod = nPeriod;
		indicator.multiplier = multiplier;
		indicator.movingAverageType = maType;
		indicator.recalculate();

		// For example, period 14 gives a warm-up of 15 bars.
		int warmup = nPeriod + 1;
		computeResults(indicator, warmup, warmup, series);
		addToPanel(); 
	}

	@Override
	public final float getLineWidth(int aPlot) { 
		// Plot 0 is the top line and plot 1 the bottom line, matching getColor and
		// getSeriesName. Any other index is logged and gets 0.
		switch(aPlot) {
		case 0 : return (Float) findParameter("Top Line Width").value; 
		case 1 : return (Float) findParameter("Bottom Line Width").value; 
		default : Log.e("SCXSTARCIndicator", "aPlot index is out of range"); return 0;
		}
	}

	@Override
	public final int getColor(int aPlot) { 
		switch(aPlot) {
		case 0 : return (Integer) findParameter("Top Color").value;
		case 1 : return (Integer) findParameter("Bottom Color").value;
		default : Log.e("SCXSTARCIndicator", "aPlot index is out of range"); return 0;
		}
	}

	@Override
	public final String getSeriesName(int aPlot) { 
		switch(aPlot) {
		// Plot names add .Top or .Bottom to the shared series name, such as STARC(...).Top.
		case 0 : return new StringBuilder().append(seriesName).append(".Top").toString();
		case 1 : return new StringBuilder().append(seriesName).append(".Bottom").toString();
		default : Log.e("SCXSTARCIndicator", "aPlot index is out of range"); return "";
		}
	}

	@Override
	public final void recalculate() {
		String symbol = chart.getMasterSymbol();

		description = "STARC";
		parameters = new ArrayList(); 
		UiUtils.addStringItem("Symbol", symbol , parameters); 
		UiUtils.addIntItem("Period", 14, parameters); 
		// The default is cast to float so the stored value reads back as a Float, which is the
		// cast getOutputNames applies to Shift.
		UiUtils.addFloatItem("Shift", (float) 1.1 , parameters); 
		parameters.add(IndicatorParam.ofInteger("MA Type", 1));
		parameters.add(IndicatorParam.ofPanel("Panel", null));
		parameters.add(IndicatorParam.ofColor("Top Color", 0xFFFF0000));
		UiUtils.addFloatItem("Top Line Width", 2, parameters);
		parameters.add(IndicatorParam.ofColor("Bottom Color", 0xFF00FF00));
		UiUtils.addFloatItem("Bottom Line Width", 2, parameters);
	}

}
