/*
 * Supplies the Schaff Trend Cycle study. recalculate only rebuilds defaults: symbol, period 14,
 * long cycle 16, short cycle 8, MA type 1, a panel, and one colour and line width. getOutputNames
 * reads them back by name, copies them into a SchaffTrendCycle and runs it over the symbol's OHLC
 * data, sized to its close series. It then passes the results to computeResults and adds the study
 * to its panel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class SchaffTrendCycleIndicator extends IndicatorBase {

    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        int longCycle = (Integer) findParameter("LongCycle").value;
        int shortCycle = (Integer) findParameter("ShortCycle").value;
        int maMethod = (Integer) findParameter("MA Type").value;
        seriesName = String.format("Schaff Trend Cycle(%d, %d, %d, %s)", period, longCycle, shortCycle, maTypeName(maMethod));
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries sq = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = sq.size();
        SchaffTrendCycle indi = new SchaffTrendCycle(size);
        fillOhlcSeries(symbol, indi);
        indi.cyclePeriod = period;
        indi.longCycle = longCycle;
        indi.shortCycle = shortCycle;
        // The MA Type parameter is stored in the smoothing field, and the same value names the
        // type in seriesName.
        indi.smoothing = maMethod;
        indi.recalculate();
        computeResults(indi, period, period, sq);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String symbol = chart.getMasterSymbol();
        description = "Schaff Trend Cycle";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        UiUtils.addIntItem("LongCycle", 16, parameters);
        UiUtils.addIntItem("ShortCycle", 8, parameters);
        parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0f, parameters);
    }
}
