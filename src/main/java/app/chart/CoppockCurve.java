/*
 * recalculate sets defaults for the Series, Panel, Color and Line Width parameters. getOutputNames
 * reads the chosen series back, fills a SumOfAveragesIndicator with it as "Source", recalculates
 * it, and adds the results to a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class CoppockCurve extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        this.seriesName = "Coppock Curve";
        Series source = (Series) this.findParameter("Series").value;
        SumOfAveragesIndicator indicator = new SumOfAveragesIndicator(source.size());
        IndicatorBase.fillSeries(source, indicator, "Source");
        indicator.recalculate();
        // Unlike the period-based indicators here, the warmup values passed are 0.
        this.computeResults(indicator, 0, 0, source);
        this.addToPanel();
    }

    @Override
    public final void recalculate() {
        this.description = "Coppock Curve";
        Series series = this.chart.getMasterDataSerie();
        this.parameters = new ArrayList();
        this.parameters.add(IndicatorParam.ofSeries("Series", series));
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2f, this.parameters);
    }
}
