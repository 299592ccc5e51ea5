/*
 * Builds the Chaikin Volatility indicator for one symbol. recalculate writes the default
 * parameters: symbol, period 14, R2Scale 2.0, MA type 1, panel, colour and line width.
 * getOutputNames reads those parameters back by name, loads the symbol's OHLC data into a
 * ChaikinVolatilityCalculator, runs it and adds the results to a panel. recalculate must run
 * before getOutputNames, because every findParameter lookup depends on the names that recalculate
 * writes.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class ChaikinVolatilityIndicator extends IndicatorBase {

    @Override
    public final void getOutputNames() {
        int period = ((Integer) findParameter("Period").value).intValue();
        float r2Scale = ((Float) findParameter("R2Scale").value ).floatValue();
        int maType = ((Integer) findParameter("MA Type").value).intValue();
        this.seriesName = String.format("Chaikin Volatility(%d, %s)", new Object[]{Integer.valueOf(period), maTypeName(maType)});
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries inputSeries = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        ChaikinVolatilityCalculator indicator = new ChaikinVolatilityCalculator(inputSeries.size());
        fillOhlcSeries(symbol, indicator);
        indicator.maPeriod = period;
        // R2Scale is stored as a float but the calculator takes an int, so the cast truncates
        // toward zero: 2.0 gives 2, and 2.9 would also give 2.
        indicator.rateOfChange = (int) r2Scale;
        indicator.maType = maType;
        indicator.recalculate();
        // The period is passed as both warm-up arguments to computeResults, so with the default of
        // 14 both are 14.
        int warmup = period;
        computeResults(indicator, warmup, warmup, inputSeries);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String symbol = chart.getMasterSymbol();
        this.description = "Chaikin Volatility";
        this.parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", symbol, this.parameters);
        UiUtils.addIntItem("Period", 14, this.parameters);
        UiUtils.addFloatItem("R2Scale", 2.0f, this.parameters);
        this.parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
}
