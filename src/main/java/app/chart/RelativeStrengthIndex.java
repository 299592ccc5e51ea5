/*
 * Computes the Relative Strength Index of the source's master series with Wilder-style smoothing,
 * moving the shared cursor to index bars. The first pass seeds average gain and loss at bar P+1
 * from the changes at bars 2 through P+1. Each later bar then blends the previous averages with
 * one new change. The cursor's position is reset to 1 at the end.
 */
package app.chart;

import app.util.UiUtils;

public final class RelativeStrengthIndex extends TechnicalIndicator {

	public RelativeStrengthIndex(int category) {
		super(category);
	}

	public int timePeriod;

	@Override
	public final void recalculate() {
		super.recalculate();

		// Returning here leaves output null, since super.recalculate cleared it.
		if (timePeriod == 0 || timePeriod > this.period) {
			UiUtils.logError("Invalid Period value ", timePeriod,
					"TARelativeStrengthIndex");
			return;
		}

		int signalPeriod = timePeriod;

		DataSeriesList d = source;

		ValueSeries series = (ValueSeries) (d).get(d.getMasterName());

		IndicatorCursor c = cursor;

		DataSeriesList data = new DataSeriesList();

		String rsName = "Indicator";

		rsName = rsName == "" ? "RelativeStrengthIndex" : rsName;

		int size = c.size;

		// An invalid period is only printed here; the calculation continues.
		if (signalPeriod <= 0 || signalPeriod > size)
			System.out
					.println("Index.RelativeStrengthIndex: Invalid Periods");

		ValueSeries rsi = new ValueSeries(size, rsName);

		// The arrays are sized size + 1 so bars can be indexed from 1.
		double[] cumRS = new double[size + 1];
		String[] tmpRS = new String[size + 1];
		double[] cumRSN = new double[size + 1];
		 
		String[] tmpRSN = new String[size + 1];

		double rsSum = 0, rsnSum = 0, rs = 0;
		double rsn = 0;
		c.position = 2;
		for (int m = 1; m < signalPeriod + 1; ++m) {

			if (series.valueAt(c.position) > series.valueAt(c.position - 1)) {
				rs = series.valueAt(c.position)
						- series.valueAt(c.position - 1);
				rsSum += rs;
				rsn = 0;
			} else if (series.valueAt(c.position) < series.valueAt(c.position - 1)) {
				rsn = series.valueAt(c.position - 1)
						- series.valueAt(c.position);
				rsnSum += rsn;

				rs = 0;

			} else {

				rs = rsn = 0;
			}

			c.advance();
		}
		// After P advances from 2 the position is P+2, so retreating puts the seed at bar P+1.
		c.retreat();

		double calc = rsSum / ((double) signalPeriod);
		try {
			cumRS[c.position] = calc;
		} catch (Exception e) {
		}

		calc = rsnSum / ((double) signalPeriod);
		try {
			cumRSN[c.position] = calc;
		} catch (Exception e) {
		}

		// For each i the position ends at i-1, so this loop fills bars P+2 through size, each from
		// the previous bar's averages.
		for (int i = signalPeriod + 3; i < size + 2; ++i) {
			if (i - signalPeriod > 0)
				c.position = (i - signalPeriod);
			// rs and rsn are reassigned on every pass, so only the change at bar i-1 feeds the
			// smoothing.
			for (int h = 1; h < signalPeriod + 1; ++h) {
				if (series.valueAt(c.position) > series.valueAt(c.position - 1)) {
					rs = series.valueAt(c.position)
							- series.valueAt(c.position - 1);
					rsn = 0;
				} else if (series.valueAt(c.position) < series
						.valueAt(c.position - 1)) {
					rsn = series.valueAt(c.position - 1)
							- series.valueAt(c.position);
					rs = 0;
				} else {
					rsn = rs = 0;
				}

				c.advance();
			}
			c.retreat();
			double val = ((cumRS[c.position - 1] * ((signalPeriod - 1)) + rs) / (double) signalPeriod);

			try {
				cumRS[c.position] = val;
			} catch (Exception e) {
			}

			val = ((cumRSN[c.position - 1] * ((double) signalPeriod - 1) + rsn) / (double) signalPeriod);
			try {
				cumRSN[c.position] = val;
			} catch (Exception e) {
			}
			// An average gain of 1 and loss of 0.5 give RS 2 and RSI 66.67. A zero loss yields 100
			// through infinity, and zero for both yields NaN.
			val = 100.0 - (100.0 / (1.0 + (cumRS[c.position] / cumRSN[c.position])));

			try {
				rsi.values[c.position] = val;
			} catch (Exception e) {

			}
		}

		cumRS = null;
		tmpRS = null;
		cumRSN = null;
		tmpRSN = null;
		c.position = 1;

		data.add(rsi);

		output = data;
	}

}
