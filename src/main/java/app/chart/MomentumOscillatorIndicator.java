/*
 * Wraps the momentum oscillator as a single-plot chart indicator over a chosen series. recalculate
 * builds the parameter list with defaults, including the master data series. getOutputNames reads
 * Series and Period back, fills and runs MomentumOscillator, then passes the results to
 * computeResults and adds them to a panel.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class MomentumOscillatorIndicator extends IndicatorBase {


   @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        this.seriesName = String.format("Momentum Osc(%d)", Integer.valueOf(period));
        Series series = (Series) findParameter("Series").value;

        int bufferLength = series.size();
        MomentumOscillator momosc = new MomentumOscillator(bufferLength);
        fillSeries(series, momosc, "Source");
        momosc.timePeriod = period;
        momosc.recalculate();
        // The offset is one more than the period, so 14 gives 15, and it is used for both
        // computeResults arguments.
        int lookBackPeriod = period + 1;
        computeResults(momosc, lookBackPeriod, lookBackPeriod, series);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        this.description = "Momentum Oscillator";
        Series dataSeries = chart.getMasterDataSerie();
        // Rebuilt on each call, so earlier values revert to these defaults.
        parameters =  new ArrayList();
        parameters.add(IndicatorParam.ofSeries("Series", dataSeries));
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0f, parameters);
    }
}
