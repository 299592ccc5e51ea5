package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Wraps PriceRateOfChange over any chosen series rather than a symbol's OHLC data.
 */
public final class PriceRocIndicator extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup


        final int period = ((Integer) this.findParameter("Period").value)
                .intValue();

        this.seriesName = String.format("Price ROC(%d)", Integer.valueOf(period));

        final Series sourceSeries = (Series) this.findParameter("Series").value;

        final int size = sourceSeries.size();

        final PriceRateOfChange indicator = new PriceRateOfChange(size);

        // Source values are loaded into the indicator under the name "Source".
        IndicatorBase.fillSeries(sourceSeries, indicator, "Source");

        // The period must be set before recalculate runs.
        indicator.timePeriod = period;

        indicator.recalculate();

        // Window is period bars each way, e.g. 12 by default.
        final int lookBack = period;
        final int lookForward = period;

        this.computeResults(indicator, lookBack, lookForward,
                sourceSeries);

        this.addToPanel();
    }

    @Override
    public void recalculate() {
        this.description = "Price ROC";


        // By default the source is the chart's master series.
        final Series masterSeries = this.chart.getMasterDataSerie();
        this.parameters = new ArrayList();

        this.parameters
                .add(IndicatorParam.ofSeries("Series", masterSeries));

        UiUtils.addIntItem("Period", 12, this.parameters);

        this.parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        this.parameters.add(IndicatorParam
                .ofColor("Color", -65536));
        UiUtils.addFloatItem("Line Width", 2.00f,
                this.parameters);
    }
}
