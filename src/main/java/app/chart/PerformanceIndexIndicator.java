/*
 * Configures and computes a performance index line from a chosen series, by default the chart's
 * master series. recalculate registers that series, a null panel, red and width 2; getOutputNames
 * feeds the series into a PercentChangeIndicator of the same size under the name "Source",
 * computes it and adds the result to a panel.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

public final class PerformanceIndexIndicator extends IndicatorBase
{
  @Override
  public final void getOutputNames()
  {
    seriesName = "Performance Idx";
    IndicatorParam parameter = findParameter("Series");
    final Series source = (Series)parameter.value;
    final int count = source.size();
    PercentChangeIndicator series = new PercentChangeIndicator(count);
    fillSeries(source, series, "Source");
    series.recalculate();
    computeResults(series, 0, 0, source);
    addToPanel();
  }

  @Override
  public final void recalculate()
  {
    description = "Performance Index";
    final Series series = chart.getMasterDataSerie();
    parameters = new ArrayList<IndicatorParam>();
    final IndicatorParam parameter = IndicatorParam.ofSeries("Series", series);
    parameters.add(parameter);
    parameters.add(IndicatorParam.ofPanel("Panel", null));
    parameters.add(IndicatorParam.ofColor("Color", Color.RED));
    UiUtils.addFloatItem("Line Width", 2f, parameters);
  }
}
