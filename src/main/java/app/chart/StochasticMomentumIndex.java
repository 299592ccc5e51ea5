/*
 * Computes the Stochastic Momentum Index from the High, Low and Close series in source, over the
 * bars counted by cursor. Each bar's close is measured against the midpoint of the kPeriod
 * high/low range. That distance and the range itself each get the same one or two smoothing
 * passes. %K is then the smoothed distance as a percentage of half the smoothed range. An optional
 * %D line smooths %K again. On any missing series or bad parameter, recalculate logs an error and
 * returns before it assigns output.
 */
package app.chart;

import android.util.Log;

public final class StochasticMomentumIndex extends TechnicalIndicator {
    /**
     * Lookback window for the highest high and lowest low. It must be nonzero and no larger than
     * the base period.
     */
    public int kPeriod;

    /**
     * Window of the first smoothing pass. One is added to it before use, so 3 smooths over 4 bars.
     */
    public int kSmoothingPeriod;

    /**
     * Window of the optional second smoothing pass. That pass runs only when this is above 1, and
     * it uses kSmoothingType.
     */
    public int doubleSmoothingPeriod;

    /**
     * Window for smoothing %K into %D. %D is produced only when this is above 1.
     */
    public int dPeriod;
    /**
     * Moving-average kind for both %K passes: 1 simple, 2 exponential, 3 weighted, 4 variable
     * (ignores the window), 5 Welles Wilder, 6 double exponential, 7 Tillson with factor 0.65.
     */
    public int kSmoothingType;
    /**
     * Same codes as kSmoothingType, applied to %D. It is validated only when dPeriod is above 1.
     */
    public int dSmoothingType;

