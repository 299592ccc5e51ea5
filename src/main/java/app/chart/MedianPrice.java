/*
 * Median Price indicator. recalculate stores defaults taken from the chart: the master symbol, the
 * first panel, a color and a line width. getOutputNames uses the stored symbol to feed that
 * symbol's price series into a median price calculator and adds the result to the panel.
 */
package app.chart;

import java.util.ArrayList;
import app.util.UiUtils;

public final class MedianPrice extends IndicatorBase {

   @Override
   public final void recalculate() {
      String symbol = this.chart.getMasterSymbol();
      Panel panel = (Panel) this.chart.getChartPanels().panels.get(0);
      this.description="Median Price";
      this.parameters=new ArrayList();
      UiUtils.addStringItem("Symbol",symbol,(ArrayList)this.parameters);
      ((ArrayList)this.parameters).add(IndicatorParam.ofPanel("Panel",panel));
      ((ArrayList)this.parameters).add(IndicatorParam.ofColor("Color", -65536));
      UiUtils.addFloatItem("Line Width",2.0F,(ArrayList)this.parameters);
   }

   @Override
    public final void getOutputNames() {
        this.seriesName = "Median Price";
        String symbol = this.findParameter("Symbol").value.toString();
        // The close series only supplies the size and the series for computeResults; the
        // indicator's input comes from fillOhlcSeries.
        TimedPointSeries series = this.chart.findDataSeriesByField(symbol, PriceField.CLOSE);
        int size = series.size();
        MedianPriceIndicator median_price = new MedianPriceIndicator(size);
        this.fillOhlcSeries(symbol, median_price);
        median_price.recalculate();

        // Passes zero for both offsets, since this indicator has no period parameter.
        this.computeResults(median_price, 0, 0, series);
        this.addToPanel();
    }
}
