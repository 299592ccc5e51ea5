/*
 * Computes a forecast oscillator over a chosen series and adds it to a chart panel. recalculate
 * builds the parameter list with defaults: the chart's master series, period 14, the chart's first
 * panel, red, and line width 2. getOutputNames reads the period and series back from that list by
 * name and builds the label. It then fills a ForecastOscillatorIndicator with the source values,
 * runs it, and hands the results to computeResults before adding the output to the panel.
 */
package app.chart;

import app.util.UiUtils;

import java.util.ArrayList;

public final class ChandeForecastOscIndicator
        extends IndicatorBase
{
    @Override
    public final void getOutputNames()
    {
        int period = ((Integer ) this.findParameter("Period").value).intValue();
        this.seriesName = String.format("Chande Forecast Osc(%d)", new Object[]{
                Integer.valueOf(period),
        });
        Series source = (Series ) this.findParameter("Series").value;
        int count = source.size();
        // The oscillator is sized to the source length, so each input bar has a matching output
        // slot.
        ForecastOscillatorIndicator oscillator = new ForecastOscillatorIndicator(count);
        // The source values are copied into the "Source" input before the period is set and
        // recalculate runs.
        IndicatorBase.fillSeries(source, oscillator, "Source");
        oscillator.timePeriod = period;
        oscillator.recalculate();
        this.computeResults(oscillator, period, period, source);
        this.addToPanel();
    }

    @Override
    public final void recalculate()
    {
        this.description = "Chande Forecast Oscillator";
        Series master = this.chart.getMasterDataSerie();
        // The default panel is the chart's first panel, at index 0.
        Panel panel = (Panel) this.chart.getChartPanels().panels.get(0);
        this.parameters = new ArrayList<IndicatorParam>();
        IndicatorParam seriesParam = IndicatorParam.ofSeries("Series", master);
        this.parameters.add(seriesParam);
        UiUtils.addIntItem("Period", 14, this.parameters);
        IndicatorParam panelParam = IndicatorParam.ofPanel("Panel", panel);
        this.parameters.add(panelParam);
        // The colour is packed ARGB, so 0xffff0000 is opaque red.
        this.parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);
    }
}
