/*
 * Computes a swing index series from Open, High, Low and Close. The static calculate walks the
 * shared cursor from position 2 to the end, works out a range term and a move term from price
 * differences at each position, and writes the scaled result there. The cursor position is changed
 * during the walk and set to 1 afterwards. A negative limit move value returns null before any
 * series is built.
 */
package app.chart;

public final class SwingIndex {
	
	public static DataSeriesList calculate(IndicatorCursor cursor, DataSeriesList source,
			double aLimitMoveValue, String aOutput) {
		DataSeriesList output = new DataSeriesList();
		double positiveDM = 0;
		double trueRange = 0;
		String outkey = "";
		// An empty output name selects the key SwingIndex.
		if (aOutput == "") {
			outkey = "SwingIndex";
		} else {
			outkey = aOutput;
		}
		int osize = cursor.size;
		if(aLimitMoveValue < 0)
		{
			// Invalid LimitMoveValue
			System.out.println("Index.SwingIndex: Invalid LimitMoveValue");
			return null;
		}
		ValueSeries ch = new ValueSeries(osize, outkey);
		// Position 1 has no earlier bar, so the walk starts at 2 and reads position-1 for the
		// previous open and close.
		cursor.position = 2;
		double PrevOpen  = 0.0f;
		double PrevHigh  = 0.0f;
		double PrevLow   = 0.0f;
		double PrevClose = 0.0f;
		double Open      = 0.0f;
		double High      = 0.0f;
		double Low       = 0.0f;
		double Close     = 0.0f;
		for (int i = 2; i < osize + 1; i++)
		{
			PrevOpen  = source.get("Open") .valueAt(cursor.position-1);
			Open      = source.get("Open") .valueAt(cursor.position);
			PrevHigh  = source.get("High") .valueAt(cursor.position);
			High      = source.get("High") .valueAt(cursor.position);
			PrevLow   = source.get("Low")  .valueAt(cursor.position);
			Low       = source.get("Low")  .valueAt(cursor.position);
			PrevClose = source.get("Close").valueAt(cursor.position-1);
			Close     = source.get("Close").valueAt(cursor.position);
			double HighClose = PrevHigh  - PrevClose;
			double LowClose  = PrevLow   - PrevClose;
			double OpenClose = PrevOpen  - PrevClose;
			double HighLow   = PrevHigh  - PrevLow;
			positiveDM = 0.0;
			// positiveDM takes the larger of the two absolute differences and stays 0 when they
			// are equal.
			if (Math.abs(HighClose) > Math.abs(LowClose)) {
				positiveDM = Math.abs(HighClose);
			} else if (Math.abs(LowClose) > Math.abs(HighClose)) {
				positiveDM = Math.abs(LowClose);
			}
			// When none of the three branches applies, for example on ties, trueRange keeps its
			// value from the previous bar, which is 0 on the first pass.
			if ((Math.abs(HighClose) > Math.abs(LowClose)) && (Math.abs(HighClose) > Math.abs(HighLow)))
			{
				// TR = high – prevClose - (low - closeprev)/2 + (closeprev - openprev)/4
				trueRange = Math.abs(HighClose) - Math.abs(LowClose) * 0.5 + Math.abs(OpenClose) * 0.25;
			} else if ((Math.abs(LowClose) > Math.abs(HighClose)) && (Math.abs(LowClose) > Math.abs(HighLow))) {
				// TR = low – prevClose - (high - closeprev)/2 + (closeprev - openprev)/4
				trueRange = Math.abs(LowClose) - Math.abs(HighClose) * 0.5 + Math.abs(OpenClose) *0.25;
			} else if ((Math.abs(HighLow) > Math.abs(HighClose)) && (Math.abs(HighLow) > Math.abs(LowClose))) {
				// TR = high – low + (closeprev - openprev)/4
				trueRange = Math.abs(HighLow) + Math.abs(OpenClose) *0.25;
			}
			// SI = 50* ((close - closeprev) + (close - open)/2 + (closeprev - openprev)/4)/TR * positiveDM/limitmovevalue
			try {
				// A trueRange or limit move value of 0 makes this a double division by zero. That
				// yields an infinite or NaN value, not an exception.
				ch.values[cursor.position] = ((PrevClose - PrevOpen) * 0.25 + ((Close - Open) * 0.5 + (Close - PrevClose))) * 50 / trueRange * positiveDM / aLimitMoveValue;
			} catch (Exception e) {
				// positions outside the series are skipped
			}
			cursor.advance();
		}
		cursor.position = 1;
		output.add(ch);
		return output;
	}
}
