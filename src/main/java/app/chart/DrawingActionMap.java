/*
 * A static table mapping ChartConstants type values to action numbers, stored at the type value
 * minus one.
 */
package app.chart;

public final class DrawingActionMap {
	
	public static final int[] actionIndexMap = new int[ChartConstants.typeValues.clone().length];
	
	static {
		try {actionIndexMap[ChartConstants.typeOne - 1] = 1;} catch (NoSuchFieldError e) {}
		try {actionIndexMap[ChartConstants.typeTwo - 1] = 2;} catch (NoSuchFieldError e) {}
	}

}
