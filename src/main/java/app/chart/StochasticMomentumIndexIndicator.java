/*
 * Builds a two-line Stochastic Momentum Index indicator. recalculate writes the parameters:
 * periods 13, 25, 2 and 9, MA types 2 and 2, a panel, and a colour and line width for each of the
 * %K and %D lines. getOutputNames reads them back by the same exact names, runs a
 * StochasticMomentumIndex on the symbol's OHLC data and adds the results to a panel. getColor,
 * getLineWidth and getSeriesName map plot index 0 to %K and 1 to %D. Any other index is logged and
 * gets 0, 0.0f or an empty string.
 */
package app.chart;

import android.graphics.Color;
import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class StochasticMomentumIndexIndicator extends IndicatorBase {

    @Override
    public final void getOutputNames() {
        IndicatorBase indicator = this;
        int kPeriod = ((Integer) indicator.findParameter("PctKPeriod").value).intValue();
        // The "Ptc" spellings must stay identical to those written in recalculate, or the lookup
        // won't match.
        int kSmooth = ((Integer) indicator.findParameter("PtcKSmooth").value).intValue();
        int kDoubleSmooth = ((Integer) indicator.findParameter("PtcKDblSmooth").value).intValue();
        int dPeriod = ((Integer) indicator.findParameter("PtcDPeriod").value).intValue();
        int kMaType = ((Integer) indicator.findParameter("MA Type").value).intValue();
        int dMaType = ((Integer) indicator.findParameter("PtcDMAType").value).intValue();
        indicator.seriesName = String.format("Stochastic Momentum Idx(%d, %d, %d, %d, %s, %s)",
                new Object[]{Integer.valueOf(kPeriod), Integer.valueOf(kSmooth), Integer.valueOf(kDoubleSmooth),
                        Integer.valueOf(dPeriod), maTypeName(kMaType), maTypeName(dMaType)});
        String symbol = indicator.findParameter("Symbol").value.toString();
        TimedPointSeries basePrices = indicator.chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int dataSize = basePrices.size();
        StochasticMomentumIndex momentum = new StochasticMomentumIndex(dataSize);
        fillOhlcSeries(symbol, momentum);
        momentum.kPeriod = kPeriod;
        momentum.kSmoothingPeriod = kSmooth;
        momentum.doubleSmoothingPeriod = kDoubleSmooth;
        momentum.dPeriod = dPeriod;
        momentum.kSmoothingType = kMaType;
        momentum.dSmoothingType = dMaType;
        momentum.recalculate();
        // Warm-up is twice the %K period, so the default of 13 gives 26 for both arguments.
        int warmup = kPeriod * 2;
        computeResults(momentum, warmup, warmup, basePrices);
        addToPanel();
    }

    @Override
    public final int getColor(int plotIndex) {
        String colorName;
        switch (plotIndex) {
            case 1:
                colorName = "%D Color";
                break;
            case 0:
                colorName = "%K Color";
                break;
            default:
                Log.e("SCXStochasticMomentumIndexIndicator", "aPlot index is out of range");
                return 0;
        }
        // The value is stored as an Integer colour, so the cast depends on ofColor having written
        // an Integer.
        return ((Integer) findParameter(colorName).value).intValue();
    }

    @Override
    public final void recalculate() {
        IndicatorBase indicator = this;
        String symbol = indicator.chart.getMasterSymbol();
        indicator.description = "Stochastic Momentum Index";
        indicator.parameters = new ArrayList();
        // Defaults to the chart's master symbol, so the indicator follows the main series unless
        // the user changes it.
        UiUtils.addStringItem("Symbol", symbol, indicator.parameters);
        UiUtils.addIntItem("PctKPeriod", 13, indicator.parameters);
        UiUtils.addIntItem("PtcKSmooth", 25, indicator.parameters);
        UiUtils.addIntItem("PtcKDblSmooth", 2, indicator.parameters);
        UiUtils.addIntItem("PtcDPeriod", 9, indicator.parameters);
        indicator.parameters.add(IndicatorParam.ofInteger("MA Type", 2));
        indicator.parameters.add(IndicatorParam.ofInteger("PtcDMAType", 2));
        indicator.parameters.add(IndicatorParam.ofPanel("Panel", null));
        indicator.parameters.add(IndicatorParam.ofColor("%K Color", Color.RED));
        UiUtils.addFloatItem("%K Line Width", 2.0f, indicator.parameters);
        indicator.parameters.add(IndicatorParam.ofColor("%D Color", Color.GREEN));
        UiUtils.addFloatItem("%D Line Width", 2.0f, indicator.parameters);
    }

    @Override
    public final float getLineWidth(int plotIndex) {
        String widthName;
        switch (plotIndex) {
            case 1:
                widthName = "%D Line Width";
                break;
            case 0:
                widthName = "%K Line Width";
                break;
            default:
                Log.e("SCXStochasticMomentumIndexIndicator", "aPlot index is out of range");
                return 0.0f;
        }
        // The value is read as a Float, matching the float stored by addFloatItem.
        return ((Float) findParameter(widthName).value).floatValue();
    }

    @Override
    public final String getSeriesName(int plotIndex) {
        String suffix;

        switch (plotIndex) {
            case 1:
                suffix = ".%D";
                break;
            case 0:
                suffix = ".%K";
                break;
            default:
                Log.e("SCXStochasticMomentumIndexIndicator", "aPlot index is out of range");
                return "";
        }
        // Appends ".%K" or ".%D" to the name built in getOutputNames, so getOutputNames must run
        // before this for the prefix to be set.
        return UiUtils.appendTwo(new StringBuilder(), this.seriesName, suffix);
    }
}
