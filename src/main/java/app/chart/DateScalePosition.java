/*
 * Where the date scale is drawn: none, bottom, top or both, with int codes 0 to 3.
 */
package app.chart;

public enum DateScalePosition {
	DATESCALEPOSITIONNONE(0),
	DATESCALEPOSITIONBOTTOM(1),
	DATESCALEPOSITIONTOP(2),
	DATESCALEPOSITIONBOTH(3);
	public int value;

	private DateScalePosition(final int i) {
		value = i;
	}

}
