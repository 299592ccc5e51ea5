/*
 * Defines the Historical Volatility study in two steps. recalculate rebuilds the editable
 * parameter list with defaults: the master series, period 30, bar history 365, standard deviation
 * 2, a panel, a color and line width 2. getOutputNames reads those values back by name and runs a
 * HistoricalVolatilityCalculator over the chosen series. It then hands the calculator to
 * computeResults and adds the result to a panel. getOutputNames therefore needs recalculate to
 * have populated the parameters first.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class HistoricalVolatility extends IndicatorBase
{
    @Override
    public final void recalculate() {
        this.description = "Historical Volatility";
        final Series masterDataSerie = this.chart.getMasterDataSerie();
        (this.parameters = new ArrayList<IndicatorParam>()).add(IndicatorParam.ofSeries("Series", masterDataSerie));
        UiUtils.addIntItem("Period", 30, this.parameters);
        UiUtils.addIntItem("BarHistory", 365, this.parameters);
        UiUtils.addIntItem("StandardDev", 2, this.parameters);
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", -65536));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
    
    @Override
    public final void getOutputNames() {
        final int intValue = (int)this.findParameter("Period").value;
        final int intValue2 = (int)this.findParameter("BarHistory").value;
        final int intValue3 = (int)this.findParameter("StandardDev").value;
        // With the default parameters the label becomes "Historical Volatility(30, 365, 2)".
        this.seriesName = String.format("Historical Volatility(%d, %d, %d)", intValue, intValue2, intValue3);
        final Series series = (Series)this.findParameter("Series").value;
        // The calculator is sized from the series length and filled from that series under the
        // name "Source" before its settings are applied.
        final HistoricalVolatilityCalculator historicalVolatility2 = new HistoricalVolatilityCalculator(series.size());
        fillSeries(series, historicalVolatility2, "Source");
        historicalVolatility2.timePeriod = intValue;
        historicalVolatility2.barHistory = intValue2;
        historicalVolatility2.annualPeriods = intValue3;
        // The three settings must be assigned before this call, since recalculate reads them.
        historicalVolatility2.recalculate();
        this.computeResults(historicalVolatility2, intValue, intValue, series);
        this.addToPanel();
    }
}
