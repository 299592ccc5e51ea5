/*
 * PriceAlertListener whose constructor ignores its controller and which defines nothing further.
 */
package app.chart;

public final class ViewportLayoutHelper implements PriceAlertListener
{
    public ViewportLayoutHelper(StockChartController stockChartController) { }
}
