package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Weighted close takes no period, so look-back and look-forward are both zero.
 */
public final class WeightedCloseIndicator extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup
        this.seriesName = "Weighted Close";

        final String symbol = this.findParameter("Symbol").value.toString();

        final TimedPointSeries series = this.chart.findDataSeriesByField(symbol,
                PriceField.CLOSE);

        final int size = series.size();

        final WeightedClose indicator = new WeightedClose(size);

        this.fillOhlcSeries(symbol, indicator);

        // OHLC data must be loaded before recalculate runs.
        indicator.recalculate();

        final int lookBack = 0;
        final int lookForward = 0;

        this.computeResults(indicator, lookBack, lookForward, series);

        this.addToPanel();
    }

    @Override
    public void recalculate() {
        this.description = "Weighted Close";

        final String symbol = this.chart.getMasterSymbol();

        final List panels = this.chart.getChartPanels().panels;

        // The first panel is the default; an empty panel list throws IndexOutOfBoundsException
        // here.
        final Panel firstPanel = (Panel) panels.get(0);

        this.parameters = new ArrayList();

        UiUtils.addStringItem("Symbol", symbol, this.parameters);

        // Unlike period-based indicators, this one defaults to an existing panel.
        this.parameters.add(IndicatorParam.ofPanel("Panel", firstPanel));
        this.parameters.add(IndicatorParam
                .ofColor("Color", -65536));

        UiUtils.addFloatItem("Line Width", 2.00f,
                this.parameters);


    }
}
