/*
 * Computes the mass index into one output series named "Indicator", once High and Low exist and
 * massPeriod is valid. Failed checks log and leave output unchanged, while a period beyond the bar
 * count makes output null. It moves the shared cursor alongside the helper calls and resets it to
 * 1 at the end.
 */
package app.chart;

import android.util.Log;

/**
 * Mass Index: sum over the period of EMA(High - Low, 9) / EMA(EMA(High - Low, 9), 9).
 */
public final class MassIndexIndicator extends TechnicalIndicator {

  public int massPeriod;

  public MassIndexIndicator(int idIndicator) {
    super(idIndicator);
  }

  @Override
  public final void recalculate() {
		super.recalculate();
		if (source.get("High") == null) {
			String error = "Data series 'High' not found.";
			Log.e("TAMassIndex", error);
			return;
		}
		if (source.get("Low") == null) {
			String error = "Data series 'Low' not found.";
			Log.e("TAMassIndex", error);
			return;
		}
		int period = this.massPeriod;
		if (period < 4 || period > this.period) {
			String error = "Invalid period value " + period + ". Minimum value should be 4";
	    Log.e("TAMassIndex", error);
	    return;
		}
	DataSeriesList series = this.source;
	// get data series
	IndicatorCursor cursor = this.cursor;
	final DataSeriesList input = series;
	String inputSerieName = "Indicator";
	DataSeriesList massIndexSeries = null;
	String HML_SERIE = "HML";
	String EMA_SERIE = "EMA";
	// use a default name when no output name is given, then create a blank data series list
	if (inputSerieName == "") {
		inputSerieName = "MassIndex";
	}
	massIndexSeries = new DataSeriesList();

	int outputSize = cursor.size;
	// Check passed parameters for validity.
	if (period > 0 && period <= outputSize) {
		ValueSeries dataSerie = new ValueSeries(outputSize, inputSerieName);

		final DataSeriesList hmlSeries = IndicatorMath.highMinusLow(cursor, input, HML_SERIE);
		final DataSeriesList emaSeries = IndicatorFactory.exponentialMovingAverage(cursor,
				hmlSeries.get(HML_SERIE), 9, EMA_SERIE);
		// Both EMA lists name their series "EMA" but are separate lists, so each lookup reads its
		// own smoothing stage.
		final DataSeriesList emaEmaSeries = IndicatorFactory.exponentialMovingAverage(cursor,
				emaSeries.get(EMA_SERIE), 9, EMA_SERIE);

		int startIndex = 1;
		// set index before starting loop
		int startOutputIdx = period * 2 + startIndex;

		if (startOutputIdx > 0) {
			cursor.position = startOutputIdx;
		}
		int integerIndex = startOutputIdx;
		// Each pass sums ratios at positions integerIndex − period through integerIndex − 1 and
		// stores at the last; with period 9 the first pass is 19, summing 10 to 18 into slot 18.
		while (integerIndex < outputSize + startIndex + 1) {
			double sum = 0.0d;
			int subIndex = integerIndex - period;
			if (subIndex > 0) {
				cursor.position = subIndex;
			}

			for (int i = startIndex; i < period + startIndex; i++) {
				sum += emaSeries.getValue(EMA_SERIE, cursor.position) / emaEmaSeries.getValue(EMA_SERIE, cursor.position);
				cursor.advance();
			}

			// The inner loop ends one past the window, so this steps back onto its last bar before
			// storing.
			cursor.retreat();
			double result = sum;
			// A write past the end of the values array is dropped by the catch.
			try {
				dataSerie.values[cursor.position] = result;
      } catch(final Exception cause) {
      	
      }
			cursor.advance();
			integerIndex++;
		}
		cursor.position = startIndex;
		massIndexSeries.add(dataSerie);
	} else {
		// Reached only when period exceeds the bar count; output then becomes null rather than an
		// empty list.
		System.out.println("Index.MassIndex: Invalid Periods");
		massIndexSeries = null;
	}
	output = massIndexSeries;
	}

}
