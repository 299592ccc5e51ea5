/*
 * Configures and computes the Parabolic SAR overlay. recalculate registers the symbol, minimum and
 * maximum acceleration factors, the chart's first panel, a colour and a width of 5; getOutputNames
 * reads them back by name, labels the series, copies the symbol's OHLC data into a ParabolicSar
 * sized to its close series, computes it and adds it to the panel.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class ParabolicSarIndicator extends IndicatorBase
{
  @Override
  public final void getOutputNames()
  {
    IndicatorParam parameter = findParameter("MinAF");
    float minAf = (Float)parameter.value;
    parameter = findParameter("MaxAF");
    float maxAf = (Float)parameter.value;
    // Two decimals each, so the defaults give "Parabolic SAR(0.02, 0.20)".
    seriesName = String.format("Parabolic SAR(%.2f, %.2f)", minAf, maxAf);
    parameter = findParameter("Symbol");
    String symbol = parameter.value.toString();
    final TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
    final int count = source.size();
    final ParabolicSar series = new ParabolicSar(count);
    fillOhlcSeries(symbol, series);
    series.maxAf = maxAf;
    series.minAf = minAf;
    series.recalculate();
    computeResults(series, 2, 2, source);
    addToPanel();
  }

  @Override
  public final void recalculate()
  {
    description = "Parabolic SAR";
    String symbol = chart.getMasterSymbol();
    PanelManager panels = chart.getChartPanels();
    Panel panel = (Panel) panels.panels.get(0);
    parameters = new ArrayList<IndicatorParam>();
    UiUtils.addStringItem("Symbol", symbol, parameters);
    UiUtils.addFloatItem("MinAF", 0.02f, parameters);
    UiUtils.addFloatItem("MaxAF", 0.20f, parameters);
    IndicatorParam parameter = IndicatorParam.ofPanel("Panel", panel);
    parameters.add(parameter);
    UiUtils.addColoredItem(204, 204, 0, "Color", parameters);
    UiUtils.addFloatItem("Line Width", 5f, parameters);
  }
}
