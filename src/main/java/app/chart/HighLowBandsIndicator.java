/*
 * Sets up and builds the High/Low Bands indicator, which has three plots: Median, Top and Bottom.
 * recalculate fills in default parameters: the master symbol, period 14, the first chart panel,
 * and a colour and line width for each plot. getOutputNames reads them back, runs a HighLowBands
 * calculation over the symbol's OHLC series, hands the results to computeResults and adds the
 * indicator to the panel. The getters map plot indices 0 to 2 to a suffix or parameter.
 */
package app.chart;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;

import app.util.UiUtils;

public final class HighLowBandsIndicator extends IndicatorBase {
    @Override
    public final void getOutputNames() {
        // The casts here must match the types added in recalculate: Integer for Period and
        // colours, Float for widths.
        int period = ((Integer) findParameter("Period").value).intValue();
        // For period 14 the name becomes "High/Low Bands(14)", which getSeriesName passes on with
        // each plot's suffix.
        seriesName = String.format("High/Low Bands(%d)", Integer.valueOf(period));
        String symbol = findParameter("Symbol").value.toString();
        // The close series sets the size of the calculation and is handed to computeResults.
        TimedPointSeries source = chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = source.size();
        HighLowBands indicator = new HighLowBands(size);
        fillOhlcSeries(symbol, indicator);
        // The period must be set after fillOhlcSeries and before recalculate, or the calculation won't
        // use it.
        indicator.bandPeriod = period;
        indicator.recalculate();
        computeResults(indicator, period, period, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        Panel panel = (Panel) chart.getChartPanels().panels.get(0);
        String symbol = chart.getMasterSymbol();
        description = "High/Low Bands";
        parameters = new ArrayList();
        // These names are the keys that findParameter looks up in the other methods, so a rename
        // has to be made in both places.
        UiUtils.addStringItem("Symbol", symbol, parameters);
        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", panel));
        parameters.add(IndicatorParam.ofColor("Median Color", Color.RED));
        UiUtils.addFloatItem("Median Line Width", 2.0F, parameters);
        parameters.add(IndicatorParam.ofColor("Top Color", Color.GREEN));
        UiUtils.addFloatItem("Top Line Width", 2.0F, parameters);
        parameters.add(IndicatorParam.ofColor("Bottom Color", Color.BLUE));
        UiUtils.addFloatItem("Bottom Line Width", 2.0F, parameters);
    }

    @Override
    public final String getSeriesName(int index) {
        String suffix;
        switch (index) {
            case 0:
                suffix = ".Median";
                break;
            case 1:
                suffix = ".Top";
                break;
            case 2:
                suffix = ".Bottom";
                break;
            default:
                // Any index other than 0, 1 and 2 logs an error; getSeriesName then returns an
                // empty string, getColor returns 0 and getLineWidth returns 0.
                Log.e("SCXHighLowBandsIndicator", "aPlot index is out of range");
                return "";
        }
        return UiUtils.appendTwo(new StringBuilder(), seriesName, suffix);
    }

    @Override
    public final int getColor(int index) {
        String name;
        switch (index) {
            case 0:
                name = "Median Color";
                break;
            case 1:
                name = "Top Color";
                break;
            case 2:
                name = "Bottom Color";
                break;
            default:
                Log.e("SCXHighLowBandsIndicator", "aPlot index is out of range");
                return 0;
        }
        return ((Integer) findParameter(name).value).intValue();
    }

    @Override
    public final float getLineWidth(int index) {
        String name;
        switch (index) {
            case 0:
                name = "Median Line Width";
                break;
            case 1:
                name = "Top Line Width";
                break;
            case 2:
                name = "Bottom Line Width";
                break;
            default:
                Log.e("SCXHighLowBandsIndicator", "aPlot index is out of range");
                return 0.0f;
        }
        return ((Float) findParameter(name).value).floatValue();
    }
}
