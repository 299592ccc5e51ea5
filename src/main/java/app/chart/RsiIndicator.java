/*
 * Configures and computes a relative strength index over a chosen chart series; the defaults are
 * the master series, period 14 and an RGB (180, 0, 0) line. getOutputNames reads the parameters
 * set in recalculate and copies the series into the computing indicator under the name "Source".
 * It then runs the indicator and passes the results to computeResults and the panel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class RsiIndicator extends IndicatorBase {
    @Override
    public final void recalculate() {
        description = "Relative Strength Index";
        parameters = new ArrayList<IndicatorParam>();
        Series series = chart.getMasterDataSerie();
        parameters.add(IndicatorParam.ofSeries("Series", series));
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        UiUtils.addColoredItem(180, 0, 0, "Color", parameters);
        UiUtils.addFloatItem("Line Width", 2f, parameters);
    }

    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        seriesName = String.format("RSI(%d)", period);
        Series source = (Series) findParameter("Series").value;
        int size = source.size();
        RelativeStrengthIndex indicator = new RelativeStrengthIndex(size);
        fillSeries(source, indicator, "Source");
        indicator.timePeriod = period;
        indicator.recalculate();
        // Both offsets are period+1, e.g. 15 for the default period.
        computeResults(indicator, period + 1, period + 1,  source);
        addToPanel();
    }
}
