package app.chart;

/**
 * Moving averages of one series. Each returns a list holding one series of cursor.size values
 * named by the last argument, indexed 1 through size like ValueSeries. Window averages start at
 * bar period and leave earlier bars 0; the recursive ones (exponential, Wilder, variable, VIDYA)
 * start from the first value at bar 1. The cursor is left at 1.
 */
public final class IndicatorFactory {

    /**
     * By type code: 1 simple, 2 exponential, 3 time series, 4 variable (no period), 5 triangular,
     * 6 weighted, 7 VIDYA with factor 0.65. Any other code gives an empty list.
     */
    public static DataSeriesList movingAverage(IndicatorCursor c, ValueSeries s, int period, int maType, String name) {
        switch (maType) {
            case 1:
                return simpleMovingAverage(c, s, period, name);
            case 2:
                return exponentialMovingAverage(c, s, period, name);
            case 3:
                return timeSeriesMovingAverage(c, s, period, name);
            case 4:
                return variableMovingAverage(c, s, name);
            case 5:
                return triangularMovingAverage(c, s, period, name);
            case 6:
                return weightedMovingAverage(c, s, period, name);
            case 7:
                return variableIndexDynamicAverage(c, s, period, 0.65, name);
            default:
                return new DataSeriesList();
        }
    }

