package app.chart;

/**
 * Flat levels: one set of values computed from prices and repeated across every bar.
 */
public final class PivotPointsIndicator extends TechnicalIndicator {

    // Instance variables
    public double[] prices;

    // Constructors
    public PivotPointsIndicator(final int size, final double[] priceList) {
        // prices is open, high, low, close; indices 1 to 3 are read, so it needs at least four entries.
        super(size);

        this.prices = priceList;
    }

    // Implementation
    @Override
    public void recalculate() {
        super.recalculate();
        final DataSeriesList source1 = this.source;
        source1.get(source1.getMasterName());

        final IndicatorCursor cursor = this.cursor;

        final double[] prices = this.prices;

        final DataSeriesList result = new DataSeriesList();

        final int noOfValues = cursor.size;

        // init pivot
        final ValueSeries indicatorValues = new ValueSeries(noOfValues,
                "P");
        // init s1
        final ValueSeries s1 = new ValueSeries(noOfValues, "S1");
        // init s2
        final ValueSeries s2 = new ValueSeries(noOfValues, "S2");
        // init r1
        final ValueSeries r1 = new ValueSeries(noOfValues, "R1");
        // init r2
        final ValueSeries r2 = new ValueSeries(noOfValues, "R2");

        // Example: high 13, low 10 and close 10 give pivot 11, resistance 12 and 14, support 9 and 8.
        final double pivot = (prices[1] + prices[2] + prices[3]) / 3d;
        final double support1 = (2d * pivot) - prices[1];
        final double support2 = pivot - (prices[1] - prices[2]);
        final double resistance1 = (2d * pivot) - prices[2];
        final double resistance2 = (prices[1] - prices[2]) + pivot;

        // Fills indices 0 through noOfValues; a write past the array end is caught and skipped.
        for (int i = 0; i < (noOfValues + 1); i++) {

            try {
                indicatorValues.values[i] = pivot;
            }
            catch (final Exception e) {
                // nothing to do
            }

            try {
                s1.values[i] = support1;
            }
            catch (final Exception e) {
                // nothing to do
            }

            try {
                s2.values[i] = support2;
            }
            catch (final Exception e) {
                // nothing to do
            }

            try {
                r1.values[i] = resistance1;
            }
            catch (final Exception e) {
                // nothing to do
            }

            try {
                r2.values[i] = resistance2;
            }
            catch (final Exception e) {
                // nothing to do
            }
        }

        // This order must match getOutputNames: P, S1, S2, R1, R2.
        result.add(indicatorValues);
        result.add(s1);
        result.add(s2);
        result.add(r1);
        result.add(r2);

        this.output = result;
    }

    @Override
    public String[] getOutputNames() {
        return new String[]{"P", "S1", "S2", "R1", "R2"};
    }

}
