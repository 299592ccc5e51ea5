/*
 * Named double array with one extra slot; valueAt returns -1 for any index outside the array.
 */
package app.chart;

public final class ValueSeries {

	public ValueSeries(int size, String name) {
		this.values = new double[size + 1];
		String[] labels = new String[size + 1];

		this.name = name;
		this.size = size;
	}

	public String name;
	public double[] values;
	public int size;

	public final double valueAt(int index) {
		try {
			return values[index];
		} catch (Exception e) {
			return -1;
		}
	}
}
