/*
 * Configures and computes the Ultimate Oscillator from three cycle lengths. recalculate registers
 * the symbol, cycles defaulting to 7, 14 and 28, a null panel, red and width 2; getOutputNames
 * reads them back by name, labels the series, fills an UltimateOscillator with the symbol's OHLC
 * data, computes it and adds it to a panel.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

public final class UltimateOscillatorIndicator extends IndicatorBase
{
  @Override
  public final void getOutputNames()
  {
    IndicatorParam parameter = findParameter("Cycle1");
    int cycle1 = (Integer)parameter.value;
    parameter = findParameter("Cycle2");
    int cycle2 = (Integer)parameter.value;
    parameter = findParameter("Cycle3");
    int cycle3 = (Integer)parameter.value;
    // With the defaults the label is "Ultimate Osc (7, 14, 28)".
    seriesName = String.format("Ultimate Osc (%d, %d, %d)", cycle1, cycle2, cycle3);
    parameter = findParameter("Symbol");
    String symbol = parameter.value.toString();
    final TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
    final int count = source.size();
    final UltimateOscillator series = new UltimateOscillator(count);
    fillOhlcSeries(symbol, series);
    series.period1 = cycle1;
    series.period2 = cycle2;
    series.period3 = cycle3;
    series.recalculate();
    // The longest cycle goes to both computeResults arguments; with the defaults that is 28, in
    // whatever order the cycles are entered.
    int start = Math.max(Math.max(cycle1, cycle2), cycle3);
    computeResults(series, start, start, source);
    addToPanel();
  }

  @Override
  public final void recalculate()
  {
	String symbol = chart.getMasterSymbol();
    description = "Ultimate Oscillator";
    parameters = new ArrayList<IndicatorParam>();
    UiUtils.addStringItem("Symbol", symbol, parameters);
    UiUtils.addIntItem("Cycle1", 7, parameters);
    UiUtils.addIntItem("Cycle2", 14, parameters);
    UiUtils.addIntItem("Cycle3", 28, parameters);
    IndicatorParam parameter = IndicatorParam.ofPanel("Panel", null);
    parameters.add(parameter);
    parameter = IndicatorParam.ofColor("Color", Color.RED);
    parameters.add(parameter);
    UiUtils.addFloatItem("Line Width", 2f, parameters);
  }

}
