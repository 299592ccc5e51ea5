/*
 * recalculate fills in the description and default parameters: the master symbol, Period 8, a
 * panel, a red color and a line width of 2. getOutputNames depends on those parameters existing.
 * It runs a MassIndexIndicator over the symbol's price data with the chosen period and adds the
 * results to a panel, with titles such as "Mass Idx(8)".
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class MassIndex extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        seriesName = String.format("Mass Idx(%d)", period);
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries close = chart.findDataSeriesByField(symbol, PriceField.CLOSE);

        // The indicator is sized to the close series, but fillOhlcSeries supplies the symbol's full
        // price set.
        MassIndexIndicator indicator = new MassIndexIndicator(close.size());

        fillOhlcSeries(symbol, indicator);
        indicator.massPeriod = period;
        indicator.recalculate();
        // The warmup is three times the period, so 8 gives 24 bars.
        int warmup = period * 3;
        computeResults(indicator, warmup, warmup, close);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String symbol = chart.getMasterSymbol();
        description = "Mass Index";
        parameters = new ArrayList<>();
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 8, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2f, parameters);
    }
}
