/*
 * Computes the accumulative swing index from the Open, High, Low and Close series. recalculate
 * first runs the base recalculation, then checks that all four series exist and that
 * limitMoveValue is positive, logging the first problem and returning with output unchanged.
 * Otherwise it takes the swing index from SwingIndex.calculate and builds a running total of it in
 * a new ValueSeries, which becomes the only entry of output.
 */
package app.chart;

import android.util.Log;


public final class AccumulativeSwingIndexIndicator extends TechnicalIndicator {

    /**
     * Limit move passed to the swing index calculation; it must be greater than zero or
     * recalculate logs an error and stops.
     */
    public float limitMoveValue;
    public AccumulativeSwingIndexIndicator(int period) { super(period); }

    @Override
    public void recalculate() {
        super.recalculate();

        String errorMessage = null;
        if (source.get("Open") == null)
        {
            errorMessage = "Data series 'Open' not found.";
        }
        else if (source.get("High") == null)
        {
            errorMessage = "Data series 'High' not found.";
        }
        else if (source.get("Low") == null)
        {
            errorMessage = "Data series 'Low' not found.";
        }
        else if (source.get("Close") == null)
        {
            errorMessage = "Data series 'Close' not found.";
        }
        else if (limitMoveValue <= 0)
        {
            errorMessage = "Invalid Limit Move Value value " + limitMoveValue + ". Value should be greater then 0.";
        }

        if (errorMessage != null) {
            Log.e("TAAccumulativeSwingIndex", errorMessage);
            return;
        }

        double limitMove = limitMoveValue;
        String name = "Indicator";
        DataSeriesList results = new DataSeriesList();
        if (name.isEmpty()) {
            name = "AccumulativeSwingIndex";
        }
        int recordCount = cursor.size;
        if (limitMove < 0.0) {
            System.out.println("Index.AccumulativeSwingIndex: Invalid LimitMoveValue");
        }
        DataSeriesList swingIndex = SwingIndex.calculate(cursor, source, limitMove, "SI");
        ValueSeries accumulated = new ValueSeries(recordCount, name);
        // Running sum of the swing index, starting at the second record
        cursor.position = 2;
        // Covers positions 2 through recordCount inclusive while cursor.position moves in step;
        // for example, SI values 1.5 and -0.5 at positions 2 and 3 make those totals the value at
        // position 1 plus 1.5, then plus 1.0.
        for (int i = 2; i < recordCount + 1; i++) {
            double si = swingIndex.getValue("SI", cursor.position);
            double value = accumulated.valueAt(cursor.position - 1) + si;
            int position = cursor.position;
            try {
                // An exception from the array store is swallowed, so the loop still advances the
                // cursor.
                accumulated.values[position] = value;
            } catch (Exception ignored) {
            }
            cursor.advance();
        }
        // Leaves the shared cursor at position 1 once the loop ends.
        cursor.position = 1;
        results.add(accumulated);
        output = results;
    }
}
