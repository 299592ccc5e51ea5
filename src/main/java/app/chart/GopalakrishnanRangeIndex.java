package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Wraps RangeIndex over one symbol's OHLC data, with a default period of 14.
 */
public final class GopalakrishnanRangeIndex extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup

        final int period = ((Integer) this.findParameter("Period").value)
                .intValue();

        // Example: period 14 gives "Gopalakrishnan Range Idx(14)".
        this.seriesName = String
                .format("Gopalakrishnan Range Idx(%d)", Integer.valueOf(period));

        final String symbol = this.findParameter("Symbol").value.toString();

        final TimedPointSeries series = this.chart.findDataSeriesByField(symbol,
                PriceField.CLOSE);

        final int size = series.size();

        final RangeIndex indicator = new RangeIndex(size);

        this.fillOhlcSeries(symbol, indicator);

        // The period must be set before recalculate runs.
        indicator.timePeriod = period;

        indicator.recalculate();

        // Window is period bars on both sides.
        final int lookBack = period;
        final int lookForward = period;

        this.computeResults(indicator, lookBack, lookForward, series);

        this.addToPanel();
    }

    @Override
    public void recalculate() {
        this.description = "Gopalakrishnan Range Index";

        final String symbol = this.chart.getMasterSymbol();

        this.parameters = new ArrayList();

        UiUtils.addStringItem("Symbol", symbol, this.parameters);

        UiUtils.addIntItem("Period", 14, this.parameters);

        // The panel parameter starts as null.
        this.parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        this.parameters.add(IndicatorParam
                .ofColor("Color", -65536));

        UiUtils.addFloatItem("Line Width", 2.00f,
                this.parameters);

    }
}
