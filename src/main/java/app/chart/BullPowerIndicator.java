/*
 * Configures and computes the Elder Ray bull power line. recalculate fills the parameter list with
 * defaults (period 14, MA type 1, the chart's master symbol, a null panel, red, width 2);
 * getOutputNames looks each one up by the same name, so it depends on recalculate having built
 * that list first.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

public final class BullPowerIndicator extends IndicatorBase {

  /**
   * Labels the series, e.g. "Bull Power(14, " then maTypeName(1) then ")", copies the symbol's
   * OHLC bars into an indicator sized to its close series, sets period and smoothing before
   * recalculating it, and passes the result to computeResults and a panel.
   */
  @Override
  public final void getOutputNames() {
    IndicatorParam parameter = findParameter("Period");
    final int period = (Integer)parameter.value;
    parameter = findParameter("MA Type");
    final int type = (Integer)parameter.value;
    seriesName = String.format("Bull Power(%d, %s)", period, maTypeName(type));
    parameter = findParameter("Symbol");
    String symbol = parameter.value.toString();
    final TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
    final int count = source.size();
    final ElderRayBullPowerIndicator series = new ElderRayBullPowerIndicator(count);
    fillOhlcSeries(symbol, series);
    series.timePeriod = period;
    series.smoothing = type;
    series.recalculate();
    computeResults(series, period, period, source);
    addToPanel();
  }

  @Override
  public final void recalculate() {
    description = "Elder Ray Bull Power";
    final String symbol = chart.getMasterSymbol();
    parameters = new ArrayList<IndicatorParam>();
    UiUtils.addIntItem("Period", 14, parameters);
    IndicatorParam parameter = IndicatorParam.ofInteger("MA Type", 1);
    parameters.add(parameter);
    UiUtils.addStringItem("Symbol", symbol, parameters);
    parameter = IndicatorParam.ofPanel("Panel", null);
    parameters.add(parameter);
    parameter = IndicatorParam.ofColor("Color", Color.RED);
    parameters.add(parameter);
    UiUtils.addFloatItem("Line Width", 2f, parameters);
  }
}
