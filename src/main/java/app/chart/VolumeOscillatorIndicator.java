/*
 * Registers the volume oscillator's inputs in recalculate, and in getOutputNames reads them back
 * by name, runs VolumeOscillator over the series and adds the result to a panel. recalculate must
 * come first, and it rebuilds the list with its defaults on each call. getOutputNames then needs
 * every parameter to hold a value of the type it casts to.
 */
package app.chart;

import android.graphics.Color;
import app.util.UiUtils;
import java.util.ArrayList;

/**
 * Indicator definition for VolumeOscillator; parameters are looked up later by the exact names
 * registered here.
 */
public final class VolumeOscillatorIndicator extends IndicatorBase {
    @Override
    public final void recalculate() {
        description = "Volume Oscillator";
        Series data = chart.getMasterDataSerie();
        parameters = new ArrayList<>();
        parameters.add(IndicatorParam.ofSeries("Series", data));
        UiUtils.addIntItem("ShortTerm", 9, parameters);
        UiUtils.addIntItem("LongTerm", 21, parameters);
        // Created without a value, yet getOutputNames() casts it to Boolean, so a Boolean must be
        // set before then; a null would throw when unboxed.
        parameters.add(new IndicatorParam("Points Or Percent"));
        // No panel is chosen by default, unlike the color and the line width, which get values.
        parameters.add(IndicatorParam.ofPanel("Panel", null));
        parameters.add(IndicatorParam.ofColor("Color", Color.RED));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }

    @Override
    public final void getOutputNames() {
        final int shortTerm = (Integer) findParameter("ShortTerm").value;
        final int longTerm = (Integer) findParameter("LongTerm").value;
        final boolean pointsOrPercent = (Boolean) findParameter("Points Or Percent").value;

        // For example, 9, 21 and true give the label "Vol Osc(9, 21, Ptc)".
        String m = pointsOrPercent ? "Ptc" : "Pt";
        seriesName = String.format("Vol Osc(%d, %d, %s)", shortTerm, longTerm, m);

        Series source = (Series) findParameter("Series").value;
        int n = source.size();

        VolumeOscillator df = new VolumeOscillator(n);
        fillSeries(source, df, "Source");
        // All three settings go onto the oscillator before its recalculate, which works from them.
        df.longTerm = longTerm;
        df.shortTerm = shortTerm;
        df.usePercent = pointsOrPercent;
        df.recalculate();

        // With the defaults 9 and 21, the first 21 bars are skipped.
        int skipCount = Math.max(longTerm, shortTerm);
        // The same count is passed for both skip arguments. Whichever term is larger decides it,
        // even if the two are entered the wrong way round: short 30 and long 10 still skip 30
        // bars.
        computeResults(df, skipCount, skipCount, source);
        addToPanel();
    }
}
