package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-line indicator: plot 0 is the top band and plot 1 the bottom, each with its own color and
 * width.
 */
public final class PrimeNumberBandsIndicator extends IndicatorBase {

    @Override
    public void getOutputNames() {
        // Parameters setup

        this.seriesName = "Prime Num Bands";

        final String symbol = this.findParameter("Symbol").value.toString();

        final TimedPointSeries series = this.chart.findDataSeriesByField(symbol,
                PriceField.CLOSE);

        final int size = series.size();

        final PrimeNumberBands indicator = new PrimeNumberBands(size);

        this.fillOhlcSeries(symbol, indicator);

        indicator.recalculate();

        // Takes no period, so there is no look-back or look-forward.
        final int lookBack = 0;
        final int lookForward = 0;

        this.computeResults(indicator, lookBack, lookForward, series);

        this.addToPanel();
    }

    /**
     * Returns plot 0 or 1's color; other indices log and return 0, a fully transparent ARGB value.
     */
    @Override
    public int getColor(final int plot) {
        final int color;

        final IndicatorParam param;

        // Plot numbering must match getLineWidth and getSeriesName.
        if (plot == 0) {
            param = this.findParameter("Top Color");
        }
        else if (plot == 1) {
            param = this.findParameter("Bottom Color");
        }
        else {
            Log
                    .e("SCXPrimeNumberBandsIndicator",
                            "aPlot index is out of range");
            return 0;
        }

        // The stored value must be an Integer, or this cast throws.
        color = ((Integer) param.value).intValue();

        return color;
    }

    @Override
    public void recalculate() {
        final String symbol = this.chart.getMasterSymbol();
        final List panelList = this.chart.getChartPanels().panels;

        // The first panel is the default; an empty panel list throws IndexOutOfBoundsException.
        final Panel panel = (Panel) panelList.get(0);
        this.description = "Prime Number Bands";
        this.parameters = new ArrayList();

        UiUtils.addStringItem("Symbol", symbol, this.parameters);
        this.parameters.add(IndicatorParam.ofPanel("Panel", panel));
        // -65536 is opaque red (Color.RED); -16711936 below is opaque green (Color.GREEN).
        this.parameters.add(IndicatorParam
                .ofColor("Top Color", -65536));
        // Parameter names must match the lookups in the getters below.
        UiUtils.addFloatItem("Top Line Width", 2.00f, this.parameters);
        this.parameters.add(IndicatorParam
                .ofColor("Bottom Color", -16711936));
        UiUtils.addFloatItem("Bottom Line Width", 2.00f, this.parameters);


    }

    @Override
    public float getLineWidth(final int plot) {
        final float width;

        final IndicatorParam param;

        if (plot == 0) {
            param = this.findParameter("Top Line Width");
        }
        else if (plot == 1) {
            param = this.findParameter("Bottom Line Width");
        }
        else {
            Log.e("SCXPrimeNumberBandsIndicator",
                    "aPlot index is out of range");
            return 0;
        }

        // The stored value must be a Float, or this cast throws.
        width = ((Float) param.value).floatValue();

        return width;
    }

    @Override
    public String getSeriesName(final int plot) {
        final String name;

        final String suffix;

        if (plot == 0) {
            suffix = ".Top";
        }
        else if (plot == 1) {
            suffix = ".Bottom";
        }
        else {
            // Out-of-range plots get an empty name.
            Log
                    .e("SCXPrimeNumberBandsIndicator",
                            "aPlot index is out of range");
            return "";
        }
        // The name joins seriesName with the plot's suffix.
        name = UiUtils.appendTwo(new StringBuilder(), this.seriesName, suffix);

        return name;
    }
}
