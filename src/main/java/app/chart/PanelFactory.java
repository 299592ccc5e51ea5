/*
 * Takes a chart view in its constructor but keeps nothing from it.
 */
package app.chart;

public final class PanelFactory {

    public PanelFactory(ChartView view) {
    }
}
