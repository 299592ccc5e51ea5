/*
 * Fits a least-squares line over a sliding window of period values and produces four series,
 * Slope, Intercept, Forecast and RSquared, each sized to the cursor. For each end index i from
 * period to size, the window is read through the cursor and x runs from 1 to period. The fit is
 * stored at i, and the cursor is left at 1.
 */
package app.chart;

public final class LinearRegression {
    public static DataSeriesList linearRegression(IndicatorCursor seriesCursor, ValueSeries valueSeries, int period) {
        double[] inVals = new double[0];
        DataSeriesList store = new DataSeriesList();
        int size = seriesCursor.size;
        ValueSeries slope = new ValueSeries(size, "Slope");
        ValueSeries intercept = new ValueSeries(size, "Intercept");
        ValueSeries forecast = new ValueSeries(size, "Forecast");
        ValueSeries r2 = new ValueSeries(size, "RSquared");
        seriesCursor.position = 1;
        int i = period;
        while (i < size + 1) {
            double[] outVals = new double[(period + 1)];
            for (int i2 = 0; i2 < inVals.length; i2++) {
                outVals[i2] = inVals[i2];
            }
            int st = i - period + 1;
            if (st > 0) {
                seriesCursor.position = st;
            }
            for (int j = 1; j < period + 1; j++) {
                outVals[j] = valueSeries.valueAt(seriesCursor.position);
                seriesCursor.advance();
            }
            if (i > 0) {
                seriesCursor.position = i;
            }
            // Example with period 3 and window values 10, 12, 14: sx is 6, sxx 14, sy 36 and sxy
            // 76. That gives sxy1 4 and sx2 2, so the slope is 2, the intercept 12-4=8, the
            // forecast 3*2+8=14 and rSquared 16/(2*8)=1.
            double sxy = 0.0d;
            double sx = 0.0d;
            double sy = 0.0d;
            double sxx = 0.0d;
            double syy = 0.0d;
            for (int j = 1; j < period + 1; j++) {
                double x = (double) j;
                sx += x;
                sy += outVals[j];
                sxx += (double) (j * j);
                syy = (outVals[j] * outVals[j]) + syy;
                sxy = (outVals[j] * x) + sxy;
            }
            double n = (double) period;
            double sxy1 = sxy - ((sx * sy) / n);
            double sx2 = sxx - ((sx * sx) / n);
            double slopeValue = sxy1 / sx2;
            double interceptValue = ((1.0d / n) * sy) - ((sx / n) * slopeValue);
            double forecastValue = (n * slopeValue) + interceptValue;
            // A flat window makes both numerator and denominator zero, so rSquared is NaN; a
            // period of 1 makes sx2 zero.
            double rSquared = (sxy1 * sxy1) / (sx2 * (syy - ((sy * sy) / n)));
            // The first full window, where i equals period, is computed but not stored; writes
            // beyond the arrays are dropped by the empty catch blocks.
            if (i > period) {
                try {
                    slope.values[i] = slopeValue;
                } catch (Exception e) {
                }
                try {
                    intercept.values[i] = interceptValue;
                } catch (Exception e2) {
                }
                try {
                    forecast.values[i] = forecastValue;
                } catch (Exception e3) {
                }
                try {
                    r2.values[i] = rSquared;
                } catch (Exception e4) {
                }
            }
            seriesCursor.advance();
            i++;
            inVals = outVals;
        }
        store.add(slope);
        store.add(intercept);
        store.add(forecast);
        store.add(r2);
        seriesCursor.position = 1;
        return store;
    }
}
