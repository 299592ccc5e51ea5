/*
 * Implements ChartListener; the constructor accepts a chart layout but keeps none of it.
 */
package app.chart;

import app.chart.view.ChartLayout;

public final class ChartBinding implements ChartListener {
	public ChartBinding(final ChartLayout chartView) {
	}
}
