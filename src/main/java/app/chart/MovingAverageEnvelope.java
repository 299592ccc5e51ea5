/*
 * Computes a moving average envelope: bands a fixed percentage above and below a moving average of
 * the source's master series. recalculate checks the period, the average type and the percentage.
 * It then builds the chosen average into a temporary series named Temp and walks the cursor from
 * position 1, writing the top and bottom bands. Finally it adds both bands to the average's series
 * list, removes Temp, and stores that list as output.
 */
package app.chart;

import android.util.Log;

public final class MovingAverageEnvelope extends TechnicalIndicator {
	public int timePeriod;
	public float deviations;
	public int maType;

	public MovingAverageEnvelope(int periods) {
		super(periods);
	}
	
	@Override
	public final String[] getOutputNames() {
		return new String[] { "Envelope Top", "Envelope Bottom" };
	}
	
	@Override
	public final void recalculate() {
		super.recalculate();

		// A zero timePeriod, or one above the base period, is logged and returns, leaving output as
		// it was.
		if (timePeriod == 0 || timePeriod > period) {
			Log.e("TAMovingAverageEnvelope", "Invalid period value " + timePeriod);
			return;
		}
		isValidMovingAverageType(maType);

		if (deviations < 0 || deviations > 100) {
			Log.e("TAMovingAverageEnvelope", "Invalid Standard Deviations value " + deviations +
					". Value should be in [0..100] range.");
			return;
		}

		// deviations is a percentage, so 10 becomes a shift of 0.1.
		double shift = (double) (this.deviations) / 100.0;
		ValueSeries dataSerie = this.source.get(this.source.getMasterName());

		IndicatorCursor cursor = this.cursor;
		int cursorSize = cursor.size;
		DataSeriesList sma;

		// Validate input parameters.
		if (maType <= 0 || maType > 7) {
			// Failing any of these checks leaves sma null, and output is then set to null instead
			// of being left unchanged.
			System.out
					.println("Bands.MovingAverageEnvelope: Invalid Moving Average Type");
			sma = null;
		} else if (timePeriod <= 0 || timePeriod > cursorSize) {
			System.out.println("Bands.MovingAverageEnvelope: Invalid Periods");
			sma = null;
		} else if (shift < 0 || shift > 100) {
			System.out.println("Bands.MovingAverageEnvelope: Invalid Shift");
			sma = null;
		} else {
			ValueSeries seriesTop = new ValueSeries(cursorSize, "Envelope Top");
			ValueSeries seriesBottom = new ValueSeries(cursorSize,
							"Envelope Bottom");

			// Codes 1 to 7 select simple, exponential, weighted, variable, double exponential,
			// triple exponential and Tillson averages. The variable average takes no period, and
			// Tillson uses a factor of 0.65.
			switch (maType) {
			case 1:
				sma = IndicatorFactory.simpleMovingAverage(cursor, dataSerie,
								timePeriod, "Temp");
				break;
			case 2:
				sma = IndicatorFactory.exponentialMovingAverage(cursor, dataSerie,
								timePeriod, "Temp");
				break;
			case 3:
				sma = IndicatorFactory.weightedMovingAverage(cursor, dataSerie,
								timePeriod, "Temp");
				break;
			case 4:
				sma = IndicatorFactory.variableMovingAverage(cursor,
								dataSerie, "Temp");
				break;
			case 5:
				DataSeriesList dsmaTmp = IndicatorFactory.doubleExponentialMovingAverage(cursor,
								dataSerie, timePeriod, "Temp");
				sma = dsmaTmp;
				break;
			case 6:
				sma = IndicatorFactory.createTema(cursor, dataSerie,
								timePeriod, "Temp");
				break;
			case 7:
				sma = IndicatorFactory.tillsonMovingAverage(cursor, dataSerie,
								timePeriod, 0.65, "Temp");
				break;
			default:
				sma = null;
				break;
			}

			// The loop reads and writes at cursor.position rather than at the loop counter, so the
			// cursor must start at 1; advance moves it on each pass.
			cursor.position = 1;

			for (int position = 1; position < (cursorSize + 1); position++) {
				double movingAverage = sma.getValue("Temp",
						cursor.position);
				// Top is MA*(1+shift) and bottom is MA*(1-shift). MA 100 with shift 0.1 gives
				// 110 and 90.
				double offset = movingAverage * shift;
				int indexT = cursor.position;
				double valueT = movingAverage + offset;
				try {
					// A write outside the series' array is caught and dropped, so that position
					// stays unset.
					seriesTop.values[indexT] = valueT;
				} catch (Exception e) {
				}

				double lowered = movingAverage - offset;
				int indexB = cursor.position;
				double valueB = lowered;
				try {
					seriesBottom.values[indexB] = valueB;
				} catch (Exception e) {
				}

				cursor.advance();
			}

			sma.add(seriesTop);
			sma.add(seriesBottom);
			sma.remove("Temp");
			// Rewinds the shared cursor to 1 for its next user.
			cursor.position = 1;
		}

		this.output = sma;
	}
}
