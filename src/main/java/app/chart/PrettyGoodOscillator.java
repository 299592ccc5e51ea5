package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

final public class PrettyGoodOscillator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		// Read parameter values.
		int numberOfPeriods = ((Integer)findParameter("Period").value).intValue();
		// Assign name of the indicator series.
		seriesName = String.format("Pretty Good Osc(%d)", numberOfPeriods);
		String dataSeriesName = findParameter("Symbol").value.toString();
		// The size comes from the symbol's close series; fillOhlcSeries fills the indicator by the
		// same symbol name.
		TimedPointSeries dataSeries = chart.findDataSeriesByField(dataSeriesName, PriceField.CLOSE);
		int dataSize = dataSeries.size();
		
		// Create inputs and output indicator.
		PrettyGoodOscillatorIndicator indicator = new PrettyGoodOscillatorIndicator(dataSize);
		
		fillOhlcSeries(dataSeriesName, indicator);
		
		// Configure parameters
		indicator.timePeriod = numberOfPeriods;
		
		// Calculate the output indicator.
		indicator.recalculate();
		// Transform results
		int lookbackDelta = numberOfPeriods + 1;
		int indicatorOffset = numberOfPeriods + 1;
		computeResults(indicator, lookbackDelta, indicatorOffset, dataSeries);
		addToPanel();
	}

	@Override
	public final void recalculate() {
		description = "Pretty Good Oscillator";
		String symbolName = this.chart.getMasterSymbol();
		parameters = new ArrayList<IndicatorParam>();
		UiUtils.addStringItem("Symbol", symbolName, parameters);
		UiUtils.addIntItem("Period", 14, parameters);
		// The panel starts as null. -65536 is opaque red (0xFFFF0000).
		parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
		parameters.add(IndicatorParam.ofColor("Color", -65536));
		UiUtils.addFloatItem("Line Width", 2.0F, parameters);
	}
}
