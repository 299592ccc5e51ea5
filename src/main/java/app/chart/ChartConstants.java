/*
 * Named int codes 1 and 2, with typeValues listing both.
 */
package app.chart;

public final class ChartConstants {
	public static final int typeOne = 1;
	public static final int typeTwo = 2;
	public static final int[] typeValues = new int[] { 1, 2 };
	protected ChartConstants() { }
}