    @Override
    public final void recalculate() {
        super.recalculate();
        if (source.get("High") == null) {
            Log.e("TAStochasticMomentumIndex", "Data series 'High' not found.");
            return;
        }
        if (source.get("Low") == null) {
            Log.e("TAStochasticMomentumIndex", "Data series 'Low' not found.");
            return;
        }
        if (source.get("Close") == null) {
            Log.e("TAStochasticMomentumIndex", "Data series 'Close' not found.");
            return;
        }
        // Each window check rejects zero and any value above the inherited base period.
        if (kPeriod == 0 || kPeriod > period) {
            Log.e("TAStochasticMomentumIndex", "Invalid %K Period value " + kPeriod);
            return;
        }
        if (kSmoothingPeriod == 0 || kSmoothingPeriod > period) {
            Log.e("TAStochasticMomentumIndex", "Invalid %K Smoothing Period value " + kSmoothingPeriod);
            return;
        }
        if (doubleSmoothingPeriod == 0 || doubleSmoothingPeriod > period) {
            Log.e("TAStochasticMomentumIndex", "Invalid %D Double Smoothing Periods value " + doubleSmoothingPeriod);
            return;
        }
        if (dPeriod == 0 || dPeriod > period) {
            Log.e("TAStochasticMomentumIndex", "Invalid %D Period value " + dPeriod);
            return;
        }
        if (kSmoothingType < 1 || kSmoothingType > 7) {
            Log.e("TAStochasticMomentumIndex", "Invalid %K Smoothing Type value " + kSmoothingType);
            return;
        }
        // Because both type checks accept only 1–7, the default branches of the switches below,
        // which leave obj null, are never reached after validation passes.
        if (dPeriod > 1 && (dSmoothingType < 1 || dSmoothingType > 7)) {
            Log.e("TAStochasticMomentumIndex", "Invalid %D Smoothing Type value " + dSmoothingType);
            return;
        }
        IndicatorCursor indicatorcursor = cursor;
        DataSeriesList datarangelist = source;
        // Collects the output series in the order they are added.
        DataSeriesList datarangelist1 = new DataSeriesList();
        // the %K smoothing runs over one period more than configured
        int kSmoothing = kSmoothingPeriod;
        kSmoothing++;
        // Bars are addressed from 1 to cursor.size inclusive. The catch blocks in the loops drop
        // any write whose index is outside a series' values array.
        int i = indicatorcursor.size;
        ValueSeries valueseries = new ValueSeries(indicatorcursor.size, "%K");
        ValueSeries dataseries = datarangelist.get("High");
        // The highest high over the last kPeriod bars is copied into a standalone HHV series, so
        // the later loops can read it by index.
        DataSeriesList datarangelist2 = IndicatorMath.highestHigh(indicatorcursor, dataseries, kPeriod, "HHV");
        ValueSeries valueseries1 = new ValueSeries(indicatorcursor.size, "HHV");
        datarangelist2.copySeriesValues(valueseries1, "HHV");
        dataseries = datarangelist.get("Low");
        datarangelist2 = IndicatorMath.lowestLow(indicatorcursor, dataseries, kPeriod, "LLV");
        ValueSeries valueseries2 = new ValueSeries(indicatorcursor.size, "LLV");
        datarangelist2.copySeriesValues(valueseries2, "LLV");
        // HHLL holds the full range per bar, HHV minus LLV. HHV 110 and LLV 90 give 20.
        ValueSeries valueseries3 = new ValueSeries(indicatorcursor.size, "HHLL");
        double d = 0.0D;
        for (int j = 1; j != i + 1; j++) {
            d = valueseries1.valueAt(j) - valueseries2.valueAt(j);
            try {
                valueseries3.values[j] = d;
            } catch (Exception exception) {
            }
        }

        // CHHLL holds how far the close is from the range midpoint. Close 104 against 110/90 gives
        // 104 − 100 = 4.
        ValueSeries valueseries4 = new ValueSeries(indicatorcursor.size, "CHHLL");
        for (int k = 1; k != i + 1; k++) {
            double d1 = datarangelist.getValue("Close", k);
            double d3 = valueseries1.valueAt(k);
            double d5 = valueseries2.valueAt(k);
            d = d1 - 0.5D * (d3 + d5);
            try {
                valueseries4.values[k] = d;
            } catch (Exception exception1) {
            }
        }

        Object obj;
        // With kSmoothingPeriod at least 1, kSmoothing is at least 2, so this first pass runs.
        if (kSmoothing > 1) {
            switch (kSmoothingType) {
                case 1:
                    obj = IndicatorFactory.simpleMovingAverage(indicatorcursor, valueseries4, kSmoothing, "CHHLL");
                    break;

                case 2:
                    obj = IndicatorFactory.exponentialMovingAverage(indicatorcursor, valueseries4, kSmoothing, "CHHLL");
                    break;

                case 3:
                    obj = IndicatorFactory.weightedMovingAverage(indicatorcursor, valueseries4, kSmoothing, "CHHLL");
                    break;

                case 4:
                    obj = IndicatorFactory.variableMovingAverage(indicatorcursor, valueseries4, "CHHLL");
                    break;

                case 5:
                    obj = IndicatorFactory.wellesWilderSmoothing(valueseries4, kSmoothing, "CHHLL");
                    break;

                case 6:
                    obj = IndicatorFactory.doubleExponentialMovingAverage(indicatorcursor, valueseries4, kSmoothing, "CHHLL");
                    break;

                case 7:
                    // Tillson's smoothing is called with a fixed volume factor of 0.65.
                    obj = IndicatorFactory.tillsonMovingAverage(indicatorcursor, valueseries4, kSmoothing, 0.65D, "CHHLL");
                    break;

                default:
                    obj = null;
                    break;
            }
            ((DataSeriesList) (obj)).copySeriesValues(valueseries4, "CHHLL");
        }
        // This second pass picks its average by kSmoothingType; dSmoothingType is not used here.
        if (doubleSmoothingPeriod > 1) {
            switch (kSmoothingType) {
                case 1:
                    obj = IndicatorFactory.simpleMovingAverage(indicatorcursor, valueseries4, doubleSmoothingPeriod, "CHHLL");
                    break;

                case 2:
                    obj = IndicatorFactory.exponentialMovingAverage(indicatorcursor, valueseries4, doubleSmoothingPeriod, "CHHLL");
                    break;

                case 3:
                    obj = IndicatorFactory.weightedMovingAverage(indicatorcursor, valueseries4, doubleSmoothingPeriod, "CHHLL");
                    break;

                case 4:
                    obj = IndicatorFactory.variableMovingAverage(indicatorcursor, valueseries4, "CHHLL");
                    break;

                case 5:
                    obj = IndicatorFactory.wellesWilderSmoothing(valueseries4, doubleSmoothingPeriod, "CHHLL");
                    break;

                case 6:
                    obj = IndicatorFactory.doubleExponentialMovingAverage(indicatorcursor, valueseries4, doubleSmoothingPeriod, "CHHLL");
                    break;

                case 7:
                    obj = IndicatorFactory.tillsonMovingAverage(indicatorcursor, valueseries4, doubleSmoothingPeriod, 0.65D, "CHHLL");
                    break;

                default:
                    obj = null;
                    break;
            }
            ((DataSeriesList) (obj)).copySeriesValues(valueseries4, "CHHLL");
        }
        // The range series gets exactly the same passes as CHHLL. Numerator and denominator then
        // carry the same lag and scaling.
        if (kSmoothing > 1) {
            switch (kSmoothingType) {
                case 1:
                    obj = IndicatorFactory.simpleMovingAverage(indicatorcursor, valueseries3, kSmoothing, "HHLL");
                    break;

                case 2:
                    obj = IndicatorFactory.exponentialMovingAverage(indicatorcursor, valueseries3, kSmoothing, "HHLL");
                    break;

                case 3:
                    obj = IndicatorFactory.weightedMovingAverage(indicatorcursor, valueseries3, kSmoothing, "HHLL");
                    break;

                case 4:
                    obj = IndicatorFactory.variableMovingAverage(indicatorcursor, valueseries3, "HHLL");
                    break;

                case 5:
                    obj = IndicatorFactory.wellesWilderSmoothing(valueseries3, kSmoothing, "HHLL");
                    break;

                case 6:
                    obj = IndicatorFactory.doubleExponentialMovingAverage(indicatorcursor, valueseries3, kSmoothing, "HHLL");
                    break;

                case 7:
                    obj = IndicatorFactory.tillsonMovingAverage(indicatorcursor, valueseries3, kSmoothing, 0.65D, "HHLL");
                    break;

                default:
                    obj = null;
                    break;
            }
            ((DataSeriesList) (obj)).copySeriesValues(valueseries3, "HHLL");
        }
        if (doubleSmoothingPeriod > 1) {
            switch (kSmoothingType) {
                case 1:
                    obj = IndicatorFactory.simpleMovingAverage(indicatorcursor, valueseries3, doubleSmoothingPeriod, "HHLL");
                    break;

                case 2:
                    obj = IndicatorFactory.exponentialMovingAverage(indicatorcursor, valueseries3, doubleSmoothingPeriod, "HHLL");
                    break;

                case 3:
                    obj = IndicatorFactory.weightedMovingAverage(indicatorcursor, valueseries3, doubleSmoothingPeriod, "HHLL");
                    break;

                case 4:
                    obj = IndicatorFactory.variableMovingAverage(indicatorcursor, valueseries3, "HHLL");
                    break;

                case 5:
                    obj = IndicatorFactory.wellesWilderSmoothing(valueseries3, doubleSmoothingPeriod, "HHLL");
                    break;

                case 6:
                    obj = IndicatorFactory.doubleExponentialMovingAverage(indicatorcursor, valueseries3, doubleSmoothingPeriod, "HHLL");
                    break;

                case 7:
                    obj = IndicatorFactory.tillsonMovingAverage(indicatorcursor, valueseries3, doubleSmoothingPeriod, 0.65D, "HHLL");
                    break;

                default:
                    obj = null;
                    break;
            }
            ((DataSeriesList) (obj)).copySeriesValues(valueseries3, "HHLL");
        }


        // %K starts at bar kPeriod + 1; earlier bars are not written by this loop.
        for (int l = kPeriod + 1; l != i + 1; l++) {
            // %K = smoothed distance / (half the smoothed range) × 100. A distance of 4 on a range
            // of 20 gives 4 / 10 × 100 = 40.
            double d2 = valueseries4.valueAt(l);
            double d4 = valueseries3.valueAt(l);
            // on a zero range the previous value is carried over
            if (d2 != 0.5D * d4 && 0.5D * d4 != 0.0D)
                d = (d2 / (0.5D * d4)) * 100D;
            try {
                valueseries.values[l] = d;
            } catch (Exception exception2) {
            }
        }

        // %D smooths the finished %K with its own window and type, copied into a fresh series.
        if (dPeriod > 1) {
            switch (dSmoothingType) {
                case 1:
                    obj = IndicatorFactory.simpleMovingAverage(indicatorcursor, valueseries, dPeriod, "%D");
                    break;

                case 2:
                    obj = IndicatorFactory.exponentialMovingAverage(indicatorcursor, valueseries, dPeriod, "%D");
                    break;

                case 3:
                    obj = IndicatorFactory.weightedMovingAverage(indicatorcursor, valueseries, dPeriod, "%D");
                    break;

                case 4:
                    obj = IndicatorFactory.variableMovingAverage(indicatorcursor, valueseries, "%D");
                    break;

                case 5:
                    obj = IndicatorFactory.wellesWilderSmoothing(valueseries, dPeriod, "%D");
                    break;

                case 6:
                    obj = IndicatorFactory.doubleExponentialMovingAverage(indicatorcursor, valueseries, dPeriod, "%D");
                    break;

                case 7:
                    obj = IndicatorFactory.tillsonMovingAverage(indicatorcursor, valueseries, dPeriod, 0.65D, "%D");
                    break;

                default:
                    obj = null;
                    break;
            }
            ValueSeries valueseries5 = new ValueSeries(indicatorcursor.size, "%D");
            DataSeriesList datarangelist3 = ((DataSeriesList) (obj));
            datarangelist3.copySeriesValues(valueseries5, "%D");
            // %D is added before %K, so output holds %D then %K when dPeriod > 1, and only %K
            // otherwise.
            datarangelist1.add(valueseries5);
        }
        datarangelist1.add(valueseries);
        output = datarangelist1;
        return;
    }

    @Override
    public final String[] getOutputNames() {
        // Both names are always listed, in the same order the output is built.
        return (new String[] {
            "%D", "%K"
        });
    }
    /**
     * Forwards i unchanged to TechnicalIndicator.
     */
    public StochasticMomentumIndex(int i) {
        super(i);
    }
}
