/*
 * Computes a detrended price oscillator over the source's master series. recalculate runs the base
 * step, checks timePeriod, builds the moving average chosen by maType, then writes price minus a
 * lagged average value into a new series. The shared cursor is moved to timePeriod+1, advanced
 * once per output bar and reset to 1 at the end. Only the DPO series is published.
 */
package app.chart;

import app.util.UiUtils;

final public class DetrendedPriceOscillatorCalculator extends TechnicalIndicator {
	/**
	 * Length passed to the moving average; it also sets the lag of timePeriod/2+1 bars used in the
	 * subtraction.
	 */
	public int timePeriod;
	/**
	 * Selects the moving average by the codes 1 to 7 in the switch below.
	 */
	public int maType;

	public DetrendedPriceOscillatorCalculator(int periods) {
		super(periods);
	}
	
	@Override
	public final void recalculate() {
		super.recalculate();
		// A zero timePeriod, or one above the base period, is logged and returns, leaving output as
		// it was.
		if (timePeriod == 0 || timePeriod > period) {
			UiUtils.logError("Invalid period value ", timePeriod, "TADetrendedPriceOscillator");
			return;
		}
		isValidMovingAverageType(maType);
		// Both the price term and the moving-average input come from this master series.
		ValueSeries dataSerie = this.source.get(this.source.getMasterName());

		String outputName = "Indicator";
		// Calculate time-series.
		IndicatorCursor cursor = this.cursor;
		DataSeriesList dsma = new DataSeriesList();
		DataSeriesList sma = new DataSeriesList();
		if (outputName == "") {
			outputName = "DetrendedPriceOscillator";
		}
		int cursorSize = cursor.size;
		// Positions 0 to timePeriod are never written by this method.
		ValueSeries dpo = new ValueSeries(cursorSize, outputName);

		// 1 SMA, 2 EMA, 3 WMA, 4 smoothed (ignores timePeriod), 5 DEMA, 6 TEMA, 7 T3 with factor
		// 0.65. Other types keep the empty store.
		switch (maType) {
		case 1:
			sma = IndicatorFactory.simpleMovingAverage(cursor, dataSerie, timePeriod, "MA");
			break;
		case 5:
			sma = IndicatorFactory.doubleExponentialMovingAverage(cursor, dataSerie, timePeriod, "MA");
			break;
		case 4:
			sma = IndicatorFactory.variableMovingAverage(cursor, dataSerie, "MA");
			break;
		case 2:
			sma = IndicatorFactory.exponentialMovingAverage(cursor, dataSerie, timePeriod, "MA");
			break;
		case 6:
			sma = IndicatorFactory.createTema(cursor, dataSerie, timePeriod, "MA");
			break;
		case 3:
			sma = IndicatorFactory.weightedMovingAverage(cursor, dataSerie, timePeriod, "MA");
			break;
		case 7:
			sma = IndicatorFactory.tillsonMovingAverage(cursor, dataSerie, timePeriod, 0.65, "MA");
			break;
		default:
			break;
		}

		// Positions timePeriod+1 to cursorSize get price minus the MA read timePeriod/2+1 earlier.
		// With timePeriod 20, position 21 uses the MA at 10.
		int maIndex = timePeriod + 1;

		if (maIndex > 0) {
			cursor.position = maIndex;
		}
		// The counter only bounds the iterations (cursorSize - timePeriod of them). The written
		// index is read from cursor.position, so it depends on advance() keeping step with the
		// counter.
		int maLimit = cursorSize + 1;

		for (int ma = maIndex; ma < maLimit; ma++) {
			int dpoIndex = cursor.position;
			// Integer division sets the lag. timePeriod 5 gives 5/2+1 = 3, so position 6 subtracts
			// the MA at 3.
			double dpoValue = dataSerie.valueAt(dpoIndex) - sma.getValue("MA", cursor.position - (timePeriod / 2 + 1));
			try {
				dpo.values[dpoIndex] = dpoValue;
			} catch (Exception e) {
			}
			cursor.advance();
		}

		// The cursor goes back to 1, and only the DPO series goes into output; the MA store is
		// dropped.
		cursor.position = 1;
		dsma.add(dpo);
		this.output = dsma;
	}
}
