/*
 * Computes Wilder's directional movement system over the cursor's bars. It first checks that the
 * Open, High, Low and Close series exist and that adxPeriod is usable. It then builds, in
 * successive passes, the smoothed true range, per-bar DM+ and DM-, their smoothed values, DI+ and
 * DI-, DX, ADX and ADXR, with each pass reading what the previous one filled. Bars are numbered
 * from 1, so each pass starts at bar 2 or later because it needs a previous bar. If a check fails,
 * the error is only logged and nothing is assigned to output.
 */
package app.chart;

import android.util.Log;

public final class DirectionalMovementSystem extends TechnicalIndicator {
    /**
     * Smoothing length for TR, DM and ADX. recalculate rejects 0 or any value above the inherited
     * period, and ADX is only filled from bar adxPeriod + 1 on.
     */
    public int adxPeriod;

    @Override
    public final void recalculate() {
        super.recalculate();

        String error;
        if (source.get("Open") == null) {
            error = "Data series 'Open' not found.";
        }

        else if (source.get("High") == null) {
            error = "Data series 'High' not found.";
        }
        else if (source.get("Low") == null) {
            error = "Data series 'Low' not found.";
        }
        else if (source.get("Close") == null) {
            error = "Data series 'Close' not found.";
        }
        else if ((adxPeriod == 0) || (adxPeriod > period)) {
            error = "Invalid period value " + adxPeriod;
        }
        else {
            IndicatorCursor cursor = this.cursor;
            DataSeriesList source = this.source;
            DataSeriesList result = new DataSeriesList();
            DataSeriesList adxStore = new DataSeriesList();

            int extendedSize = cursor.size;

            // The raw TR series is taken out of its temporary list, and only its Wilder-smoothed
            // form, TRSum, is kept as the DI denominator.
            DataSeriesList trueRangeStore = IndicatorCalculations.computeTrueRange(cursor, source, "TR");
            ValueSeries trueRange = trueRangeStore.get("TR");
            trueRangeStore.remove("TR");
            DataSeriesList trSumStore = IndicatorFactory.wellesWilderSmoothing(trueRange, adxPeriod, "TRSum");

            // One extra slot lets the DM arrays be indexed directly by 1-based bar numbers up to
            // cursor.size; slot 1 is never written and keeps 0.
            int range = extendedSize + 1;
            double[] plusDm = new double[range];
            String[] plusDmNames = new String[range];
            double[] minusDm = new double[range];
            String[] minusDmNames = new String[range];
            ValueSeries minusDi = new ValueSeries(extendedSize, "DI-");
            ValueSeries plusDi = new ValueSeries(extendedSize, "DI+");

            // Directional movement of each bar: only the larger positive move counts
            for (int p = 2; p != range; p++) {
                double up = source.getValue("High", p) - source.getValue("High", p - 1);
                double down = source.getValue("Low", p - 1) - source.getValue("Low", p);
                // Bars where both moves are negative, or where the moves are equal, get no
                // direction. Example: High going 10 to 12 and Low going 9 to 8.5 give up 2 and
                // down 0.5, so DM+ is 2 and DM- is 0.
                if (up < 0.0 && down < 0.0 || up == down) {
                    try {
                        plusDm[p] = 0.0;
                    } catch (Exception e) {}
                    try {
                        minusDm[p] = 0.0;
                    } catch (Exception e) {}
                } else if (up > down) {
                    try {
                        plusDm[p] = up;
                    } catch (Exception e) {}
                    try {
                        minusDm[p] = 0.0;
                    } catch (Exception e) {}
                } else if (up < down) {
                    try {
                        plusDm[p] = 0.0;
                    } catch (Exception e) {}
                    try {
                        minusDm[p] = down;
                    } catch (Exception e) {}
                }
            }

            // Smoothed DM+ and DM-
            DataSeriesList plusDmStore = new DataSeriesList();
            ValueSeries plusDmSum = new ValueSeries(extendedSize, "DM+Sum");
            for (int p = 2; p < range; p++) {
                double previous = plusDmSum.valueAt(p - 1);
                // Running average with weight 1/adxPeriod, seeded by the value read at bar 1. With
                // adxPeriod 14, a previous value of 14 and a bar DM of 0, the new value is 14 + (0
                // - 14) / 14 = 13.
                double factor = 1.0 / adxPeriod;
                double dm = -1.0;
                try {
                    dm = plusDm[p];
                } catch (Exception e) {}
                double smoothed = (dm - plusDmSum.valueAt(p - 1)) * factor + previous;
                try {
                    plusDmSum.values[p] = smoothed;
                } catch (Exception e) {}
            }
            plusDmStore.add(plusDmSum);

            DataSeriesList minusDmStore = new DataSeriesList();
            ValueSeries minusDmSum = new ValueSeries(extendedSize, "DM-Sum");
            for (int p = 2; p < range; p++) {
                double previous = minusDmSum.valueAt(p - 1);
                double factor = 1.0 / adxPeriod;
                double dm = -1.0;
                try {
                    dm = minusDm[p];
                } catch (Exception e) {}
                double smoothed = (dm - minusDmSum.valueAt(p - 1)) * factor + previous;
                try {
                    minusDmSum.values[p] = smoothed;
                } catch (Exception e) {}
            }
            minusDmStore.add(minusDmSum);

            for (int p = 2; p != range; p++) {
                // DI is the smoothed DM as a whole-number percentage of the smoothed TR: DM+Sum 3
                // over TRSum 12 gives floor(25.0) = 25.
                double plus = Math.floor(plusDmStore.getValue("DM+Sum", p) * 100.0 / trSumStore.getValue("TRSum", p));
                try {
                    plusDi.values[p] = plus;
                } catch (Exception e) {}
                double minus = Math.floor(minusDmStore.getValue("DM-Sum", p) * 100.0 / trSumStore.getValue("TRSum", p));
                try {
                    minusDi.values[p] = minus;
                } catch (Exception e) {}
            }

            ValueSeries dx = new ValueSeries(extendedSize, "DX");
            for (int p = 2; p != range; p++) {
                double difference = Math.abs(plusDi.valueAt(p) - minusDi.valueAt(p));
                double sum = minusDi.valueAt(p) + plusDi.valueAt(p);
                // DX is written only when the two DIs differ and their sum is positive; other bars
                // keep the series' initial value. Example: DI+ 25 and DI- 15 give floor(10 / 40 *
                // 100) = 25.
                if (difference > 0.0 && sum > 0.0) {
                    double value = Math.floor(difference / sum * 100.0);
                    try {
                        dx.values[p] = value;
                    } catch (Exception e) {}
                }
            }

            adxStore.add(new ValueSeries(extendedSize, "ADX"));
            int start = adxPeriod + 1;
            // ADX = (previous ADX * (period - 1) + DX) / period, rounded
            for (int p = start; p != range; p++) {
                // Adding 0.5 before flooring rounds half up. With adxPeriod 14, a previous ADX of
                // 20 and a DX of 34: (34 + 260) / 14 = 21, and floor(21.5) = 21.
                double weighted = adxStore.getValue("ADX", p - 1) * (adxPeriod - 1);
                double adx = Math.floor((dx.valueAt(p) + weighted) / adxPeriod + 0.5);
                try {
                    adxStore.series[adxStore.indexOf("ADX")].values[p] = adx;
                } catch (Exception e) {}
            }

            ValueSeries adxr = new ValueSeries(extendedSize, "ADXR");
            for (int p = start; p != range; p++) {
                double current = adxStore.getValue("ADX", p);
                // Averages each ADX with the one from the bar before and rounds half up: 21 and 20
                // give floor(20.5 + 0.5) = 21.
                double value = Math.floor((adxStore.getValue("ADX", p - 1) + current) / 2.0 + 0.5);
                try {
                    adxr.values[p] = value;
                } catch (Exception e) {}
            }

            cursor.position = 1;
            // Six series are published, in the order ADX, ADXR, DX, TRSum, DI-, DI+; the same
            // names are then removed from the working lists.
            result.add(adxStore.get("ADX"));
            result.add(adxr);
            result.add(dx);
            result.add(trSumStore.get("TRSum"));
            result.add(minusDi);
            result.add(plusDi);
            adxStore.remove("ADX");
            adxStore.remove("ADXF");
            trSumStore.remove("TRSum");
            output = result;
            return;
        }
        Log.e("TADirectionalMovementSystem", error);
    }

    public DirectionalMovementSystem(int tmp) {
        super(tmp);
    }

    @Override
    public final String[] getOutputNames(){
        return new String[] {"ADX", "DI+", "DI-"};
    }
}
