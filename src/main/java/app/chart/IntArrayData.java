/*
 * Adds a public int array to ChartFormatHolder, with no logic of its own.
 */
package app.chart;

public final class IntArrayData extends ChartFormatHolder {
    public int[] values;
}
