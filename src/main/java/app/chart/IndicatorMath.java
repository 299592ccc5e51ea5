/*
 * Static routines that turn price series into derived indicator series, each returning a new
 * DataSeriesList that holds a ValueSeries named by the caller or given a default name. They read
 * bars 1 to cursor.size and write each result at the same index in the output's values array,
 * ignoring writes that fail. Several also move the shared cursor and set it back to 1 afterwards,
 * so callers should not rely on its position. isPrime is a separate trial-division check.
 */
package app.chart;

public final class IndicatorMath {
    /**
     * Returns the moving average list from IndicatorFactory (series "Temp") with a deviation
     * series appended. For each bar from period+1 on, it walks the cursor back period bars summing
     * squared deviations from that bar's average, restores the position, and stores
     * sqrt(sum/period) times multiplier. Example: period 2, values 6 and 4, average 5 give sum 2,
     * sqrt(1) = 1, times multiplier 2 = 2.
     */
    public static DataSeriesList computeMovingAverage(IndicatorCursor cursor, ValueSeries source, int period, int multiplier, int maType, String name) {
        DataSeriesList temp = new DataSeriesList();
        String resultName = name == "" ? "StandardDeviation" : name;
        int srcSize = cursor.size;
        ValueSeries series = new ValueSeries(srcSize, resultName);

        temp = IndicatorFactory.movingAverage(cursor, source, period, maType, "Temp");

        int j;
        double d;
        double average = 0;
        double sum = 0;

        if (period + 1 > 0) {
            cursor.position = period + 1;
        }
        for (int i = period + 1; i < srcSize + 1; i++) {
            sum = 0.0;
            average = temp.getValue("Temp", cursor.position);
            for (j = 1; j < period + 1; j++) {
                d = source.valueAt(cursor.position) - average;
                sum = (source.valueAt(cursor.position) - average) * d + sum;
                cursor.retreat();
            }
            // Undoes the period retreats so the result lands on the bar whose average was used.
            if(cursor.position + period > 0)
                cursor.position = cursor.position + period;
            d = Math.sqrt(sum / period) * multiplier;
            try {
                series.values[cursor.position] = d;
            } catch (Exception e) {

            }
            cursor.advance();
        }
        temp.add(series);
        cursor.position = 1;
        return temp;
    }

    /**
     * For each i from period+1, j runs from i down to i-period inclusive, so the window holds
     * period+1 values; e.g. period 2 at i = 5 compares bars 5, 4 and 3. Bars 1 to period are never
     * written.
     */
    public static DataSeriesList highestHigh(IndicatorCursor cursor, ValueSeries source, int period, String name) {
        DataSeriesList temp = new DataSeriesList();
        String srcName2 = name == "" ? "HHV" : name;
        int size = cursor.size;
        ValueSeries series = new ValueSeries(size, srcName2);

        for(int i = period+1; i < size+1; ++i){
            double max = source.valueAt(i);
            for(int j = i; j != i-period-1; --j){
                double value = source.valueAt(j);
                if(value > max){
                    max = source.valueAt(j);
                }
            }
            try {
                series.values[i] = max;
            } catch (Exception e) {}
        }
        temp.add(series);
        return temp;
    }

    /**
     * Same scan as highestHigh over the same period+1 bar window, keeping the minimum instead.
     */
    public static DataSeriesList lowestLow(IndicatorCursor cursor, ValueSeries source, int period, String name) {
        DataSeriesList temp = new DataSeriesList();
        String srcName = name == "" ? "LLV" : name;
        int size = cursor.size;
        ValueSeries series = new ValueSeries(size, srcName);

        for(int i = period+1; i < size+1; ++i){
            double min = source.valueAt(i);
            for(int j = i; j != i-period-1; --j){
                double value = source.valueAt(j);
                if(value < min){
                    min = source.valueAt(j);
                }
            }
            try {
                series.values[i] = min;
            } catch (Exception e) {}
        }
        temp.add(series);
        return temp;
    }

