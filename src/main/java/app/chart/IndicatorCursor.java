package app.chart;

/**
 * A 1-based bar position plus bar count; advance and retreat never move position to zero or below.
 */
public final class IndicatorCursor {

	public DataSeriesList dataSet;
	public int position;
	public int size;
	
	public final void advance() {
		int newPos = position + 1;
		if (newPos > 0)
			position = newPos;
	}

	public final void retreat() {
		int newPos = position - 1;
		if (newPos > 0)
			position = newPos;
	}
}
