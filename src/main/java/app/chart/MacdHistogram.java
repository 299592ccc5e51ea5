/*
 * Exposes a MACD histogram as a chart indicator drawn as bars. recalculate builds parameters that
 * default to the master symbol. getOutputNames runs a MacdHistogramIndicator over that symbol's
 * OHLC data and hands the result to the panel. createPlot supplies a HistogramRenderer filled and
 * outlined in the chosen colour.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class MacdHistogram extends IndicatorBase
{

    public MacdHistogram()
    {
    }

        @Override
        public final BaseIndicatorRenderer createPlot(Series series, Series series1, int i)
        {
            // The renderer maps coordinates through the panel. Both its fill and its outline paint
            // take the colour, and the outline also takes the line width, for output i, so the
            // bars are solid in a single colour.
            HistogramRenderer barrenderer2 = new HistogramRenderer(series, series1);
            barrenderer2.coordinateMapper = panel;
            GradientStyle gradientstyle = new GradientStyle(ScaleConstants.MODE_FIRST);
            gradientstyle.color = getColor(i);
            LineStyle linestyle = new LineStyle(getColor(i), getLineWidth(i));
            barrenderer2.fillStyle = gradientstyle;
            barrenderer2.mainLine = linestyle;
            linestyle.applyTo(barrenderer2.outlinePaint);
            return barrenderer2;
        }

    @Override
    public final void recalculate()
    {
        String s = chart.getMasterSymbol();
        description = "MACD Histogram";
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", s, parameters);
        UiUtils.addIntItem("SignalPeriod", 13, parameters);
        UiUtils.addIntItem("ShortCycle", 13, parameters);
        UiUtils.addIntItem("LongCycle", 26, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel)null));
        parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }

    @Override
    public final void getOutputNames()
    {
        int i = ((Integer)findParameter("SignalPeriod").value).intValue();
        int j = ((Integer)findParameter("ShortCycle").value).intValue();
        int k = ((Integer)findParameter("LongCycle").value).intValue();
        // The name lists long, short and signal in that order, which differs from the parameter
        // order; with the defaults it reads MACD Histogram(26, 13, 13).
        seriesName = String.format("MACD Histogram(%d, %d, %d)", new Object[] {
            Integer.valueOf(k), Integer.valueOf(j), Integer.valueOf(i)
        });
        String s = findParameter("Symbol").value.toString();
        // The close series sets the output length and is the series passed to computeResults; the
        // indicator's own inputs come from fillOhlcSeries.
        TimedPointSeries timedpointseries = chart.findDataSeriesByField(s, PriceField.CLOSE);
        int l = timedpointseries.size();
        MacdHistogramIndicator macdhistogramindicator = new MacdHistogramIndicator(l);
        fillOhlcSeries(s, macdhistogramindicator);
        macdhistogramindicator.signalCycle = i;
        macdhistogramindicator.longCycle = k;
        macdhistogramindicator.shortCycle = j;
        macdhistogramindicator.recalculate();
        // The skip count is long + short + 1, which gives 26 + 13 + 1 = 40 bars with the defaults;
        // it is passed as both skip arguments.
        int skip = k + j + 1;
        computeResults(macdhistogramindicator, skip, skip, timedpointseries);
        addToPanel();
    }
}
