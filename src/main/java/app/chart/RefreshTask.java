/*
 * A Runnable that refreshes the controller's chart layout. When force is set, it first updates the
 * chart's indicators.
 */
package app.chart;

public final class RefreshTask implements Runnable {
    public final StockChartController owner;
    public final boolean force;

    public RefreshTask(StockChartController controller, boolean force) {
        super();

        this.owner = controller;
        this.force = force;
    }

    @Override
    public final void run() {
        if (force) {
            owner.chartView2.updateIndicators();
        }

        owner.chartView2.refreshLayout();
    }
}
