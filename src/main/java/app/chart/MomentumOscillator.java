/*
 * Computes a momentum line over the master close series. For each sample it divides the close by
 * the close period samples earlier and scales the ratio to 100. It steps a shared cursor back and
 * forward to read both values. The results go into one series named Indicator, which replaces
 * output.
 */
package app.chart;

import app.util.UiUtils;

public final class MomentumOscillator extends TechnicalIndicator {
    /**
     * Defaults to 0 and is not set by the constructor, so it must be assigned before recalculate,
     * or recalculate logs an error and returns.
     */
    public int timePeriod;

    public MomentumOscillator(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
        super.recalculate();

        int period = this.timePeriod;

        // timePeriod must be non-zero and at most the constructor period. Otherwise the output keeps
        // its previous value.
        if (period == 0 || period > this.period) {
            UiUtils.logError("Invalid period value ", period, "TAMomentumOscillator");
            return;
        }

        DataSeriesList series = source;
        ValueSeries close = series.get(series.getMasterName());

        IndicatorCursor cursor = this.cursor;
        DataSeriesList result = new DataSeriesList();

        String resultSeriesName = "Indicator";
        if (resultSeriesName == "") {
            resultSeriesName = "Momentum";
        }

        int size = cursor.size;
        ValueSeries serie = new ValueSeries(size, resultSeriesName);

        int startLocation = period + 2;

        if (startLocation > 0) {
            cursor.position = startLocation;
        }

        for (int i = startLocation; i < size + 1; ++i) {
            // step back by the period
            int backwardsOffset = cursor.position - period;

            if (backwardsOffset > 0) {
                cursor.position = backwardsOffset;
            }

            double value = close.valueAt(cursor.position);

            // return to the current sample
            int forwardsOffset = cursor.position + period;

            if (forwardsOffset > 0) {
                cursor.position = forwardsOffset;
            }

            double value2 = close.valueAt(cursor.position);

            // Equal to value2 / value * 100, so 100 means no change; 110 now against 100 a period
            // ago gives 110.
            double srcValue = (value2 - value) / value * 100.0 + 100.0;
            // Writes outside the series' range are dropped by the empty catch.
            try {
                serie.values[cursor.position] = srcValue;
            } catch (Exception e) {}

            cursor.advance();
        }

        cursor.position = 1;

        result.add(serie);

        this.output = result;
    }
}
