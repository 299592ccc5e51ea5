/*
 * Adds the 14- and 11-period price rates of change of the master close series at each position,
 * then smooths that sum with a 10-period simple moving average. The result is published as one
 * series named Indicator.
 */
package app.chart;

public final class SumOfAveragesIndicator extends TechnicalIndicator {

    public SumOfAveragesIndicator(int newPeriod) {
        super(newPeriod);
    }

    @Override
    public final void recalculate() {
        super.recalculate();

        DataSeriesList series = source;
        ValueSeries close = series.get(series.getMasterName());

        IndicatorCursor cursor = this.cursor;
        DataSeriesList result = new DataSeriesList();

        int size = cursor.size;
        ValueSeries serie = new ValueSeries(size, "Indicator");

        ValueSeries rocSeries14 = IndicatorMath.priceRateOfChange(this.cursor, close, 14, "x").get("x");
        ValueSeries rocSeries11 = IndicatorMath.priceRateOfChange(this.cursor, close, 11, "x").get("x");

        // Positions run from 1 to size inclusive; writes outside the series' range are dropped by
        // the catch.
        for (int i = 1; i < size + 1; ++i) {
            double roc14 = rocSeries14.valueAt(i);
            double roc11 = rocSeries11.valueAt(i);
            double value = roc14 + roc11;
            try {
                serie.values[i] = value;
            } catch (Exception e) {}
        }

        // The average is taken over the filled sums, so it must follow the loop.
        DataSeriesList sma10 = IndicatorFactory.simpleMovingAverage(this.cursor, serie, 10, "Indicator");
        sma10.copySeriesValues(serie, "Indicator");

        result.add(serie);
        this.output = result;
    }
}
