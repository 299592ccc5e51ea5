package app.chart;

/**
 * Percent change of each master series value from the value at bar 1.
 */
public final class PercentChangeIndicator extends TechnicalIndicator {

    public PercentChangeIndicator(final int size) {
        super(size);
    }

    @Override
    public void recalculate() {
        super.recalculate();

        final ValueSeries eodClose = this.source.get(this.source
                .getMasterName());

        final IndicatorCursor cursor = this.cursor;
        final DataSeriesList result = new DataSeriesList();
        final String seriesName = "Indicator";

        final int count = cursor.size;
        String indicatorName;
        if (seriesName.equals("")) {
            indicatorName = "Performance";
        }
        else {
            indicatorName = "Indicator";
        }

        final ValueSeries indicatorValues = new ValueSeries(count, indicatorName);
        cursor.position = 2;
        // Bar 1 is the base; a zero base gives infinite or NaN results under double arithmetic.
        final double firsteodvalue = eodClose.valueAt(1);

        // Starts at bar 2, so bar 1 gets no value; e.g. base 50 and value 55 give 10%.
        for (int i = 2; i < (count + 1); i++) {
            final double eodOpen = eodClose.valueAt(cursor.position);
            final double temp = (eodOpen - firsteodvalue) / firsteodvalue
                    * 100.0d;
            try {
                indicatorValues.values[cursor.position] = temp;
            }
            catch (final Exception e) {
                // nothing to do
            }

            cursor.advance();
        }
        // Puts the cursor back on bar 1 after the loop advanced it.
        cursor.position = 1;
        result.add(indicatorValues);
        this.output = result;
    }
}
