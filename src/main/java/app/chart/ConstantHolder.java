/*
 * Holds the constant ONE, set to 1 in a static initializer.
 */
package app.chart;

final public class ConstantHolder {
	public static final int ONE;
	protected ConstantHolder() {
	}
	static {
		ONE = 1;
	}
}
