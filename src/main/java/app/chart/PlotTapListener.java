package app.chart;

/**
 * Marker for a listener that ChartView only stores.
 */
public interface PlotTapListener {
}
