package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Wraps WeightedMovingAverage over any chosen series, with a default period of 10.
 */
public final class WeightedMovingAverageIndicator extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup

        final int period = ((Integer) this.findParameter("Period").value)
                .intValue();

        this.seriesName = String.format("WMA(%d)", Integer.valueOf(period));

        final Series sourceSeries = (Series) this.findParameter("Series").value;

        final int size = sourceSeries.size();

        final WeightedMovingAverage indicator = new WeightedMovingAverage(
                size);

        // Source values are loaded under the name "Source".
        IndicatorBase.fillSeries(sourceSeries, indicator, "Source");

        // The period must be set before recalculate runs.
        indicator.timePeriod = period;

        indicator.recalculate();

        // Window is twice the period each way, e.g. period 10 gives 20 bars back and 20 forward.
        final int lookBack = period * 2;
        final int lookForward = period * 2;

        this.computeResults(indicator, lookBack, lookForward,
                sourceSeries);

        this.addToPanel();

    }

    @Override
    public void recalculate() {
        this.description = "Weighted Moving Average";

        final Series series = this.chart.getMasterDataSerie();

        // The first panel is the default; an empty panel list throws IndexOutOfBoundsException.
        final Panel firstPanel = (Panel) this.chart.getChartPanels().panels.get(0);

        this.parameters = new ArrayList();

        this.parameters.add(IndicatorParam
                .ofSeries("Series", series));
        UiUtils.addIntItem("Period", 10, this.parameters);

        this.parameters.add(IndicatorParam.ofPanel("Panel", firstPanel));
        UiUtils.addColoredItem(0, 153, 153, "Color", this.parameters);
        UiUtils.addFloatItem("Line Width", 2.00f,
                this.parameters);

    }
}
