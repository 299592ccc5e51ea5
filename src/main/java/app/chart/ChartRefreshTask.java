package app.chart;

import java.util.Iterator;

/**
 * Updates the indicators, re-scales the value axes of all panels but the first and refreshes the layout.
 */
public final class ChartRefreshTask implements Runnable {
    public final StockChartController chart;

    public ChartRefreshTask(StockChartController chart) {
        this.chart = chart;
    }

    @Override
    public void run() {
        // Indicators are updated first, so the axes re-range over the new values.
        chart.chartView2.updateIndicators();
        int i = 0;
        for (Iterator iterator = chart.chartView2.getChartPanels().panels.iterator(); iterator.hasNext(); i++) {
            Panel panel = (Panel)iterator.next();
            // The first panel is skipped and keeps its own scaling.
            if (i != 0){
                ValueAxis axis = panel.priceAxis;
                axis.autoRange();
                axis.updateScale();
                // Auto-scaling is switched off after the fit, so the range stays fixed until the
                // next run.
                axis.autoScale = false;
            }
        }
        chart.chartView2.refreshLayout();
    }
}
