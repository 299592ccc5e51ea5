/*
 * Computes a stochastic oscillator with %K and %D plots for a chosen symbol. recalculate fills the
 * parameters with defaults: the master symbol, %K period 9, slowing 3, %D period 9, MA type 1, a
 * null panel, a red %K, a green %D, and widths of 2. getOutputNames reads these back by name,
 * builds the label, fills a TAStochasticOscillator with the symbol's OHLC data, runs it, and adds
 * the results to a panel. The per-plot getters map plot 0 to %K and plot 1 to %D.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class StochasticOscillatorIndicator
        extends IndicatorBase
{
    @Override
    public final void getOutputNames()
    {
        int kPeriod = ((Integer ) this.findParameter("PctKPeriod").value).intValue();
        // The lookups must match the exact strings added in recalculate, including the "Ptc"
        // spelling.
        int kSlowing = ((Integer ) this.findParameter("PtcKSlowing").value).intValue();
        int dPeriod = ((Integer ) this.findParameter("PtcDPeriod").value).intValue();
        int maType = ((Integer ) this.findParameter("MA Type").value).intValue();

        // With the defaults, the label reads "Stochastic Osc(9, 3, 9, ...)", ending with the name
        // maTypeName gives type 1.
        this.seriesName = String.format("Stochastic Osc(%d, %d, %d, %s)", new Object[]{
                Integer.valueOf(kPeriod),
                Integer.valueOf(kSlowing),
                Integer.valueOf(dPeriod),
                IndicatorBase.maTypeName(maType),
        });
        String symbol = this.findParameter("Symbol").value.toString();
        // The output length comes from the symbol's close series, and fillOhlcSeries fills
        // the oscillator with that symbol's data.
        TimedPointSeries source = this.chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int count = source.size();

        TAStochasticOscillator oscillator = new TAStochasticOscillator(count);
        this.fillOhlcSeries(symbol, oscillator);
        oscillator.kPeriod = kPeriod;
        oscillator.kSlowing = kSlowing;
        oscillator.dPeriod = dPeriod;
        oscillator.maType = maType;
        oscillator.recalculate();
        // kPeriod is used for both integer arguments of computeResults.
        this.computeResults(oscillator, kPeriod, kPeriod, source);
        this.addToPanel();
    }

    @Override
    public final void recalculate()
    {
        String symbol = this.chart.getMasterSymbol();
        this.description = "Stochastic Oscillator";
        this.parameters = new ArrayList<IndicatorParam>();
        UiUtils.addStringItem("Symbol", symbol, this.parameters);
        UiUtils.addIntItem("PctKPeriod", 9, this.parameters);
        UiUtils.addIntItem("PtcKSlowing", 3, this.parameters);
        UiUtils.addIntItem("PtcDPeriod", 9, this.parameters);
        // The MA type is stored as a plain integer, and 1 is the default code.
        IndicatorParam maTypeParam = IndicatorParam.ofInteger("MA Type", 1);
        this.parameters.add(maTypeParam);
        IndicatorParam panelParam = IndicatorParam.ofPanel("Panel", (Panel ) null);
        this.parameters.add(panelParam);
        this.parameters.add(IndicatorParam.ofColor("%K Color", 0xffff0000));
        UiUtils.addFloatItem("%K Line Width", 2.0f, this.parameters);
        this.parameters.add(IndicatorParam.ofColor("%D Color", 0xff00ff00));
        UiUtils.addFloatItem("%D Line Width", 2.0f, this.parameters);
    }

    /**
     * For any plot index other than 0 or 1, this logs an error and returns 0, which is fully
     * transparent as an ARGB colour.
     */
    @Override
    public final int getColor(int plotIndex)
    {
        String parameterName;
        switch (plotIndex)
        {
            case 0:
                parameterName = "%K Color";
                break;
            case 1:
                parameterName = "%D Color";
                break;
            default:
                Log.e("SCXStochasticOscillatorIndicator", "aPlot index is out of range");
                return 0;
        }

        return ((Integer ) this.findParameter(parameterName).value).intValue();
    }

    /**
     * Out-of-range indexes log an error and give a width of 0.
     */
    @Override
    public final float getLineWidth(int plotIndex)
    {
        String parameterName;
        switch (plotIndex)
        {
            case 0:
                parameterName = "%K Line Width";
                break;
            case 1:
                parameterName = "%D Line Width";
                break;
            default:
                Log.e("SCXStochasticOscillatorIndicator", "aPlot index is out of range");
                return 0.0f;
        }

        // The value is cast to Float because addFloatItem stored it.
        return ((Float) this.findParameter(parameterName).value).floatValue();
    }

    /**
     * The name is built from seriesName plus ".%K" or ".%D". Out-of-range indexes log an error and
     * return an empty string.
     */
    @Override
    public final String getSeriesName(int plotIndex)
    {
        String suffix;
        switch (plotIndex)
        {
            case 0:
                suffix = ".%K";
                break;
            case 1:
                suffix = ".%D";
                break;
            default:
                Log.e("SCXStochasticOscillatorIndicator", "aPlot index is out of range");
                return "";
        }

        return UiUtils.appendTwo(new StringBuilder(), this.seriesName, suffix);
    }
}
