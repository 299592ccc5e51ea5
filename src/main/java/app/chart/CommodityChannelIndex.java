/*
 * recalculate fills in the description and default parameters: the master symbol, Period 14, a
 * panel, a red color and a line width of 2. getOutputNames reads Symbol and Period back from those
 * parameters, so recalculate must run first. It then runs a CommodityChannelIndexIndicator over
 * the symbol's price data and adds the results to a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class CommodityChannelIndex extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        seriesName = String.format("CCI(%d)", period);
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries close = chart.findDataSeriesByField(symbol, PriceField.CLOSE);

        CommodityChannelIndexIndicator indicator = new CommodityChannelIndexIndicator(close.size());

        fillOhlcSeries(symbol, indicator);
        indicator.cciPeriod = period;
        indicator.recalculate();
        // The warmup is 1.8 times the period, truncated. For example, 14 gives 25.2, which becomes
        // 25.
        int warmup = (int) (period * 1.8f);
        computeResults(indicator, warmup, warmup, close);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        description = "Commodity Channel Index";
        String symbol = chart.getMasterSymbol();
        parameters = new ArrayList<>();
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2f, parameters);
    }

}
