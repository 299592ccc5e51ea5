/*
 * Computes a linear regression slope over a chosen series and adds it to a panel. recalculate
 * fills the parameter list with defaults: the master series, period 9, a null panel, red, and
 * width 2. getOutputNames reads the period and series back by name, labels the output
 * "Slope(period)", runs a TALinearRegressionSlope over the source, and passes the results to
 * computeResults and addToPanel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class LinearRegressionSlopeIndicator
        extends IndicatorBase
{
    @Override
    public final void getOutputNames()
    {
        int period = ((Integer ) this.findParameter("Period").value).intValue();
        this.seriesName = String.format("Slope(%d)", new Object[]{
                Integer.valueOf(period),
        });
        Series source = (Series ) super.findParameter("Series").value;
        int count = source.size();
        // The calculator is sized to the source, one output slot per bar.
        TALinearRegressionSlope slope = new TALinearRegressionSlope(count);
        IndicatorBase.fillSeries(source, slope, "Source");
        slope.timePeriod = period;
        slope.recalculate();
        this.computeResults(slope, period, period, source);
        this.addToPanel();
    }

    @Override
    public final void recalculate()
    {
        this.description = "Linear Regression Slope";
        Series master = this.chart.getMasterDataSerie();
        this.parameters = new ArrayList<IndicatorParam>();
        IndicatorParam seriesParam = IndicatorParam.ofSeries("Series", master);
        this.parameters.add(seriesParam);
        // The default period is 9, which makes the label "Slope(9)".
        UiUtils.addIntItem("Period", 9, this.parameters);
        // The Panel parameter starts as null rather than a chart panel.
        IndicatorParam panelParam = IndicatorParam.ofPanel("Panel", (Panel ) null);
        this.parameters.add(panelParam);
        this.parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
}
