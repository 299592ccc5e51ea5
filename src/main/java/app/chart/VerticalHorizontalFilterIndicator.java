/*
 * Computes the vertical horizontal filter over source's master series. For each bar it takes the
 * spread between the highest and lowest value in a timePeriod window and divides it by the sum of
 * absolute bar-to-bar changes in that window. It moves the shared cursor back and forth for each
 * bar and writes each value at the cursor's last window position. Only timePeriod is checked, and
 * an invalid one logs an error and leaves output unchanged.
 */
package app.chart;

import app.util.UiUtils;

public final class VerticalHorizontalFilterIndicator extends TechnicalIndicator {
    public int timePeriod;

    public VerticalHorizontalFilterIndicator(int i) {
        super(i);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // timePeriod must be nonzero and no more than period.
        if (timePeriod == 0 || timePeriod > period) {
            UiUtils.logError("Invalid Period value ", timePeriod, "TAVerticalHorizontalFilter");
            return;
        }
        DataSeriesList in = source;
        ValueSeries valueSeries = in.get(in.getMasterName());
        IndicatorCursor cur = cursor;
        DataSeriesList output2 = new DataSeriesList();
        String outputName = "Indicator";
        if (outputName == "") {
            outputName = "VerticalHorizontalFilter";
        }
        int n = timePeriod;
        ValueSeries indicator_data = new ValueSeries(cur.size, outputName);
        double Hcdata = 0.0d;
        double Lcdata = 0.0d;
        double abs = 0.0d;
        int lct;
        // With timePeriod 3 the first bar is 5, its window covers positions 2 to 4, and the first
        // change reads position 1, so no read goes below index 1.
        int start = n + 2;
        if (start > 0) {
            cur.position = start;
        }
        for (int bar = start; bar < cur.size + 2; bar++) {
            lct = cur.position;
            Lcdata = valueSeries.valueAt(lct);
            lct = bar - n;
            if (lct > 0) {
                cur.position = lct;
            }
            // lowest and highest value over the period
            for (int j = 1; j < n + 1; j++) {
                if (valueSeries.valueAt(cur.position) < Lcdata) {
                    Lcdata = valueSeries.valueAt(cur.position);
                } else if (valueSeries.valueAt(cur.position) > Hcdata) {
                    Hcdata = valueSeries.valueAt(cur.position);
                }
                cur.advance();
            }
            if (lct > 0) {
                cur.position = lct;
            }
            // sum of absolute changes over the period
            for (int j = 1; j < n + 1; j++) {
                abs += Math.abs(valueSeries.valueAt(cur.position) - valueSeries.valueAt(cur.position - 1));
                cur.advance();
            }
            // After the sums the cursor is one past the window, so retreat puts it on the window's
            // last position, 4 in the example above, where the value is stored.
            cur.retreat();
            lct = cur.position;
            try {
                // A change sum of zero makes this a division by zero, stored as infinity or NaN.
                indicator_data.values[lct] = Math.abs(Hcdata - Lcdata) / abs;
            } catch (Exception ignore2) {
            }
            // The sums are reset so that each bar starts fresh.
            Hcdata = 0.0d;
            Lcdata = 0.0d;
            abs = 0.0d;
            cur.advance();
        }
        // The cursor is left at position 1 afterwards.
        cur.position = 1;
        output2.add(indicator_data);
        output = output2;
    }
}
