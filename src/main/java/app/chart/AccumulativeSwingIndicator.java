/*
 * Configures and computes an accumulative swing index plot for one chart symbol. recalculate
 * builds the editable parameter list: symbol, limit move value, panel, color and line width.
 * getOutputNames reads those values back by name, so recalculate must run first. It then loads the
 * symbol's OHLC data into a computing indicator, runs it and adds the results to a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class AccumulativeSwingIndicator extends IndicatorBase {
    @Override
    public final void recalculate() {
        parameters = new ArrayList<IndicatorParam>();
        String symbol = chart.getMasterSymbol();
        description = "Accumulative Swing Index";
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addFloatItem("LimitMoveValue", 12.0f, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2f, parameters);
    }

    @Override
    public final void getOutputNames() {
        // The cast needs this parameter to hold a Float, which the default set in recalculate
        // does; %f then prints it with six decimals, e.g. "Acc Swing Idx(12.000000)".
        float value = (Float) findParameter("LimitMoveValue").value;
        seriesName = String.format("Acc Swing Idx(%f)", value);
        String symbol = findParameter("Symbol").value.toString();
        // The close series sets the size of the computing indicator and is the source handed to
        // computeResults.
        TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = source.size();
        AccumulativeSwingIndexIndicator indicator = new AccumulativeSwingIndexIndicator(size);
        fillOhlcSeries(symbol, indicator);
        indicator.limitMoveValue = value;
        indicator.recalculate();
        computeResults(indicator, 0, 0, source);
        addToPanel();
    }
}
