/*
 * Supplies the Keltner Channel study with Top and Bottom plots. recalculate only rebuilds default
 * parameters: symbol, period 14, shift 1.1, MA type 1, panel, and a colour and width for each
 * plot. getOutputNames reads them back by name and configures a KeltnerChannel over the symbol's
 * OHLC data, sized to its close series. It runs the channel, passes the results to computeResults
 * and adds the study to its panel. Parameter values must keep the Integer and Float types the
 * casts expect.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class KeltnerChannelIndicator extends IndicatorBase {

    static final String TAG = "SCXKeltnerChannelIndicator";

    @Override
    public final String getSeriesName(int aPlot) {
        String s = "";
        switch (aPlot) {
            case 0:
                s = ".Top";
                break;
            case 1:
                s = ".Bottom";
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
                p = findParameter("Top Color");
                maPeriod = (int) (Integer) p.value;
                break;
            case 1:
                p = findParameter("Bottom Color");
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
                p = findParameter("Top Line Width");
                lineWidth = (Float) p.value;
                break;
            case 1:
                p = findParameter("Bottom Line Width");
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
        float shift = (Float) findParameter("Shift").value;
        int maMethod = (Integer) findParameter("MA Type").value;
        // With period 14 and shift 1.1, the %f conversion prints the shift as 1.100000, followed
        // by the name maTypeName gives for the MA type.
        seriesName = String.format("Keltner Channel(%d, %f, %s)", period, shift, maTypeName(maMethod));
        String symbol = findParameter("Symbol").value.toString();
        TimedPointSeries sq = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = sq.size();
        KeltnerChannel indi = new KeltnerChannel(size);
        fillOhlcSeries(symbol, indi);
        indi.medianPeriod = period;
        indi.multiplier = shift;
        indi.movingAverageType = maMethod;
        indi.recalculate();
        // Unlike the other studies here, period+1 is passed to computeResults, for example 15 for
        // the default period of 14.
        computeResults(indi, period+1, period+1, sq);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String symbol = chart.getMasterSymbol();
        description = "Keltner Channel";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        UiUtils.addFloatItem("Shift", 1.1f, parameters);
        parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Top Color", 0xffff0000));
        UiUtils.addFloatItem("Top Line Width", 2.0f, parameters);
        parameters.add(IndicatorParam.ofColor("Bottom Color", 0xff00ff00));
        UiUtils.addFloatItem("Bottom Line Width", 2.0f, parameters);
    }
}
