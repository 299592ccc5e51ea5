/*
 * Each level feeds the previous level's output back into IndicatorFactory.movingAverage, so the
 * levels are nested averages. sum collects every level per bar to form their mean.
 */
package app.chart;

/**
 * The rainbow oscillator: levels moving averages of type maType over 2 bars, each of the one
 * before and the first of the master series, then 100 * (close - their mean) / (highest - lowest
 * close of the last levels bars). The first levels bars stay unwritten.
 */
public final class MovingAverageState extends TechnicalIndicator {
    public int levels;
    public int maType;

    public MovingAverageState(int p) {
        super(p);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // Only codes 1 to 7 give movingAverage a series. With any other code, or with no levels,
        // output is not assigned here.
        if (maType < 1 || maType > 7 || levels < 1) {
            return;
        }
        ValueSeries close = source.get(source.getMasterName());
        int size = cursor.size;
        double[] sum = new double[size + 1];
        ValueSeries ma = close;
        for (int level = 0; level < levels; level++) {
            ma = IndicatorFactory.movingAverage(cursor, ma, 2, maType, "MA").get("MA");
            for (int i = 1; i < size + 1; i++) {
                sum[i] += ma.valueAt(i);
            }
        }
        ValueSeries rainbow = new ValueSeries(size, "Indicator");
        for (int i = levels + 1; i < size + 1; i++) {
            double high = close.valueAt(i);
            double low = high;
            // Starting from the current bar, the window spans levels bars; for levels 3 at bar 10
            // it takes bars 8, 9 and 10.
            for (int j = i - levels + 1; j < i; j++) {
                high = Math.max(high, close.valueAt(j));
                low = Math.min(low, close.valueAt(j));
            }
            rainbow.values[i] = 100.0 * (close.valueAt(i) - sum[i] / levels) / (high - low);
        }
        output = new DataSeriesList();
        output.add(rainbow);
    }
}
