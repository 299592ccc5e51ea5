/*
 * Sets up and computes a TRIX indicator over a chosen series. recalculate replaces the parameters
 * with defaults. getOutputNames reads them back, runs a TrixCalculator, passes its output to
 * computeResults and adds the plot to the panel.
 */
package app.chart;

import java.util.ArrayList;

import app.util.UiUtils;


public final class TrixIndicator extends IndicatorBase{

    @Override
    public void getOutputNames() {
        int period = (Integer) findParameter(TRIX_PERIOD_PARAM).value;
        seriesName = String.format("TRIX(%d)", period);
        Series series = (Series) findParameter(SERIES_PARAM).value;

        int requiredPeriod = series.size();
        TrixCalculator trixIndicator = new TrixCalculator(requiredPeriod);
        fillSeries(series, trixIndicator, SOURCE_PARAM);
        trixIndicator.timePeriod = period;
        trixIndicator.recalculate();

        // Four times the period, 32 with the default of 8, is passed as both values to
        // computeResults.
        int shift = period * 4;

        computeResults(trixIndicator, shift, shift, series);
        addToPanel();
    }

    @Override
    public void recalculate() {
        description = "TRIX";

        Series busSerie = chart.getMasterDataSerie();

        // A new list on each call, so earlier settings are replaced by period 8, opaque red colour
        // and line width 2.
        parameters = new ArrayList<IndicatorParam>();
        parameters.add(IndicatorParam.ofSeries(SERIES_PARAM, busSerie));
        UiUtils.addIntItem(TRIX_PERIOD_PARAM, 8, parameters);
        parameters.add(IndicatorParam.ofPanel(PANEL_PARAM, null));
        parameters.add(IndicatorParam.ofColor(COLOR_PARAM, 0xFFFF0000));
        UiUtils.addFloatItem(LINE_WIDTH_PARAM, 2F, parameters);
    }

    private static final String TRIX_PERIOD_PARAM = "Period";
    private static final String SERIES_PARAM = "Series";
    private static final String SOURCE_PARAM = "Source";
    private static final String PANEL_PARAM = "Panel";
    private static final String COLOR_PARAM = "Color";
    private static final String LINE_WIDTH_PARAM = "Line Width";
}
