/*
 * Sets up and runs the Prime Number Oscillator over any chart series. recalculate sets defaults:
 * the master data series, no panel, red and width 2. getOutputNames feeds the chosen series into a
 * PrimeNumberOscillatorCalculator under the name Source, runs it, hands the results to
 * computeResults with zero for both numbers, and adds the indicator to a panel.
 */
package app.chart;

import android.graphics.Color;

import java.util.ArrayList;

import app.util.UiUtils;

public final class PrimeNumberOscillator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        this.seriesName = "Prime Num Osc";
        // This cast must match the ofSeries parameter added in recalculate.
        Series source = (Series) findParameter("Series").value;
        int size = source.size();
        PrimeNumberOscillatorCalculator indicator = new PrimeNumberOscillatorCalculator(size);
        fillSeries(source, indicator, "Source");
        indicator.recalculate();
        computeResults(indicator, 0, 0, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        Series dataSeries = chart.getMasterDataSerie();
        description = "Prime Number Oscillator";
        parameters = new ArrayList<>();
        parameters.add(IndicatorParam.ofSeries("Series", dataSeries));
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }
}
