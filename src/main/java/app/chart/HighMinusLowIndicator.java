/*
 * Sets up and runs the High - Low indicator. recalculate sets defaults: the master symbol, no
 * panel, red and width 2. getOutputNames runs a HighMinusLow calculation over the symbol's OHLC
 * series, sized by its close series, and adds the result to a panel.
 */
package app.chart;

import android.graphics.Color;

import java.util.ArrayList;

import app.util.UiUtils;

public final class HighMinusLowIndicator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        String s = findParameter("Symbol").value.toString();
        this.seriesName = "High - Low";
        TimedPointSeries ts = chart.findDataSeriesByField(s, PriceField.CLOSE);
        HighMinusLow hml = new HighMinusLow(ts.size());
        fillOhlcSeries(s, hml);
        hml.recalculate();
        // Both numeric arguments are 0 because this indicator takes no period.
        computeResults(hml, 0, 0, ts);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String s = chart.getMasterSymbol();
        description = "High Minus Low";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", s, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }
}
