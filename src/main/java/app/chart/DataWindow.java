/*
 * Start index and entry count of the range that series queries read.
 */
package app.chart;

public final class DataWindow {
	public int start;
	public int length;
}
