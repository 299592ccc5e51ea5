package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Builds the parameter list and feeds one symbol's OHLC data into FractalChaosOscillatorCalculator.
 */
public final class FractalChaosOscillator extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup


        final int period = ((Integer) this.findParameter("Period").value)
                .intValue();

        this.seriesName = String.format("Fractal Chaos Osc(%d)", Integer
                .valueOf(period));

        final String symbol = this.findParameter("Symbol").value.toString();

        final TimedPointSeries series = this.chart.findDataSeriesByField(symbol,
                PriceField.CLOSE);
        final int size = series.size();

        final FractalChaosOscillatorCalculator indicator = new FractalChaosOscillatorCalculator(
                size);

        this.fillOhlcSeries(symbol, indicator);

        // The period must be set before recalculate runs.
        indicator.timePeriod = period;

        indicator.recalculate();

        // Results use a window of period bars on both sides, e.g. 10 back and 10 forward by
        // default.
        final int lookBack = period;
        final int lookForward = period;

        this.computeResults(indicator, lookBack, lookForward, series);

        this.addToPanel();

    }

    @Override
    public void recalculate() {
        this.description = "Fractal Chaos Oscillator";

        final String symbol = this.chart.getMasterSymbol();

        this.parameters = new ArrayList();

        UiUtils.addStringItem("Symbol", symbol, this.parameters);
        UiUtils.addIntItem("Period", 10, this.parameters);

        this.parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));

        // -65536 is opaque red, the same as Color.RED.
        this.parameters.add(IndicatorParam
                .ofColor("Color", -65536));

        UiUtils.addFloatItem("Line Width", 2.00f,
                this.parameters);


    }
}
