/*
 * Computes Williams %R from the source High, Low and Close series into one series named Indicator.
 * It first checks that the three series exist and that lookbackPeriod is nonzero and at most
 * period. It then slides a window of lookbackPeriod bars and takes the highest High and lowest
 * Low. It stores the close's place within that range, scaled from 0 to -100, at the cursor
 * position reached after retreat.
 */
package app.chart;

import android.util.Log;

public final class WilliamsPctRIndicator extends TechnicalIndicator {
    public int lookbackPeriod;

    public WilliamsPctRIndicator(int p) {
        super(p);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        String message = "Data series 'High' not found.";
        if (this.source.get("High") == null) {
            Log.e("TAWilliamsPctR", message);
            return;
        }
        message = "Data series 'Low' not found.";
        if (this.source.get("Low") == null) {
            Log.e("TAWilliamsPctR", message);
            return;
        }
        message = "Data series 'Close' not found.";
        if (this.source.get("Close") == null) {
            Log.e("TAWilliamsPctR", message);
            return;
        } else if (this.lookbackPeriod == 0 || this.lookbackPeriod > this.period) {
            Log.e("TAWilliamsPctR", "Invalid Period value " + this.lookbackPeriod);
            return;
        } else {
            IndicatorCursor cursor = this.cursor;
            DataSeriesList source = this.source;
            DataSeriesList rv = new DataSeriesList();
            String mySeriesName = "Indicator";
            if (mySeriesName == "") {
                mySeriesName = "WilliamsPctR";
            }
            int size = cursor.size;
            ValueSeries rvSeries = new ValueSeries(size, mySeriesName);
            int current = this.lookbackPeriod + 2;
            if (current > 0) {
                cursor.position = current;
            }
            // Passes run from current = lookbackPeriod+2 up to size+1; writes past the end of the
            // array are dropped by the empty catch.
            while (current < size + 2) {
                // highMax starts at 0, so only positive highs raise it; lowMin starts at the Low
                // under the cursor before the window is positioned.
                double highMax = 0.0d;
                double lowMin = source.get("Low").valueAt(cursor.position);
                int start = current - this.lookbackPeriod;
                if (start > 0) {
                    cursor.position = start;
                }
                for (int i = 1; i < this.lookbackPeriod + 1; i++) {
                    if (source.get("High").valueAt(cursor.position) > highMax) {
                        highMax = source.get("High").valueAt(cursor.position);
                    }
                    if (source.get("Low").valueAt(cursor.position) < lowMin) {
                        lowMin = source.get("Low").valueAt(cursor.position);
                    }
                    cursor.advance();
                }
                cursor.retreat();
                int index = cursor.position;
                // For example, highMax 50, lowMin 40 and close 45 give (50-45)/10*-100 = -50; a
                // window whose high equals its low divides by zero.
                double value = ((highMax - source.get("Close").valueAt(cursor.position)) / (highMax - lowMin)) * -100.0d;
                try {
                    rvSeries.values[index] = value;
                } catch (Exception e) {
                }
                cursor.advance();
                current++;
            }
            // Leaves the cursor at 1, as the other calculations here do.
            cursor.position = 1;
            rv.add(rvSeries);
            this.output = rv;
        }
    }
}
