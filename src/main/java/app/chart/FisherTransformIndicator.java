package app.chart;

import android.util.Log;

/**
 * Fisher transform of the median price, with a trigger line that lags it by one bar.
 */
public final class FisherTransformIndicator extends TechnicalIndicator {

    // Constants
    private static final String TAG = "TAEhlerFisherTransform";

    // Instance variables
    public int timePeriod;

    // Constructors
    public FisherTransformIndicator(final int size) {
        super(size);
    }

    // Implementation
    @Override
    public void recalculate() {
        super.recalculate();

        String errorString;

        // All four OHLC series must exist; the first missing one is logged and this method sets no
        // output.
        if (this.source.get("Open") == null) {
            errorString = "Data series 'Open' not found.";
        }
        else if (this.source.get("High") == null) {
            errorString = "Data series 'High' not found.";
        }
        else if (this.source.get("Low") == null) {
            errorString = "Data series 'Low' not found.";
        }
        else if (this.source.get("Close") == null) {
            errorString = "Data series 'Close' not found.";
        }
        else {
            int length = this.timePeriod;
            // A zero period, or one above this.period, is rejected and logged.
            if ((length != 0) && (length <= this.period)) {
                final IndicatorCursor cursor = this.cursor;
                final DataSeriesList dataSource = this.source;
                final DataSeriesList result = new DataSeriesList();

                final int noOfValues = cursor.size;

                // non-positive periods fall back to 10
                if (length <= 0) {
                    length = 10;
                }

                final ValueSeries indicatorValues = new ValueSeries(noOfValues,
                        "Indicator");
                final ValueSeries triggerValues = new ValueSeries(noOfValues,
                        "Indicator Trigger");

                // The median price is the input; its highest and lowest values over length bars
                // give the range.
                final ValueSeries priceeoddata = IndicatorMath.medianPrice(cursor,
                        dataSource, "price").get("price");

                final ValueSeries trend = IndicatorMath.highestHigh(cursor,
                        priceeoddata, length, "maxh").get("maxh");

                final ValueSeries highprice = IndicatorMath.lowestLow(cursor,
                        priceeoddata, length, "minl").get("minl");

                double value = 0.0;
                double trigger = 0.0;

                // Indices run from 1 to noOfValues, so the series are read 1-based here.
                for (int i = 1; i < (noOfValues + 1); i++) {
                    // smoothed position of the price within the high/low range
                    final double upArray = trend.valueAt(i);
                    final double downArray = highprice.valueAt(i);

                    // A flat range would divide by zero, so the value resets to 0.
                    if (upArray == downArray) {
                        value = 0.00d;
                    }
                    else {
                        // Example: previous value 0 and price at 75% of the range give 0.66 *
                        // (0.75 - 0.5) = 0.165.
                        value = (0.67d * value)
                                + (0.66d * (((priceeoddata.valueAt(i) - downArray) / (upArray - downArray)) - 0.5d));

                    }
                    // Clamped just inside ±1 so (1 + v) / (1 - v) stays finite; 0.999 gives
                    // log10(1999), about 3.30.
                    if (value > 0.99d) {
                        value = 0.999d;
                    }
                    if (value < -0.99d) {
                        value = -0.999d;
                    }

                    // Fisher transform, smoothed with the previous value
                    final double temp = (0.5d * trigger)
                            + (0.5d * Math.log10((1 + value) / (1 - value)));

                    // Any exception on the write is caught, so an index past the array leaves that
                    // slot unset.
                    try {
                        indicatorValues.values[i] = temp;
                    }
                    catch (final Exception e) {
                        // nothing to do
                    }

                    try {
                        // The trigger is the previous bar's indicator value, assigned at the end
                        // of the loop.
                        triggerValues.values[i] = trigger;
                    }
                    catch (final Exception e) {
                        // nothing to do
                    }

                    trigger = temp;
                }
                result.add(indicatorValues);
                result.add(triggerValues);
                this.output = result;
                return;
            }
            errorString = "Invalid period value " + length;
        }

        // Every failure path ends here; it only logs and leaves output untouched.
        Log.e(FisherTransformIndicator.TAG, errorString);
    }

}
