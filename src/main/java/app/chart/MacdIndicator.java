/*
 * Configures and computes a MACD indicator with a signal line. recalculate replaces the parameter
 * list with defaults. getOutputNames reads those parameters back, runs a MacdCalculator over the
 * chosen series, hands the results to computeResults and adds the plots to the panel. getColor,
 * getLineWidth and getSeriesName answer for plot 0, the MACD line, and plot 1, the signal line;
 * any other index logs an error. Every parameter lookup assumes recalculate has already built the
 * list.
 */
package app.chart;

import android.util.Log;

import java.util.ArrayList;

import app.util.UiUtils;

public final class MacdIndicator extends IndicatorBase {

    @Override
    public int getColor(int aPlot) {
        String paramName;
        switch (aPlot) {
            case 0: paramName = MACD_COLOR; break;
            case 1: paramName = SIGNAL_COLOR; break;
            default:
                Log.e(CLASS_TAG, "aPlot index is out of range");
                return 0;
        }
        IndicatorParam param = findParameter(paramName);
        return (Integer) param.value;
    }

    @Override
    public void recalculate() {
        Series series = chart.getMasterDataSerie();
        description = "MACD";
        // Builds a new list on every call, so earlier values are replaced by the defaults: signal
        // period 12, short cycle 12, long cycle 26, MA type 1, a red MACD colour, a green signal
        // colour and line width 2 for both lines.
        parameters = new ArrayList<IndicatorParam>();
        parameters.add(IndicatorParam.ofSeries(SERIES_PARAM, series));
        UiUtils.addIntItem(SIGNAL_PERIOD_PARAM, 12, parameters);
        UiUtils.addIntItem(SHORT_CYCLE_PARAM, 12, parameters);
        UiUtils.addIntItem(LONG_CYCLE_PARAM, 26, parameters);
        parameters.add(IndicatorParam.ofPanel(PANEL_PARAM, null));
        parameters.add(IndicatorParam.ofInteger(MATYPE_PARAM, 1));
        UiUtils.addColoredItem(180, 0, 0, MACD_COLOR, parameters);
        UiUtils.addFloatItem(MACD_LINE_WIDTH, 2F, parameters);
        UiUtils.addColoredItem(0, 180, 0, SIGNAL_COLOR, parameters);
        UiUtils.addFloatItem(SIGNAL_LINE_WIDTH, 2F, parameters);
    }

    @Override
    public float getLineWidth(int aPlot) {
        String paramName;
        switch (aPlot) {
            case 0: paramName = MACD_LINE_WIDTH; break;
            case 1: paramName = SIGNAL_LINE_WIDTH; break;
            default:
                Log.e(CLASS_TAG, "aPlot index is out of range");
                return 0F;
        }
        IndicatorParam param = findParameter(paramName);
        return (Float) param.value;
    }

    @Override
    public void getOutputNames() {
        int signalPeriod = (Integer) findParameter(SIGNAL_PERIOD_PARAM).value;
        int shortCycle = (Integer) findParameter(SHORT_CYCLE_PARAM).value;
        int longCycle = (Integer) findParameter(LONG_CYCLE_PARAM).value;
        int maType = (Integer) findParameter(MATYPE_PARAM).value;

        // The name lists the long cycle, short cycle and signal period, then the name maTypeName
        // gives for maType; with the defaults it begins "MACD (26, 12, 12,". getSeriesName appends
        // suffixes to it.
        seriesName = String.format("MACD (%d, %d, %d, %s)",longCycle, shortCycle, signalPeriod, maTypeName(maType));

        Series series = (Series) findParameter(SERIES_PARAM).value;
        int requiredInputs = series.size();

        // The calculator is sized to the whole series and given its input through fillSeries; its
        // settings are set after that, and then recalculate runs.
        MacdCalculator technicalIndicatorImpl = new MacdCalculator(requiredInputs);
        fillSeries(series, technicalIndicatorImpl, SOURCE_PARAM);
        technicalIndicatorImpl.signalPeriod = signalPeriod;
        technicalIndicatorImpl.longCycle = longCycle;
        technicalIndicatorImpl.shortCycle = shortCycle;
        technicalIndicatorImpl.maType = maType;
        technicalIndicatorImpl.recalculate();

        // Passes the larger cycle and 2.25 times it, truncated: with 26 and 12, computeResults
        // gets 26 and 58.
        int longCycleValue = Math.max(longCycle, shortCycle);
        computeResults(technicalIndicatorImpl, longCycleValue, (int) (2.25F * longCycleValue), series);
        addToPanel();
    }

    @Override
    public String getSeriesName(int aPlot) {
        String suffix;
        switch(aPlot) {
            case 0:
                suffix = MACD_SUFFIX;
                break;
            case 1:
                suffix = SIGNAL_SUFFIX;
                break;
            default:
                Log.e(CLASS_TAG, "aPlot index is out of range");
                return "";
        }
        // seriesName comes from the last getOutputNames call; with the defaults, plot 0 is that
        // name followed by ".MACD".
        return UiUtils.appendTwo(new StringBuilder(), seriesName, suffix);
    }

    private static final String CLASS_TAG = "SCXMACDIndicator";

    private static final String SERIES_PARAM = "Series";
    private static final String SOURCE_PARAM = "Source";
    private static final String PANEL_PARAM = "Panel";
    private static final String SIGNAL_PERIOD_PARAM = "SignalPeriod";
    private static final String SHORT_CYCLE_PARAM = "ShortCycle";
    private static final String LONG_CYCLE_PARAM = "LongCycle";
    private static final String MATYPE_PARAM = "MA Type";
    private static final String MACD_COLOR = "MACD Color";
    private static final String SIGNAL_COLOR = "Signal Color";
    private static final String SIGNAL_LINE_WIDTH = "Signal Line Width";
    private static final String MACD_LINE_WIDTH = "MACD Line Width";
    private static final String MACD_SUFFIX = ".MACD";
    private static final String SIGNAL_SUFFIX = ".Signal";
}
