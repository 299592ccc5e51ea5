/*
 * Computes an intraday momentum series from the source's Open and Close series and stores it as
 * the only series, named "Indicator", of a new output list. super.recalculate must run first,
 * since it sets up source and cursor. All four OHLC series must exist; otherwise the first missing
 * name is logged and output is left unchanged.
 */
package app.chart;

import android.util.Log;

public final class IntradayMomentumIndexIndicator extends TechnicalIndicator {

    @Override
    public final void recalculate() {
        String error;
        IntradayMomentumIndexIndicator indicator = this;
        super.recalculate();
        if (indicator.source.get("Open") == null) {
            error = "Data series 'Open' not found.";
        } else if (indicator.source.get("High") == null) {
            error = "Data series 'High' not found.";
        } else if (indicator.source.get("Low") == null) {
            error = "Data series 'Low' not found.";
        } else if (indicator.source.get("Close") == null) {
            error = "Data series 'Close' not found.";
        } else {
            IndicatorCursor filter = indicator.cursor;
            DataSeriesList input = indicator.source;
            DataSeriesList output = new DataSeriesList();
            int size = filter.size;
            ValueSeries imi = new ValueSeries(size, "Indicator");
            ValueSeries open = input.get("Open");
            ValueSeries close = input.get("Close");
            // Starts at index 2, so index 1 gets no value. Gains (close above open) and losses
            // accumulate over every bar so far, not over a window.
            int i = 2;
            double up = 0.0d;
            double down = 0.0d;
            while (i < size + 1) {
                double o = open.valueAt(i);
                double c = close.valueAt(i);
                if (c > o) {
                    up += c - o;
                } else {
                    down += o - c;
                }
                // Bodies of +3 and then -1 give 3/(3+1)*100 = 75. While every bar so far has close
                // equal to open, both sums are 0 and the result is NaN.
                double result = (up / (up + down)) * 100.0d;
                // An index outside imi.values is silently skipped.
                try {
                    imi.values[i] = result;
                } catch (Exception e) {
                }
                i++;
            }
            output.add(imi);
            indicator.output = output;
            return;
        }
        Log.e("TAIntradayMomentumIndex", error);
    }

    public IntradayMomentumIndexIndicator(int period) {
        super(period);
    }
}
