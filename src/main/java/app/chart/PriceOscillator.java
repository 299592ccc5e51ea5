/*
 * Computes a price oscillator on the master series from two moving averages of the kind chosen by
 * maType, one over shortCycle bars and one over longCycle bars. recalculate first validates the
 * cycle lengths, then builds both averages through IndicatorFactory. It walks the shared cursor,
 * writing one value per bar into a new ValueSeries. Finally it resets the cursor to 1 and
 * publishes the series as output. Any validation failure logs and returns without touching output.
 */
package app.chart;

import android.util.Log;

public final class PriceOscillator extends TechnicalIndicator
{
    public int shortCycle;
    public int longCycle;
    public int maType;
    
    @Override
    public final void recalculate() {
        super.recalculate();
        int shortCycle = this.shortCycle;
        final int longCycle = this.longCycle;
        final int maType = this.maType;
        // Calculation goes on only when shortCycle is strictly greater than longCycle; equal
        // values are rejected as well.
        if (shortCycle <= longCycle) {
            Log.e("TAPriceOscillator", "Short Cycle should be less then Long Cycle " + shortCycle);
            return;
        }
        // shortCycle must also lie in 3..period and longCycle in 2..period; with period 100, for
        // example, shortCycle 10 and longCycle 5 pass all three checks.
        if (shortCycle < 3 || shortCycle > this.period) {
            Log.e("TAPriceOscillator", "Invalid long cycle value " + shortCycle + ". Minimum value should be 3.");
            return;
        }
        if (longCycle < 2 || longCycle > this.period) {
            Log.e("TAPriceOscillator", "Invalid long cycle value " + longCycle + ". Minimum value should be 2.");
            return;
        }
        TechnicalIndicator.isValidMovingAverageType(maType);
        final ValueSeries series = this.source.get(this.source.getMasterName());
        final IndicatorCursor cursor = this.cursor;
        // These empty lists are placeholders replaced inside the switch; an maType outside 1 to 7
        // leaves both of them empty.
        DataSeriesList shortAverage = new DataSeriesList();
        DataSeriesList longAverage = new DataSeriesList();
        final DataSeriesList list;
        if (shortCycle <= longCycle) {
            System.out.println("ShortCycle must be less than LongCycle");
            list = null;
        }
        else {
            String name = "Indicator";
            if (name == "") {
                name = "PriceOscillator";
            }
            final int size = cursor.size;
            final ValueSeries valueSeries = new ValueSeries(size, name);
            // maType selects the family: 1 simple, 2 exponential, 3 time series, 4 variable, 5
            // triangular, 6 weighted, 7 variableIndexDynamicAverage with factor 0.65.
            switch (maType) {
                case 1:
                    shortAverage = IndicatorFactory.simpleMovingAverage(cursor, series, shortCycle, "MA");
                    longAverage = IndicatorFactory.simpleMovingAverage(cursor, series, longCycle, "MA");
                    break;
                case 2:
                    shortAverage = IndicatorFactory.exponentialMovingAverage(cursor, series, shortCycle, "MA");
                    longAverage = IndicatorFactory.exponentialMovingAverage(cursor, series, longCycle, "MA");
                    break;
                case 3:
                    shortAverage = IndicatorFactory.timeSeriesMovingAverage(cursor, series, shortCycle, "MA");
                    longAverage = IndicatorFactory.timeSeriesMovingAverage(cursor, series, longCycle, "MA");
                    break;
                case 4:
                    // variableMovingAverage takes no period, so both averages come from identical
                    // calls.
                    shortAverage = IndicatorFactory.variableMovingAverage(cursor, series, "MA");
                    longAverage = IndicatorFactory.variableMovingAverage(cursor, series, "MA");
                    break;
                case 5:
                    shortAverage = IndicatorFactory.triangularMovingAverage(cursor, series, shortCycle, "MA");
                    longAverage = IndicatorFactory.triangularMovingAverage(cursor, series, longCycle, "MA");
                    break;
                case 6:
                    shortAverage = IndicatorFactory.weightedMovingAverage(cursor, series, shortCycle, "MA");
                    longAverage = IndicatorFactory.weightedMovingAverage(cursor, series, longCycle, "MA");
                    break;
                case 7:
                    shortAverage = IndicatorFactory.variableIndexDynamicAverage(cursor, series, shortCycle, 0.65, "MA");
                    longAverage = IndicatorFactory.variableIndexDynamicAverage(cursor, series, longCycle, 0.65, "MA");
                    break;
                default:
                    break;
            }
            if (shortCycle <= longCycle) {
                if (longCycle > shortCycle) {
                    shortCycle = longCycle;
                }
                else {
                    shortCycle = 0;
                }
            }
            // Output starts one bar after shortCycle, which after validation is the longer window,
            // so bars whose average is not yet complete are skipped; shortCycle 10 with size 100
            // fills positions 11 through 100.
            int i = shortCycle + 1;
            if (i > 0) {
                cursor.position = i;
            }
            for (; i < size + 1; ++i) {
                // This is the difference relative to the shortCycle average, read at
                // cursor.position; longAverage 52 and shortAverage 50 give (52 - 50) / 50 * 100 =
                // 4.
                final double value = (longAverage.getValue("MA", cursor.position) - shortAverage.getValue("MA", cursor.position)) / shortAverage.getValue("MA", cursor.position) * 100.0;
                final int position = cursor.position;
                // A write outside the values array is swallowed, so the loop keeps advancing the
                // cursor.
                try {
                    valueSeries.values[position] = value;
                }
                catch (Exception ex) {}
                cursor.advance();
            }
            // The shared cursor is put back at bar 1 for whichever code reads it next.
            cursor.position = 1;
            list = new DataSeriesList();
            list.add(valueSeries);
        }
        this.output = list;
    }
    
    public PriceOscillator(final int n) {
        super(n);
    }
}
