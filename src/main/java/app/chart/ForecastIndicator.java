/*
 * Builds a linear regression forecast line. recalculate sets the default parameters: period 9, the
 * master series, panel 0, a colour and width 2.0. getOutputNames reads them back by title, runs
 * LinearRegressionForecastIndicator over a copy of the source series, and adds the result to the
 * panel. recalculate must therefore run first.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class ForecastIndicator extends IndicatorBase {

    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        // With the default period this gives "Forecast(9)".
        seriesName = String.format("Forecast(%d)", period);
        Series source = (Series) findParameter("Series").value;
        LinearRegressionForecastIndicator forecast = new LinearRegressionForecastIndicator(source.size());
        fillSeries(source, forecast, "Source");
        // The period is set before recalculate, so the forecast uses the current parameter value.
        forecast.forecastPeriod = period;
        forecast.recalculate();
        computeResults(forecast, period, period, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        description = "Linear Regression Forecast";
        Series masterSerie = chart.getMasterDataSerie();
        Panel p = (Panel) chart.getChartPanels().panels.get(0);
        parameters = new ArrayList();
        parameters.add(IndicatorParam.ofSeries("Series", masterSerie));
        UiUtils.addIntItem("Period", 9, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", p));
        parameters.add(IndicatorParam.ofColor("Color", -65536));
        UiUtils.addFloatItem("Line Width", 2.0f, parameters);
    }
}