    /**
     * The list needs "High" and "Low" entries; e.g. high 10 and low 6 give 8.
     */
    public static DataSeriesList medianPrice(IndicatorCursor cursor, DataSeriesList series, String name) {
        DataSeriesList temp = new DataSeriesList();
        String resultName = name == "" ? "MedianPrice" : name;
        int srcSize = cursor.size;
        ValueSeries v = new ValueSeries(srcSize, resultName);
        double highValue = 0;
        double lowValue = 0;
        double med = 0;

        cursor.position = 1;
        for (int i = 1; i < srcSize + 1; i++) {
            highValue = series.get("High").valueAt(i);
            lowValue = series.get("Low").valueAt(i);
            med = (highValue + lowValue) / 2.0f;
            try {
                v.values[i] = med;
            } catch (Exception e) {}
            cursor.advance();
        }
        cursor.position = 1;
        temp.add(v);
        return temp;
    }

    /**
     * Stores the bar range high minus low; e.g. high 10 and low 6 give 4.
     */
    public static DataSeriesList highMinusLow(IndicatorCursor cursor, DataSeriesList series, String name) {
        DataSeriesList temp = new DataSeriesList();
        String srcName = name == "" ? "HighMinusLow" : name;
        int size = cursor.size;
        ValueSeries v = new ValueSeries(size, srcName);
        double highValue = 0;
        double lowValue = 0;
        double midPoint = 0;

        cursor.position = 1;
        for (int i = 1; i < size + 1; i++) {
            highValue = series.get("High").valueAt(i);
            lowValue = series.get("Low").valueAt(i);
            midPoint = highValue - lowValue;
            try {
                v.values[i] = midPoint;
            } catch (Exception e) {}
            cursor.advance();
        }
        cursor.position = 1;
        temp.add(v);
        return temp;
    }

    /**
     * Averages high, low and close, so the list also needs "Close"; e.g. 10, 6 and 8 give 8.
     */
    public static DataSeriesList typicalPrice(IndicatorCursor cursor, DataSeriesList series, String name) {
        DataSeriesList temp = new DataSeriesList();
        String resultName = name == "" ? "TypicalPrice" : name;
        int srcSize = cursor.size;
        ValueSeries v = new ValueSeries(srcSize, resultName);
        double highValue = 0;
        double lowValue = 0;
        double closeValue = 0;
        double typicalPrice = 0;

        cursor.position = 1;
        for (int i = 1; i < srcSize + 1; i++) {
            highValue = series.get("High").valueAt(i);
            lowValue = series.get("Low").valueAt(i);
            closeValue = series.get("Close").valueAt(i);
            typicalPrice = (highValue + lowValue + closeValue) / 3.0f;
            try {
                v.values[i] = typicalPrice;
            } catch (Exception e) {}
            cursor.advance();
        }
        cursor.position = 1;
        temp.add(v);
        return temp;
    }

    /**
     * Percent change from the bar period steps back: at position p the result is (src[p] -
     * src[p-period]) / src[p-period] * 100, e.g. 110 against 100 gives 10. Since cc is a double, a
     * zero earlier value gives an infinite or NaN result, not an exception.
     */
    public static DataSeriesList priceRateOfChange(IndicatorCursor cursor, ValueSeries source, int period, String name) {
        DataSeriesList temp = new DataSeriesList();
        String srcName2 = name == "" ? "PriceROC" : name;
        int size = cursor.size;
        ValueSeries series = new ValueSeries(size, srcName2);

        double cc;

        if (period + 1 > 0) {
            cursor.position = period + 1;
        }
        for (int i = period+1; i < size+1; i++) {
            cc = source.valueAt(cursor.position - period);
            double ppd2 = (source.valueAt(cursor.position) - cc) / cc * 100.0f;
            try {
                series.values[i] = ppd2;
            } catch (Exception e) {}
            cursor.advance();
        }
        cursor.position = 1;
        temp.add(series);
        return temp;
    }

    /**
     * For n of 3 or less the 2 and 3 checks are skipped and the loop never runs, so such n,
     * including 0, 1 and negatives, return true; n = 25 fails at divisor 5.
     */
    public static boolean isPrime(long n) {
        long step = 2;
        if (n > 3) {
            if (n % 2 == 0) {
                return false;
            }
            if (n % 3 == 0) {
                return false;
            }
        }
        long divisor = 5;
        // Rounding the bound up by one keeps a root just below an integer covered; e.g. n = 49
        // gives 8, so divisor 7 is reached after 5.
        long sqrt = (long) (Math.sqrt(n) + 1.0);
        // trial division by 5, 7, 11, 13, ... (steps alternate between 2 and 4)
        while (divisor <= sqrt) {
            if (n % divisor == 0) {
                return false;
            }
            divisor += step;
            step = 6 - step;
        }
        return true;
    }
}
