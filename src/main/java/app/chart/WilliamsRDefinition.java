/*
 * Defines the Williams %R study in two steps. recalculate resets the parameters to defaults: the
 * chart's master symbol, period 14, a panel, a color and line width 2. getOutputNames reads them
 * back, loads the symbol's OHLC data into a WilliamsPctRIndicator and runs it. It passes the
 * result to computeResults with the symbol's close series and then adds it to a panel.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class WilliamsRDefinition extends IndicatorBase
{
    @Override
    public final void recalculate() {
        final String masterSymbol = this.chart.getMasterSymbol();
        this.description = "Williams %R";
        UiUtils.addStringItem("Symbol", masterSymbol, this.parameters = new ArrayList<IndicatorParam>());
        UiUtils.addIntItem("Period", 14, this.parameters);
        this.parameters.add(IndicatorParam.ofPanel("Panel", null));
        this.parameters.add(IndicatorParam.ofColor("Color", -65536));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
    
    @Override
    public final void getOutputNames() {
        final int intValue = (int)this.findParameter("Period").value;
        // The doubled %% escapes the percent sign, so period 14 gives "Will %R(14)".
        this.seriesName = String.format("Will %%R(%d)", intValue);
        final String string = this.findParameter("Symbol").value.toString();
        // The close series sizes the indicator and is the series passed to computeResults; the
        // price data itself comes from fillOhlcSeries.
        final TimedPointSeries dataSeriesByField = this.chart.findDataSeriesByField(string, PriceField.CLOSE);
        final WilliamsPctRIndicator williamsPctRIndicator = new WilliamsPctRIndicator(dataSeriesByField.size());
        this.fillOhlcSeries(string, williamsPctRIndicator);
        williamsPctRIndicator.lookbackPeriod = intValue;
        williamsPctRIndicator.recalculate();
        // Both leading arguments are twice the period, 28 with the default of 14.
        this.computeResults(williamsPctRIndicator, intValue * 2, intValue * 2, dataSeriesByField);
        this.addToPanel();
    }
}
