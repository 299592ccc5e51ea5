/*
 * Exposes the swing index as a chart indicator. recalculate builds parameters that default to the
 * master symbol and a limit move of 12. getOutputNames runs a SwingIndexIndicator over that
 * symbol's OHLC data, sizes it by the symbol's close series, and adds the result to the panel.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class SwingIndex2 extends IndicatorBase
{

    public SwingIndex2()
    {
    }

    @Override
    public final void recalculate()
    {
        String s = chart.getMasterSymbol();
        description = "Swing Index";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", s, parameters);
        UiUtils.addFloatItem("LimitMoveValue", 12F, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel)null));
        parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }

    @Override
    public final void getOutputNames()
    {
        float f = ((Float)findParameter("LimitMoveValue").value).floatValue();
        // %f prints six decimals in the default locale, so with a dot as the decimal separator the
        // default name reads Swing Idx(12.000000).
        seriesName = String.format("Swing Idx(%f)", new Object[] {
            Float.valueOf(f)
        });
        String s = findParameter("Symbol").value.toString();
        TimedPointSeries timedpointseries = chart.findDataSeriesByField(s, PriceField.CLOSE);
        int i = timedpointseries.size();
        SwingIndexIndicator swingindexindicator = new SwingIndexIndicator(i);
        fillOhlcSeries(s, swingindexindicator);
        swingindexindicator.limitMove = f;
        swingindexindicator.recalculate();
        // Passes zero for both skip arguments, where the MACD and Chande indicators pass their
        // warm-up lengths.
        computeResults(swingindexindicator, 0, 0, timedpointseries);
        addToPanel();
    }
}
