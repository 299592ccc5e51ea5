/*
 * Sets up and runs the Williams accumulation distribution indicator. recalculate sets defaults:
 * the master symbol, no panel, red and width 2. getOutputNames runs the calculation over that
 * symbol's OHLC series, sized by its close series, and adds the result to a panel.
 */
package app.chart;

import android.graphics.Color;

import java.util.ArrayList;

import app.util.UiUtils;

public final class WilliamsAccumulationDistributionIndicator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        seriesName = "Will Acc Distribution";
        String s = findParameter("Symbol").value.toString();
        TimedPointSeries ts = chart.findDataSeriesByField(s, PriceField.CLOSE);
        WilliamsAccumulationDistribution wad = new WilliamsAccumulationDistribution(ts.size());
        fillOhlcSeries(s, wad);
        wad.recalculate();
        // Both numeric arguments are 0 because this indicator takes no period.
        computeResults(wad, 0, 0, ts);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String s = chart.getMasterSymbol();
        description = "Williams Accumulation Distribution";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", s, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }
}