    public static DataSeriesList simpleMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        return result(c, sma(values(c, s), period, 1), name);
    }

    /** Factor 2 / (period + 1), seeded with the value at bar 1. */
    public static DataSeriesList exponentialMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        return result(c, ema(values(c, s), period), name);
    }

    /** Linear weights, the newest bar weighing period. */
    public static DataSeriesList weightedMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        return result(c, wma(values(c, s), period, 1), name);
    }

    /** The end point of the least-squares line through the last period bars. */
    public static DataSeriesList timeSeriesMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        double[] x = values(c, s);
        double[] y = new double[x.length];
        double sx = period * (period + 1) / 2.0;
        double sxx = period * (period + 1) * (2 * period + 1) / 6.0;
        double den = period * sxx - sx * sx;
        for (int i = period; i < x.length; i++) {
            double sy = 0, sxy = 0;
            for (int j = 1; j <= period; j++) {
                sy += x[i - period + j];
                sxy += j * x[i - period + j];
            }
            double slope = den == 0 ? 0 : (period * sxy - sx * sy) / den;
            y[i] = (sy - slope * sx) / period + slope * period;
        }
        return result(c, y, name);
    }

    /** A simple average of a simple average; the two windows span period bars together. */
    public static DataSeriesList triangularMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        int first = (period + 2) / 2;
        return result(c, sma(sma(values(c, s), first, 1), period + 1 - first, first), name);
    }

    /** Chande's variable average: factor 2 / (9 + 1) scaled by the 9-bar |CMO| / 100. */
    public static DataSeriesList variableMovingAverage(IndicatorCursor c, ValueSeries s, String name) {
        return variableMovingAverage(c, s, 9, name);
    }

    /** The same with factor 2 / (period + 1). */
    public static DataSeriesList variableMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        return result(c, adaptive(values(c, s), 9, 2.0 / (period + 1)), name);
    }

    /** VIDYA: factor r2 scaled by |CMO| / 100 over period bars. */
    public static DataSeriesList variableIndexDynamicAverage(IndicatorCursor c, ValueSeries s, int period, double r2, String name) {
        return result(c, adaptive(values(c, s), period, r2), name);
    }

    /** Wilder's smoothing: previous + (value - previous) / period, seeded with the value at bar 1. */
    public static DataSeriesList wellesWilderSmoothing(ValueSeries s, int period, String name) {
        double[] x = new double[s.size + 1];
        for (int i = 1; i < x.length; i++) {
            x[i] = s.valueAt(i);
        }
        double[] y = new double[x.length];
        for (int i = 1; i < x.length; i++) {
            y[i] = i == 1 ? x[1] : y[i - 1] + (x[i] - y[i - 1]) / period;
        }
        DataSeriesList list = new DataSeriesList();
        ValueSeries out = new ValueSeries(s.size, name);
        out.values = y;
        list.add(out);
        return list;
    }

    /** 2 EMA - EMA(EMA). */
    public static DataSeriesList doubleExponentialMovingAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        double[] e1 = ema(values(c, s), period);
        double[] e2 = ema(e1, period);
        for (int i = 1; i < e1.length; i++) {
            e1[i] = 2 * e1[i] - e2[i];
        }
        return result(c, e1, name);
    }

    /** 3 EMA - 3 EMA(EMA) + EMA(EMA(EMA)). */
    public static DataSeriesList createTema(IndicatorCursor c, ValueSeries s, int period, String name) {
        double[] e1 = ema(values(c, s), period);
        double[] e2 = ema(e1, period);
        double[] e3 = ema(e2, period);
        for (int i = 1; i < e1.length; i++) {
            e1[i] = 3 * e1[i] - 3 * e2[i] + e3[i];
        }
        return result(c, e1, name);
    }

    /** Tillson's T3: three passes of (1 + v) EMA - v EMA(EMA), v the volume factor. */
    public static DataSeriesList tillsonMovingAverage(IndicatorCursor c, ValueSeries s, int period, double v, String name) {
        double[] x = values(c, s);
        for (int pass = 0; pass < 3; pass++) {
            double[] e1 = ema(x, period);
            double[] e2 = ema(e1, period);
            for (int i = 1; i < x.length; i++) {
                x[i] = (1 + v) * e1[i] - v * e2[i];
            }
        }
        return result(c, x, name);
    }

    /** Hull: WMA over sqrt(period) bars of 2 WMA(period / 2) - WMA(period). */
    public static DataSeriesList hullAverage(IndicatorCursor c, ValueSeries s, int period, String name) {
        double[] x = values(c, s);
        double[] half = wma(x, Math.max(1, period / 2), 1);
        double[] full = wma(x, period, 1);
        for (int i = 1; i < x.length; i++) {
            x[i] = i < period ? 0 : 2 * half[i] - full[i];
        }
        return result(c, wma(x, Math.max(1, (int) Math.sqrt(period)), period), name);
    }

    private static double[] values(IndicatorCursor c, ValueSeries s) {
        double[] x = new double[c.size + 1];
        for (int i = 1; i < x.length; i++) {
            x[i] = s.valueAt(i);
        }
        return x;
    }

    private static DataSeriesList result(IndicatorCursor c, double[] y, String name) {
        DataSeriesList list = new DataSeriesList();
        ValueSeries out = new ValueSeries(c.size, name);
        out.values = y;
        list.add(out);
        c.position = 1;
        return list;
    }

    /** Simple average of the input valid from bar from; bars before from + n - 1 stay 0. */
    private static double[] sma(double[] x, int n, int from) {
        double[] y = new double[x.length];
        double sum = 0;
        for (int i = from; i < x.length; i++) {
            sum += x[i];
            if (i - n >= from) {
                sum -= x[i - n];
            }
            if (i >= from + n - 1) {
                y[i] = sum / n;
            }
        }
        return y;
    }

    private static double[] wma(double[] x, int n, int from) {
        double[] y = new double[x.length];
        for (int i = from + n - 1; i < x.length; i++) {
            double sum = 0;
            for (int j = 0; j < n; j++) {
                sum += (n - j) * x[i - j];
            }
            y[i] = sum / (n * (n + 1) / 2.0);
        }
        return y;
    }

    private static double[] ema(double[] x, int n) {
        double[] y = new double[x.length];
        double k = 2.0 / (n + 1);
        for (int i = 1; i < x.length; i++) {
            y[i] = i == 1 ? x[1] : y[i - 1] + k * (x[i] - y[i - 1]);
        }
        return y;
    }

    /** y += factor * |CMO(n)| / 100 * (x - y), the CMO over the changes of the last n bars. */
    private static double[] adaptive(double[] x, int n, double factor) {
        double[] y = new double[x.length];
        for (int i = 1; i < x.length; i++) {
            if (i == 1) {
                y[1] = x[1];
                continue;
            }
            double up = 0, down = 0;
            for (int j = Math.max(2, i - n + 1); j <= i; j++) {
                double d = x[j] - x[j - 1];
                if (d > 0) {
                    up += d;
                } else {
                    down -= d;
                }
            }
            double vi = up + down == 0 ? 0 : Math.abs(up - down) / (up + down);
            y[i] = y[i - 1] + factor * vi * (x[i] - y[i - 1]);
        }
        return y;
    }
}
