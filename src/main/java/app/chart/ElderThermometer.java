/*
 * Declares the parameters of an Elder Thermometer indicator and builds its output. recalculate
 * only fills the parameter list: Symbol, which defaults to the chart's master symbol, then Panel,
 * Color and Line Width. getOutputNames reads the Symbol value back, so recalculate must run first.
 * It then computes an ElderThermometerIndicator over that symbol's data and adds the result to a
 * panel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class ElderThermometer extends IndicatorBase {

    @Override
    public final void recalculate() {
        this.description = "Elder Thermometer";
        ArrayList<IndicatorParam> parameters2 = new ArrayList<IndicatorParam>();
        this.parameters = parameters2;

        UiUtils.addStringItem("Symbol", this.chart.getMasterSymbol(), parameters2);
        IndicatorParam param3 = IndicatorParam.ofPanel("Panel", null);
        parameters2.add(param3);
        IndicatorParam param4 = IndicatorParam.ofColor("Color", -65536);
        parameters2.add(param4);
        UiUtils.addFloatItem("Line Width", 2.0f, parameters2);
    }

    @Override
    public final void getOutputNames() {
        this.seriesName = "Elder Thermometer";

        IndicatorParam param = findParameter("Symbol");
        String symbol = param.value.toString();

        // Looks up the close series by the Symbol parameter's text. Its size fixes the indicator length.
        TimedPointSeries dataSeries = this.chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = dataSeries.size();

        ElderThermometerIndicator indicator = new ElderThermometerIndicator(size);
        // The OHLC data is loaded before indicator.recalculate, which computes from it.
        fillOhlcSeries(symbol, indicator);
        indicator.recalculate();

        computeResults(indicator, 7, 7, dataSeries);

        addToPanel();
    }
}
