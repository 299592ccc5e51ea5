/*
 * Wraps LinearRegressionRSquared as a chart indicator. recalculate writes the defaults: the
 * chart's master series, period 9, panel, colour and line width. getOutputNames feeds the chosen
 * series in under the name "Source", runs the calculation with that period and adds the results to
 * a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class LinearRegressionRSquaredIndicator extends IndicatorBase {

    @Override
    public final void getOutputNames() {
        int period = ((Integer) findParameter("Period").value).intValue();
        this.seriesName = String.format("R-Squared(%d)", new Object[]{Integer.valueOf(period)});
        Series inputSeries = (Series) findParameter("Series").value;
        int dataSize = inputSeries.size();
        LinearRegressionRSquared indicator = new LinearRegressionRSquared(dataSize);
        fillSeries(inputSeries, indicator, "Source");
        indicator.timePeriod = period;
        indicator.recalculate();
        // The period serves as both warm-up arguments, so with the defaults both are 9.
        int warmup = period;
        computeResults(indicator, warmup, warmup, inputSeries);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        Series masterSerie = chart.getMasterDataSerie();
        this.description = "Linear Regression R-Squared";
        this.parameters = new ArrayList();
        this.parameters.add(IndicatorParam.ofSeries("Series", masterSerie));
        UiUtils.addIntItem("Period", 9, this.parameters);
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
}
