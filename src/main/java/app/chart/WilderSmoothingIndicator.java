/*
 * Sets up and runs Welles Wilder smoothing on any chart series. recalculate sets defaults: the
 * master data series, period 14, the first chart panel, red and width 2. getOutputNames runs a
 * WellesWilderSmoothing calculation with that period over the chosen series and adds the result to
 * the panel.
 */
package app.chart;

import android.graphics.Color;

import java.util.ArrayList;

import app.util.UiUtils;

public final class WilderSmoothingIndicator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        int period = ((Integer) findParameter("Period").value).intValue();
        this.seriesName = String.format("Welles Wilder Smoothing(%d)", Integer.valueOf(period));
        Series source = (Series) findParameter("Series").value;
        int size = source.size();
        WellesWilderSmoothing indicator = new WellesWilderSmoothing(size);
        fillSeries(source, indicator, "Source");
        indicator.timePeriod = period;
        indicator.recalculate();
        // period << 1 doubles the period, giving 28 for the default 14, and it is passed for both
        // numeric arguments.
        computeResults(indicator, period << 1, period << 1, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        Panel panel = (Panel) chart.getChartPanels().panels.get(0);
        Series dataSeries = chart.getMasterDataSerie();
        description = "Welles Wilder Smoothing";
        parameters = new ArrayList();
        parameters.add(IndicatorParam.ofSeries("Series", dataSeries));
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", panel));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }
}
