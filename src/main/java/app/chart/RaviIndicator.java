/*
 * Computes the absolute gap between a short and a long variableIndexDynamicAverage of the master
 * series, both at factor 0.65. The gap is expressed as a percentage of the long average and
 * written to a single series named Indicator.
 */
package app.chart;

import android.util.Log;

public final class RaviIndicator extends TechnicalIndicator {
    public int longCycle;
    public int shortCycle;

    public RaviIndicator(int p) {
        super(p);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // Both cycles must be nonzero and at most period, and shortCycle may not exceed longCycle;
        // any failure is logged and leaves output as it was.
        if (this.longCycle == 0 || this.longCycle > this.period) {
            Log.e("TARAVI", "Invalid long cycle value " + this.longCycle);
            return;
        }
        if (this.shortCycle == 0 || this.shortCycle > this.period) {
            Log.e("TARAVI", "Invalid short cycle value " + this.shortCycle);
            return;
        } else if (this.shortCycle <= this.longCycle) {
            DataSeriesList overlaySeries = this.source;
            ValueSeries masterSeries = overlaySeries.get(overlaySeries.getMasterName());
            IndicatorCursor cursor = this.cursor;
            DataSeriesList rv = new DataSeriesList();
            int cursorSize = cursor.size;
            ValueSeries rvSeries = new ValueSeries(cursorSize, "Indicator");
            ValueSeries serShort = IndicatorFactory.variableIndexDynamicAverage(cursor, masterSeries, this.shortCycle, 0.65d, "x").get("x");
            ValueSeries serLong = IndicatorFactory.variableIndexDynamicAverage(cursor, masterSeries, this.longCycle, 0.65d, "x").get("x");
            for (int i = 1; i < cursorSize + 1; i++) {
                // For example, a short value of 102 and a long value of 100 give |2|/100*100 = 2.
                double outVal = (Math.abs(serShort.valueAt(i) - serLong.valueAt(i)) / serLong.valueAt(i)) * 100.0d;
                try {
                    rvSeries.values[i] = outVal;
                } catch (Exception e) {
                }
            }
            // Entries 1 through longCycle are overwritten with 0, so nonzero output starts after
            // the long cycle; out-of-range writes are dropped.
            for (int i2 = 1; i2 < this.longCycle + 1; i2++) {
                try {
                    rvSeries.values[i2] = 0.0d;
                } catch (Exception e2) {
                }
            }
            rv.add(rvSeries);
            this.output = rv;
            return;
        } else {
            Log.e("TARAVI", "Long Cycle cannot be smaller then Short Cycle");
        }
    }
}
