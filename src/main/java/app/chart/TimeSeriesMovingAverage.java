/*
 * recalculate fills in the description and default parameters: the master series, Period 14, the
 * first chart panel, a red color and a line width of 2. getOutputNames reads the series and period
 * back, fills a TimeSeriesMovingAverageIndicator from the series, and adds the results to a panel,
 * with titles such as "TSMA(14)".
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class TimeSeriesMovingAverage extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        seriesName = String.format("TSMA(%d)", period);
        // The source is whatever series the user picked, not a symbol's close prices. This is why
        // fillSeries is used instead of fillOhlcSeries.
        Series source = (Series) findParameter("Series").value;

        TimeSeriesMovingAverageIndicator indicator = new TimeSeriesMovingAverageIndicator(source.size());

        IndicatorBase.fillSeries(source, indicator, "Source");
        indicator.tsmaPeriod = period;
        indicator.recalculate();
        // The warmup is twice the period, so 14 gives 28 bars.
        int warmup = period * 2;
        computeResults(indicator, warmup, warmup, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        description = "Time Series Moving Average";
        Series series = chart.getMasterDataSerie();
        // The default panel is the first in the chart's panel list, so at least one panel must
        // exist.
        Panel mainPanel = (Panel) chart.getChartPanels().panels.get(0);
        parameters = new ArrayList<>();
        parameters.add(IndicatorParam.ofSeries("Series", series));
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", mainPanel));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2f, parameters);
    }
}
