/*
 * Configures and computes a VIDYA moving average over a chosen series, by default the chart's
 * master series on the chart's first panel. recalculate registers the series, period 14, R2 scale
 * 0.65, panel, red and width 2; getOutputNames reads them by name, fills a VidyaMovingAverage
 * under "Source", computes it and adds it to the panel.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

public final class VidyaIndicator extends IndicatorBase
{
  @Override
  public final void getOutputNames()
  {
    IndicatorParam parameter = findParameter("Period");
    int period = (Integer)parameter.value;
    parameter = findParameter("R2Scale");
    float r2scale = (Float)parameter.value;
    // %f prints six decimals, so the defaults give "VIDYA(14, 0.650000)".
    seriesName = String.format("VIDYA(%d, %f)", period, r2scale);
    parameter = findParameter("Series");
    final Series source = (Series)parameter.value;
    final int count = source.size();
    final VidyaMovingAverage series = new VidyaMovingAverage(count);
    fillSeries(source, series, "Source");
    series.timePeriod = period;
    series.r2Scale = r2scale;
    series.recalculate();
    // Twice the period, 28 with the default 14, is what computeResults receives.
    period = 2 * period;
    computeResults(series, period, period, source);
    addToPanel();
  }

  @Override
  public final void recalculate()
  {
	description = "VIDYA Moving Average";
	final Series series = chart.getMasterDataSerie();
    final PanelManager panels = chart.getChartPanels();
    final Panel panel = (Panel) panels.panels.get(0);
    parameters = new ArrayList<IndicatorParam>();
    IndicatorParam parameter = IndicatorParam.ofSeries("Series", series);
    parameters.add(parameter);
    UiUtils.addIntItem("Period", 14, parameters);
    UiUtils.addFloatItem("R2Scale", 0.65f, parameters);
    parameter = IndicatorParam.ofPanel("Panel", panel);
    parameters.add(parameter);
    parameter = IndicatorParam.ofColor("Color", Color.RED);
    parameters.add(parameter);
    UiUtils.addFloatItem("Line Width", 2f, parameters);
  }
}
