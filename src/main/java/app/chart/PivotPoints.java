/*
 * Draws pivot points for a chosen series, based on the previous bar of the first panel's main
 * data. recalculate only builds the parameter list. getOutputNames reads the open, high, low and
 * close of the second-to-last bar and feeds them, with the chosen series, to a
 * PivotPointsIndicator, then adds its result to a panel. Every output line shares the one Color
 * and Line Width parameter.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class PivotPoints extends IndicatorBase {

    @Override
    public final void recalculate() {
        description = "Pivot Points";

        Series series = this.chart.getMasterDataSerie();

        Panel panel = (Panel) this.chart.getChartPanels().panels.get(0);

        ArrayList<IndicatorParam> parameters2 = new ArrayList<>();
        this.parameters = parameters2;

        IndicatorParam param = IndicatorParam.ofSeries("Series", series);
        parameters2.add(param);
        IndicatorParam param3 = IndicatorParam.ofPanel("Panel", panel);
        parameters2.add(param3);
        UiUtils.addColoredItem(204, 102, 0, "Color", parameters2);
        UiUtils.addFloatItem("Line Width", 1.0f, parameters2);
    }

    @Override
    public final void getOutputNames() {

        IndicatorParam param;

        // The first panel's first renderer must supply legend series in the order open, high,
        // low, close.
        BaseIndicatorRenderer renderer = (BaseIndicatorRenderer) ((Panel) chart.getChartPanels().panels.get(0)).series.get(0);
        List list = renderer.getLegendItems();
        Series s = (Series) list.get(0);
        // With fewer than two bars there is no previous bar, so nothing is built and the earlier
        // output stays.
        int size = s.size();

        if (size < 2) {
            return;
        }

        // values of the bar before the last one
        Series seriesO = (Series) list.get(0);
        // Index size - 2 is the bar before the last: with 50 bars, it is index 48.
        float o = seriesO.valueAt(size - 2);

        Series seriesH = (Series) list.get(1);
        float h = seriesH.valueAt(size - 2);

        Series seriesL = (Series) list.get(2);
        float l = seriesL.valueAt(size - 2);

        Series seriesC = (Series) list.get(3);
        float c = seriesC.valueAt(size - 2);

        this.seriesName = "Pivot Points";

        param = findParameter("Series");
        Series seriesA = (Series) param.value;
        // The indicator is sized to the chosen series, which may differ in length from the legend
        // series read above.
        int size2 = seriesA.size();

        // PivotPointsIndicator receives the values in this order: open, high, low, close.
        double a[] = new double[]{o, h, l, c};

        PivotPointsIndicator indicator = new PivotPointsIndicator(size2, a);

        fillSeries(seriesA, indicator, "Source");
        indicator.recalculate();

        computeResults(indicator, 0, 0, seriesA);

        addToPanel();
    }

    @Override
    public final float getLineWidth(int seriesIndex) {
        IndicatorParam param = findParameter("Line Width");
        return ((Float) param.value).floatValue();
    }

    @Override
    public final int getColor(int n) {
        IndicatorParam param = findParameter("Color");
        return (Integer) param.value;
    }

    @Override
    public final String getSeriesName(int n) {
        return this.seriesName;
    }
}
