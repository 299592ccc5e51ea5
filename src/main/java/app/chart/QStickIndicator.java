/*
 * Sets up and runs the QStick indicator. recalculate sets defaults: the master symbol, period 14,
 * MA type 1, no panel, red and width 2. getOutputNames reads these back, runs a QStick calculation
 * over the symbol's OHLC series, sized by its close series, and adds the result to a panel.
 */
package app.chart;

import android.graphics.Color;

import java.util.ArrayList;

import app.util.UiUtils;

public final class QStickIndicator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        int period = ((Integer) findParameter("Period").value).intValue();
        int maType = ((Integer) findParameter("MA Type").value).intValue();
        // The label shows the period and the text maTypeName gives for the type code.
        seriesName = String.format("QStick(%d, %s)", Integer.valueOf(period), maTypeName(maType));
        String s = findParameter("Symbol").value.toString();
        TimedPointSeries ts = chart.findDataSeriesByField(s, PriceField.CLOSE);
        QStick qs = new QStick(ts.size());
        fillOhlcSeries(s, qs);
        qs.timePeriod = period;
        // The MA type code goes into the calculation's smoothPeriod field.
        qs.smoothPeriod = maType;
        qs.recalculate();
        computeResults(qs, period, period, ts);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String s = chart.getMasterSymbol();
        description = "QStick";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", s, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }
}
