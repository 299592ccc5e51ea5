/*
 * Integer codes for single and double chart types, with TYPES listing both in that order.
 */
package app.chart;

public final class ChartTypeConstants {

  public static final int TYPE_SINGLE = 1;
  public static final int TYPE_DOUBLE = 2;

  public static final int[] TYPES = { TYPE_SINGLE, TYPE_DOUBLE };
  
	protected ChartTypeConstants() {
	}

}
