/*
 * Defines the RAVI study in two steps. recalculate resets the parameter list to defaults: the
 * master series, long cycle 14, short cycle 8, a panel, a color and line width 2. getOutputNames
 * reads the two cycles back, runs a RaviIndicator on the selected series, passes it to
 * computeResults and adds the result to a panel.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class RaviIndicatorDefinition extends IndicatorBase
{
    @Override
    public final void recalculate() {
        final Series masterDataSerie = this.chart.getMasterDataSerie();
        this.description = "RAVI";
        (this.parameters = new ArrayList<IndicatorParam>()).add(IndicatorParam.ofSeries("Series", masterDataSerie));
        UiUtils.addIntItem("LongCycle", 14, this.parameters);
        UiUtils.addIntItem("ShortCycle", 8, this.parameters);
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", -65536));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
    
    @Override
    public final void getOutputNames() {
        final int intValue = (int)this.findParameter("LongCycle").value;
        final int intValue2 = (int)this.findParameter("ShortCycle").value;
        // The label lists ShortCycle first, so the defaults give "RAVI(8, 14)".
        this.seriesName = String.format("RAVI(%d, %d)", intValue2, intValue);
        final Series series = (Series)this.findParameter("Series").value;
        final RaviIndicator raviIndicator = new RaviIndicator(series.size());
        fillSeries(series, raviIndicator, "Source");
        raviIndicator.longCycle = intValue;
        raviIndicator.shortCycle = intValue2;
        raviIndicator.recalculate();
        // Both leading arguments are twice the larger cycle: max(14, 8) * 2 = 28 with the
        // defaults.
        this.computeResults(raviIndicator, Math.max(intValue, intValue2) * 2, Math.max(intValue, intValue2) * 2, series);
        this.addToPanel();
    }
}
