/*
 * Plots fractal chaos bands as two lines. recalculate registers the parameters: the master symbol,
 * Period 14, the first panel, and a colour and width for each band. getOutputNames reads Symbol
 * and Period and takes the size from the symbol's close series. It fills the OHLC inputs by symbol
 * name, runs FractalChaosBands, and hands the result to computeResults and addToPanel. getColor,
 * getLineWidth and getSeriesName map plot index 0 to the high band and index 1 to the low band,
 * and read the matching parameters by name.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

final public class FractalChaosBandsIndicator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		// Read parameter values.
		int periods = ((Integer)findParameter("Period").value).intValue();

		// The default period 14 gives "Fractal Chaos Band(14)".
		seriesName = String.format("Fractal Chaos Band(%d)", periods);
		String dataSeriesName = findParameter("Symbol").value.toString();
		
		// The close series sets the calculation size and is the series passed to computeResults.
		// The inputs themselves are filled below by symbol name.
		TimedPointSeries dataSeries = chart.findDataSeriesByField(dataSeriesName, PriceField.CLOSE);
		int dataSize = dataSeries.size(); 
		// Create inputs and output indicator.
		FractalChaosBands indicator = new FractalChaosBands(dataSize);
		
		// All OHLC inputs of the named symbol are loaded here, so the indicator is not limited to
		// the close series.
		fillOhlcSeries(dataSeriesName, indicator);
		// Configure parameters
		indicator.timePeriod = periods;
		
		// Calculate the output indicator.
		indicator.recalculate();
		// Transform results
		int lookbackDelta = periods;
		// Both shifts equal the period.
		int indicatorOffset = periods;
		computeResults(indicator, lookbackDelta, indicatorOffset, dataSeries);
		addToPanel();
	}

	@Override
	public final int getColor(int index) {
		String paramName;
		// Plot 0 is the high band and 1 the low band. Other indices are logged and return 0.
		if (index == 0) {
			paramName = "High Color";
		} else if (index == 1) {
			paramName = "Low Color";
		} else {
			Log.e("SCXFractalChaosBandsIndicator", "aPlot index is out of range");
			return 0;
		}
		// The cast requires the stored value to be an Integer.
		return (Integer) findParameter(paramName).value;
	}

	@Override
	public final void recalculate() {
		// The default symbol is the chart's master symbol. It is stored as text and read back with
		// toString in getOutputNames.
		String symbolName = this.chart.getMasterSymbol();
		PanelManager panelContainer = this.chart.getChartPanels();
		// Uses the chart's first panel, so at least one panel must exist.
		Panel chartPanel = (Panel) panelContainer.panels.get(0);
		description = "Fractal Chaos Bands";
		parameters = new ArrayList<IndicatorParam>();
		UiUtils.addStringItem("Symbol", symbolName, parameters);
		UiUtils.addIntItem("Period", 14, parameters);
		parameters.add(IndicatorParam.ofPanel("Panel", chartPanel));
		// Defaults are an opaque red high band and an opaque green low band, each 1 wide.
		parameters.add(IndicatorParam.ofColor("High Color", 0xFFFF0000));
		UiUtils.addFloatItem("High Line Width", 1.0F, parameters);
		parameters.add(IndicatorParam.ofColor("Low Color", 0xFF00FF00));
		UiUtils.addFloatItem("Low Line Width", 1.0F, parameters);

	}

	@Override
	public final float getLineWidth(int index) {
		String paramName;
		if (index == 0) {
			paramName = "High Line Width";
		} else if (index == 1) {
			paramName = "Low Line Width";
		} else {
			Log.e("SCXFractalChaosBandsIndicator", "aPlot index is out of range");
			return 0;
		}
		// The cast requires the stored value to be a Float.
		return (Float) findParameter(paramName).value;
	}

	@Override
	public final String getSeriesName(int index) {
		String suffix;
		if (index == 0) {
			suffix = ".High";
		} else if (index == 1) {
			suffix = ".Low";
		} else {
			Log.e("SCXFractalChaosBandsIndicator", "aPlot index is out of range");
			// Out-of-range indices get an empty name.
			return "";
		}
		// The suffix follows the base name, e.g. "Fractal Chaos Band(14)" with ".High".
		return UiUtils.appendTwo(new StringBuilder(), seriesName, suffix);
	}
}
