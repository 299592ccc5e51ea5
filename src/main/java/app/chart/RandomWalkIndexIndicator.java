/*
 * Configures and computes a random walk index with two plots, high and low, for one chart symbol.
 * recalculate builds the parameter list with a default period of 14 and a separate color and width
 * for each plot. getOutputNames reads those values back, computes the index over the symbol's OHLC
 * data and adds it to a panel. The per-plot getters map plot 0 to the high settings and plot 1 to
 * the low settings. Any other index logs an error and returns 0, 0.0f or an empty name.
 */
package app.chart;

import android.graphics.Color;
import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class RandomWalkIndexIndicator extends IndicatorBase {
    @Override
    public final void recalculate() {
        parameters = new ArrayList<IndicatorParam>();
        String symbol = chart.getMasterSymbol();
        description = "Random Walk Index";
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("High Color", Color.RED));
        UiUtils.addFloatItem("High Line Width", 2.0f, parameters);
        parameters.add(IndicatorParam.ofColor("Low Color", Color.GREEN));
        UiUtils.addFloatItem("Low Line Width", 2.0f, parameters);
    }

    @Override
    public final void getOutputNames() {
        // The Integer cast relies on Period having been added by addIntItem in recalculate.
        int period = (Integer) findParameter("Period").value;
        // This is the base for both plot names, since getSeriesName appends ".High" or ".Low";
        // period 14 gives "Random Walk Idx High(14).Low" for plot 1.
        seriesName = String.format("Random Walk Idx High(%d)", period);
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = source.size();
        RandomWalkIndex indicator = new RandomWalkIndex(size);
        fillOhlcSeries(symbol, indicator);
        indicator.timePeriod = period;
        indicator.recalculate();
        // Twice the period is passed for both offsets, e.g. 28 for the default 14.
        computeResults(indicator, period * 2, period * 2, source);
        addToPanel();
    }

    @Override
    public final int getColor(int aPlot) {
        String str = null;
        switch (aPlot) {
            case 0:
                str = "High Color";
                break;
            case 1:
                str = "Low Color";
                break;
            default:
                Log.e("SCXRandomWalkIndexIndicator", "aPlot index is out of range");
                return 0;
        }
        return (Integer) findParameter(str).value;
    }

    @Override
    public final float getLineWidth(int aPlot) {
        String str = null;
        switch (aPlot) {
            case 0:
                str = "High Line Width";
                break;
            case 1:
                str = "Low Line Width";
                break;
            default:
                Log.e("SCXRandomWalkIndexIndicator", "aPlot index is out of range");
                return 0.0f;
        }
        // Widths were stored as Float by addFloatItem, which this cast depends on.
        return (Float) findParameter(str).value;
    }

    @Override
    public final String getSeriesName(int aPlot) {
        String str = null;
        switch (aPlot) {
            case 0:
                str = ".High";
                break;
            case 1:
                str = ".Low";
                break;
            default:
                Log.e("SCXRandomWalkIndexIndicator", "aPlot index is out of range");
                return "";
        }
        return UiUtils.appendTwo(new StringBuilder(), seriesName, str);
    }
}
