/*
 * Triangular moving average indicator. recalculate lays out default parameters: the master series,
 * period 14, the first chart panel, a color and a line width. getOutputNames reads them back by
 * name, runs a triangular average calculator over the series copied in as Source, and adds the
 * labelled result to the panel.
 */
package app.chart;

import java.util.ArrayList;
import app.util.UiUtils;

//TMA
public final class TriangularMovingAverage extends IndicatorBase {

    @Override
    public final void recalculate() {
      this.description="Triangular Moving Average";
      Series master_series=this.chart.getMasterDataSerie();
      Panel panel=(Panel)this.chart.getChartPanels().panels.get(0);
      this.parameters=new ArrayList();
      this.parameters.add(IndicatorParam.ofSeries("Series",master_series));
      UiUtils.addIntItem("Period",14,(ArrayList)this.parameters);
      this.parameters.add(IndicatorParam.ofPanel("Panel",panel));
      this.parameters.add(IndicatorParam.ofColor("Color", -65536));
      UiUtils.addFloatItem("Line Width",2.0F,(ArrayList)this.parameters);
   }

    @Override
    public final void getOutputNames() {
        int period = ((Integer) this.findParameter("Period").value).intValue();
        // With the default period the label reads TMA(14).
        this.seriesName = String.format("TMA(%d)", new Object[]{Integer.valueOf(period)});
        Series series = (Series) this.findParameter("Series").value;
        int size = series.size();
        TriangularMovingAverageIndicator triangular_moving_average = new TriangularMovingAverageIndicator(size);
        IndicatorBase.fillSeries(series, triangular_moving_average, "Source");
        triangular_moving_average.tmaPeriod = period;
        triangular_moving_average.recalculate();

        // Offsets are twice the period, 28 with the default.
        this.computeResults(triangular_moving_average, 2*period, 2*period, series);
        this.addToPanel();
    }
}
