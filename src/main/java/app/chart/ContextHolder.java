/*
 * Holds a StockChartController as a DrawingListener, in a final delegate field set once at
 * construction.
 */
package app.chart;

public final class ContextHolder
    implements DrawingListener
{

    public final StockChartController delegate;

    public ContextHolder(StockChartController stockchartcontroller)
    {
        delegate = stockchartcontroller;
    }
}
