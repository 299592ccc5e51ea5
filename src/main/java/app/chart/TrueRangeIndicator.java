/*
 * Wraps the true range calculation as a single-plot chart indicator named TR. recalculate builds
 * Symbol, Panel, Color and Line Width parameters with defaults. getOutputNames sizes a
 * TrueRangeCalculator to the symbol's close series, fills it with that symbol's OHLC data and runs
 * it. It then passes the results to computeResults and adds them to a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class TrueRangeIndicator extends IndicatorBase {



    @Override
    public final void getOutputNames() {
        this.seriesName = "TR";
        String symbolName = findParameter("Symbol").value.toString();
        TimedPointSeries aggregatedPriceSeries = this.chart.findDataSeriesByField(symbolName, PriceField.CLOSE);
        int bufferLength = aggregatedPriceSeries.size();
        TrueRangeCalculator trindicator = new TrueRangeCalculator(bufferLength);
        fillOhlcSeries(symbolName, trindicator);
        trindicator.recalculate();
        // Both offsets are 0, as no period parameter is set for this calculation.
        computeResults(trindicator, 0, 0, aggregatedPriceSeries);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        String basicLocalVar_2 = chart.getMasterSymbol();
        this.description = "True Range";
        // Rebuilt on each call, so earlier values revert to these defaults.
        this.parameters = new ArrayList();


        UiUtils.addStringItem("Symbol", basicLocalVar_2, this.parameters);

        this.parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        this.parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }

}
