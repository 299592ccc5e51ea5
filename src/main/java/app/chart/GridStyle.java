/*
 * Grid line options, each holding an int code from 0 to 3 in lineCount.
 */
package app.chart;

public enum GridStyle {
	GridNoLines(0),
	GridXLines(1), 
	GridYLines(2),
	GridLines(3);

	GridStyle(int value) {
		lineCount = value;
	}
	public int lineCount;
}
