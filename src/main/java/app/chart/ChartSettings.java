/*
 * Settings type that adds nothing to what ChartFormatHolder supplies.
 */
package app.chart;

public final class ChartSettings extends ChartFormatHolder {
}
