/*
 * Builds a Bollinger Bands overlay for a chart, with three plots: median (0), top (1) and bottom
 * (2). recalculate fills the parameter list with default values. getOutputNames reads those
 * parameters back by title, runs a BollingerBands calculation over a copy of the chosen source
 * series, then adds the result to its panel. The getColor, getLineWidth and getSeriesName lookups
 * share that parameter list and the seriesName built in getOutputNames. So recalculate must run
 * first, and every title they look up must match one added there.
 */
package app.chart;

import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class BollingerBandsIndicator extends IndicatorBase {

    /**
     * Maps the plot index to the title of its colour parameter and unboxes that parameter's value
     * as an Integer. Any index other than 0, 1 or 2 is logged and gives 0.
     */
    @Override
    public final int getColor(int plot) {
        String title;
        switch (plot) {
            case 0:
                title = "Median Color";
                break;
            case 1:
                title = "Top Color";
                break;
            case 2:
                title = "Bottom Color";
                break;
            default:
                Log.e("SCXBollingerBandsIndicator", "aPlot index is out of range");
                return 0;
        }
        return (Integer) findParameter(title).value;
    }

    /**
     * Uses the same plot-index mapping as getColor but reads the Float line-width parameters. An
     * out-of-range index logs and returns 0.
     */
    @Override
    public final float getLineWidth(int plot) {
        String title;
        switch (plot) {
            case 0:
                title = "Median Line Width";
                break;
            case 1:
                title = "Top Line Width";
                break;
            case 2:
                title = "Bottom Line Width";
                break;
            default:
                Log.e("SCXBollingerBandsIndicator", "aPlot index is out of range");
                return 0;
        }
        return (Float) findParameter(title).value;
    }

    /**
     * Appends a plot suffix to the name built by getOutputNames. An out-of-range index returns an
     * empty string instead of a partial name.
     */
    @Override
    public final String getSeriesName(int plot) {
        String suffix;
        switch (plot) {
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
                Log.e("SCXBollingerBandsIndicator", "aPlot index is out of range");
                return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(seriesName);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        float deviation = (Float) findParameter("StandardDev").value;
        int maType = (Integer) findParameter("MA Type").value;

        // With the defaults from recalculate this starts "Bollinger Bands(20, 2.00, " and ends
        // with the text maTypeName returns for MA type 1; %.2f always prints two decimals.
        seriesName = String.format("Bollinger Bands(%d, %.2f, %s)",
                period, deviation, IndicatorBase.maTypeName(maType));

        Series source = (Series) findParameter("Series").value;
        int size = source.size();
        // The calculator is sized to the whole source series, so every bar of the source is copied
        // in before the bands are computed.
        BollingerBands bb = new BollingerBands(size);
        fillSeries(source, bb, "Source");
        // Period, deviation and MA type are assigned before recalculate so that the bands use the
        // current parameter values rather than the calculator's own.
        bb.timePeriod = period;
        bb.deviations = deviation;
        bb.maType = maType;
        bb.recalculate();
        computeResults(bb, period, period, source);
        addToPanel();
    }

    @Override
    public final void recalculate() {
        Series dataSerie = chart.getMasterDataSerie();
        PanelManager panels = chart.getChartPanels();
        Panel p = (Panel) panels.panels.get(0);
        description = "Bollinger Bands";
        // Replaces any earlier list, so every parameter returns to its default. Order matters only
        // for display, because lookups go by title.
        parameters = new ArrayList();
        parameters.add(IndicatorParam.ofSeries("Series", dataSerie));
        UiUtils.addIntItem("Period", 20, parameters);
        UiUtils.addFloatItem("StandardDev", 2.0f, parameters);
        parameters.add(IndicatorParam.ofInteger("MA Type", 1));
        parameters.add(IndicatorParam.ofPanel("Panel", p));
        // All three plots default to the same colour and a width of 2.0, and panel 0 of the chart
        // is the default target.
        UiUtils.addColoredItem(0, 0, 204, "Median Color", parameters);
        UiUtils.addFloatItem("Median Line Width", 2.0f, parameters);
        UiUtils.addColoredItem(0, 0, 204, "Top Color", parameters);
        UiUtils.addFloatItem("Top Line Width", 2.0f, parameters);
        UiUtils.addColoredItem(0, 0, 204, "Bottom Color", parameters);
        UiUtils.addFloatItem("Bottom Line Width", 2.0f, parameters);
    }
}
