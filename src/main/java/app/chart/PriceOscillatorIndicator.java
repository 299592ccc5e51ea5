/*
 * recalculate() must run before getOutputNames(), which finds every value by name in the
 * parameters list that recalculate() fills. getOutputNames then builds the label and runs a
 * PriceOscillator of the source's size. It passes the result to computeResults with the count of
 * leading bars to skip, then adds it to its panel.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

/**
 * Indicator definition: recalculate() registers the parameters with their defaults, and
 * getOutputNames() reads them back by name to build and run a PriceOscillator.
 */
public final class PriceOscillatorIndicator extends IndicatorBase {

    @Override
    public final void recalculate() {
        Series data = chart.getMasterDataSerie();
        description = "Price Oscillator";
        parameters = new ArrayList<>();
        parameters.add(IndicatorParam.ofSeries("Series", data));
        UiUtils.addIntItem("LongCycle", 22, parameters);
        UiUtils.addIntItem("ShortCycle", 14, parameters);
        parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }

    @Override
    public final void getOutputNames() {
        // Lookups are by exact parameter name, so these strings must match those registered in
        // recalculate().
        final int longCycle = (Integer) findParameter("LongCycle").value;
        final int shortCycle = (Integer) findParameter("ShortCycle").value;
        final int maType = (Integer) findParameter("MA Type").value;
        seriesName = String.format("Price Osc(%d, %d, %s)", longCycle, shortCycle, maTypeName(maType));

        Series source = (Series) findParameter("Series").value;
        int n = source.size();

        PriceOscillator df = new PriceOscillator(n);
        fillSeries(source, df, "Source");
        df.shortCycle = longCycle;
        df.longCycle = shortCycle;
        df.maType = maType;
        // recalculate runs only after the input is filled and the cycle and type fields are set.
        df.recalculate();

        // The longer cycle sets how many leading bars are skipped; with the defaults 22 and 14,
        // the first 22 are skipped.
        int skipNum = Math.max(longCycle, shortCycle);
        computeResults(df, skipNum, skipNum, source);
        addToPanel();
    }
}
