/*
 * Static indicator formulas over 1-based bar series. Each computes into new ValueSeries and wraps
 * every array write in a catch that drops writes outside the array. Each returns a fresh
 * DataSeriesList. Several reset the cursor's position to 1 so later users start from the first
 * bar.
 */
package app.chart;

import app.util.UiUtils;

public final class IndicatorCalculations {

	public static DataSeriesList computeMacd(IndicatorCursor c, ValueSeries series,
			int fn, int fp, int sp, int seriesIndex, String seriesName) {
		DataSeriesList data = new DataSeriesList();
		int size = c.size;

		ValueSeries macd = new ValueSeries(size, seriesName);
		DataSeriesList e1 = IndicatorFactory.movingAverage(c,
				series, fp, seriesIndex, "EMA");
		DataSeriesList e2 = IndicatorFactory.movingAverage(c,
				series, sp, seriesIndex, "EMA");
		// Bars 1 through size are visited. The value is the EMA over sp minus the EMA over fp.
		for (int i = 1; i < size + 1; ++i) {

			double value = (e2.getValue("EMA", i) - e1.getValue("EMA", i));
			try {
				macd.values[i] = value;
			} catch (Exception e) {
			}
		}
		data.add(macd);
		// The signal line is an EMA over fn of the difference series just built, named seriesName
		// plus "Signal".
		DataSeriesList sig = IndicatorFactory.movingAverage(c,
				macd, fn, seriesIndex, "EMA");
		ValueSeries sigS = (ValueSeries) sig.get("EMA");
		sigS.name = UiUtils.concatTwo(seriesName, "Signal");
		c.position = 1;
		data.add(sigS);
		sig.remove(seriesName + "Signal");

		return data;
	}

	public static DataSeriesList computeAroon(IndicatorCursor c, DataSeriesList d,
			int p1) {
		DataSeriesList data = new DataSeriesList();

		int size = c.size;

		ValueSeries aroonUp = new ValueSeries(size, "Aroon Up");
		ValueSeries aroonDown = new ValueSeries(size, "Aroon Down");
		ValueSeries aroonOsc = new ValueSeries(size, "Aroon Oscillator");
		// The loop stops after bar size, so a p1 beyond size writes nothing.
		for (int i = p1 + 1; i < size + 1; ++i) {
			int h = i, l = i;
			double highestH = d.getValue("High", i);
			double lowestL = d.getValue("Low", i);
			// Starting from bar i itself, this scans the p1 earlier bars. A strict comparison
			// keeps the first bar found among equal highs or lows.
			for (int j = i - p1; j != i; ++j) {
				if ((d.getValue("High", j) > highestH)) {
					highestH = d.getValue("High", j);
					h = j;
				}
				if ((d.getValue("Low", j) < lowestL)) {
					lowestL = d.getValue("Low", j);
					l = j;
				}
			}

			// With p1 14 and the highest high 3 bars back, this gives (14 - 3) / 14 * 100 = 78.57;
			// a high on bar i itself gives 100.
			double val = (((double) p1 - ((double) i - (double) h)) / (double) p1) * 100.0;
			try {
				aroonUp.values[i] = val;
			} catch (Exception e) {
			}

			val = (((double) p1 - ((double) i - (double) l)) / (double) p1) * 100.0;
			try {
				aroonDown.values[i] = val;
			} catch (Exception e) {
			}
			val = ((aroonUp.valueAt(i)) - (aroonDown.valueAt(i)));

			try {
				aroonOsc.values[i] = val;
			} catch (Exception e) {
			}
		}
		data.add(aroonUp);

		data.add(aroonDown);
		data.add(aroonOsc);

		return data;
	}

	public static DataSeriesList computeBullBearPower(IndicatorCursor c,
			DataSeriesList d, int p1, int idx) {
		DataSeriesList data = new DataSeriesList();
		int size = c.size;
		int period = p1;
		// A period of zero or less falls back to 13.
		if (period <= 0) {
			period = 13;
		}

		ValueSeries bull = new ValueSeries(size, "Bull Power");
		ValueSeries bear = new ValueSeries(size, "Bear Power");

		ValueSeries close = (ValueSeries) d.get("Close");
		ValueSeries hi = (ValueSeries) d.get("High");
		ValueSeries lo = (ValueSeries) d.get("Low");

		DataSeriesList ret = IndicatorFactory.movingAverage(c,
				close, period, idx, "ema");

		ValueSeries ema = (ValueSeries) ret.get("ema");

		for (int i = period + 1; i < size + 1; ++i) {
			// Bull power is high minus EMA, and bear power is EMA minus low. For high 105, EMA 100
			// and low 98 they are 5 and 2.
			double val = hi.valueAt(i) - ema.valueAt(i);
			try {
				bull.values[i] = val;
			} catch (Exception e) {
			}

			val = ema.valueAt(i) - lo.valueAt(i);
			try {
				bear.values[i] = val;
			} catch (Exception e) {
			}
		}
		 
		ret.remove("ema");
		data.add(bull);
		data.add(bear);
		return data;
	}

	public static DataSeriesList computeTrueRange(IndicatorCursor c, DataSeriesList d,
			String seriesName) {
		DataSeriesList data = new DataSeriesList();

		int size = c.size;
		ValueSeries val = new ValueSeries(size, seriesName);
		c.position = 2;
		// The loop starts at bar 2 because each bar needs the previous close.
		for (int i = 2; i < size + 1; ++i) {

			double dh_dl = d.getValue("High", i) - d.getValue("Low", i);
			double dh_cp = Math.abs(d.getValue("High", i)
					- d.getValue("Close", i - 1));
			double dl_cp = Math.abs(d.getValue("Close", i - 1)
					- d.getValue("Low", i));

			// True range is the largest of high minus low (floored at 0) and the two gaps to the
			// previous close. For H 10, L 8 and previous close 11 the candidates are 2, 1 and 3,
			// so tr is 3.
			double tr = dh_dl > 0.0 ? dh_dl : 0.0;

			tr = dh_cp > tr ? dh_cp : tr;

			tr = dl_cp > tr ? dl_cp : tr;
			try {
				val.values[i] = tr;
			} catch (Exception e) {

			}

		}
		val.name = seriesName;
		c.position = 1;
		data.add(val);

		return data;
	}

}
