/*
 * Supplies the Aroon oscillator study to the chart. recalculate only rebuilds the parameter list
 * with defaults: the symbol from the chart's master symbol, period 14, a panel, and a colour and
 * width for each of two plots. getOutputNames then reads those parameters back by name and builds
 * seriesName. It runs an AroonOscillator over the symbol's OHLC data, sized to its close series,
 * hands the results to computeResults and adds the study to its panel. The names looked up must
 * match the ones recalculate registers, and the values must be the Integer or Float the casts
 * expect.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class AroonOscillatorIndicator extends IndicatorBase {

    static final String TAG = "SCXAroonOscillatorIndicator";

    @Override
    public final String getSeriesName(int aPlot) {
        String s = "";
        switch (aPlot) {
            case 0:
                s = ".Up";
                break;
            case 1:
                s = ".Down";
                break;
            default:
                Log.e(TAG, "aPlot index is out of range");
                return s;
        }
        return UiUtils.appendTwo(new StringBuilder(), seriesName, s);
    }

    @Override
    public final int getColor(int plotIndex) {
        int maPeriod = 0;
        IndicatorParam p;
        switch (plotIndex) {
            case 0:
                p = findParameter("Up Color");
                maPeriod = (int) (Integer) p.value;
                break;
            case 1:
                p = findParameter("Down Color");
                maPeriod = (int) (Integer) p.value;
                break;
            default:
                Log.e(TAG, "aPlot index is out of range");
                break;
        }
        return maPeriod;
    }

    @Override
    public final float getLineWidth(final int aPlot) {
        IndicatorParam p;
        float lineWidth = 0.0f;
        switch (aPlot) {
            case 0:
                p = findParameter("Up Line Width");
                lineWidth = (Float) p.value;
                break;
            case 1:
                p = findParameter("Down Line Width");
                lineWidth = (Float) p.value;
                break;
            default:
                Log.e(TAG, "aPlot index is out of range");
                break;
        }
        return lineWidth;
    }

    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        seriesName = String.format("Arron Osc(%d)", period);
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries sq = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = sq.size();
        AroonOscillator indi = new AroonOscillator(size);
        fillOhlcSeries(symbol, indi);
        // The period is set after fillOhlcSeries and before recalculate, so the calculation sees
        // it.
        indi.timePeriod = period;
        indi.recalculate();
        computeResults(indi, period, period, sq);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String symbol = chart.getMasterSymbol();
        description = "Aroon Oscillator";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Up Color", 0xffff0000));
        UiUtils.addFloatItem("Up Line Width", 2.0f, parameters);
        parameters.add(IndicatorParam.ofColor("Down Color", 0xff00ff00));
        UiUtils.addFloatItem("Down Line Width", 2.0f, parameters);
    }
}
