/*
 * Detrended Price Oscillator chart indicator, set up in two phases. recalculate builds the
 * editable parameter list with its defaults. getOutputNames reads those parameters back by name,
 * copies the chosen series into a calculator, runs it and hands the result to the chart panel. The
 * parameter names must match in both methods, since findParameter looks them up by string.
 */
package app.chart;

import java.util.ArrayList;
import app.util.UiUtils;

//Det Price Osc
public final class DetrendedPriceOscillator extends IndicatorBase {

   @Override
   public final void recalculate() {
      this.description="Detrended Price Oscillator";
      Series master_series=this.chart.getMasterDataSerie();
      this.parameters=new ArrayList();
      ((ArrayList)this.parameters).add(IndicatorParam.ofSeries("Series",master_series));
      UiUtils.addIntItem("Period",14,(ArrayList)this.parameters);
      ((ArrayList)this.parameters).add(IndicatorParam.ofInteger("MA Type",1));
      ((ArrayList)this.parameters).add(IndicatorParam.ofPanel("Panel",null));
      ((ArrayList)this.parameters).add(IndicatorParam.ofColor("Color", -65536));
      UiUtils.addFloatItem("Line Width",2.0F,(ArrayList)this.parameters);
   }

    @Override
    public final void getOutputNames() {
        int period = ((Integer) this.findParameter("Period").value).intValue();
        int ma_type = ((Integer) this.findParameter("MA Type").value).intValue();
        this.seriesName = String.format("Det Price Osc(%d, %s)",
            period, IndicatorBase.maTypeName(ma_type));
        Series series = (Series) this.findParameter("Series").value;
        int size = series.size();

        DetrendedPriceOscillatorCalculator detrended_price_oscillator = new DetrendedPriceOscillatorCalculator(size);
        IndicatorBase.fillSeries(series, detrended_price_oscillator,"Source");
        detrended_price_oscillator.timePeriod=period;
        detrended_price_oscillator.maType=ma_type;
        detrended_price_oscillator.recalculate();

        // Both offsets are twice the period, 28 for the default period of 14.
        this.computeResults(detrended_price_oscillator, 2*period, 2*period, series);
        this.addToPanel();
    }
}
