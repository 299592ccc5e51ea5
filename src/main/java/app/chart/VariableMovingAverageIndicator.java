/*
 * Declares a variable moving average as a chart indicator in two steps. recalculate builds the
 * parameter list with its defaults. getOutputNames reads those parameters back by name, runs
 * VariableMovingAverage over the chosen series and adds the result to its panel. recalculate must
 * therefore run before getOutputNames, because findParameter only finds names that recalculate
 * registered.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class VariableMovingAverageIndicator extends IndicatorBase {

    @Override
    public final void recalculate() {
        description = "Variable Moving Average";

        Series series = this.chart.getMasterDataSerie();

        // The default panel is the chart's first one, so the chart needs at least one panel when
        // this runs.
        Panel panel = (Panel) this.chart.getChartPanels().panels.get(0);

        ArrayList<IndicatorParam> parameters2 = new ArrayList<>();
        // A new list replaces the old one on every call, so values set on earlier parameters are
        // dropped and the defaults come back.
        this.parameters = parameters2;

        IndicatorParam param = IndicatorParam.ofSeries("Series", series);
        parameters2.add(param);
        UiUtils.addIntItem("Period", 14, parameters2);
        IndicatorParam param3 = IndicatorParam.ofPanel("Panel", panel);
        parameters2.add(param3);
        IndicatorParam param4 = IndicatorParam.ofColor("Color", -65536);
        parameters2.add(param4);
        UiUtils.addFloatItem("Line Width", 2.0f, parameters2);
    }

    @Override
    public final void getOutputNames() {

        IndicatorParam param;

        param = findParameter("Period");
        int period = (Integer) param.value;

        // For example, the name is "VMA(14)" for period 14.
        this.seriesName = String.format("VMA(%d)", period);

        param = findParameter("Series");
        Series series = (Series) param.value;
        int size = series.size();

        // The indicator is sized to the whole series, one slot per bar.
        VariableMovingAverage indicator = new VariableMovingAverage(size);

        // The chosen series is copied into the indicator's input named Source before recalculate
        // reads it.
        fillSeries(series, indicator, "Source");

        // The period must be set before recalculate runs.
        indicator.timePeriod = period;
        indicator.recalculate();

        // Passes twice the period, so 28 for the default of 14.
        computeResults(indicator, 2 * period, 2 * period, series);

        // This is the last step, after computeResults has filled in the values.
        addToPanel();
    }
}
