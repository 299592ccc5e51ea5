/*
 * recalculate walks bars 1 to size and searches down, then up, from each value with
 * IndicatorMath.isPrime. It stores the value minus the nearer prime in one Indicator series.
 */
package app.chart;

/**
 * For each bar, finds the signed distance from the master value, truncated to long, to the nearest
 * prime.
 */
public final class PrimeNumberOscillatorCalculator extends TechnicalIndicator {
    public PrimeNumberOscillatorCalculator(int size) {
        super(size);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        DataSeriesList source = this.source;
        ValueSeries masterSrc = source.get(source.getMasterName());
        IndicatorCursor cursor = this.cursor;
        DataSeriesList series = new DataSeriesList();
        int size = cursor.size;
        String resultName = "Indicator";
        if (resultName == "") {
            resultName = "Prime Number Oscillator";
        }
        ValueSeries valueSeries = new ValueSeries(size, resultName);

        long candidate, value;
        long nextPrime = 0;
        long previousPrime = 0;
        int index = 1;
        while (index != size + 1) {
            // The cast truncates toward zero, so 24.9 gives 24.
            value = (long) masterSrc.valueAt(index);
            // Values below 10 are scaled first, so 7 becomes 70.
            if (value < 10) {
                value *= 10L;
            }
            candidate = value;
            // If no prime is found, previousPrime keeps the prior bar's value, or 0 on the first
            // bar. The same holds for nextPrime.
            while (candidate != 1) {
                if (IndicatorMath.isPrime(candidate)) {
                    previousPrime = candidate;
                    break;
                }
                --candidate;
            }
            candidate = value;
            // For a value above 1, a prime always lies below 2 * value (Bertrand's postulate), and
            // the downward search reaches 2 at worst, so both searches succeed for such values.
            while (candidate != 2L * value) {
                if (IndicatorMath.isPrime(candidate)) {
                    nextPrime = candidate;
                    break;
                }
                ++candidate;
            }

            // A value that is prime is found by both searches, giving 0. Otherwise toNext is
            // negative and toPrevious positive. For 28, 29 gives -1 and 23 gives 5, so -1 is
            // stored. A value of 7 becomes 70, where 71 wins with -1.
            double toNext = value - nextPrime;
            double distanceToNext = Math.abs(toNext);
            double toPrevious = value - previousPrime;
            double distanceToPrevious = Math.abs(toPrevious);
            try {
                // Ties go to the previous prime. For 24, 23 beats 29, so 1 is stored.
                if (distanceToNext < distanceToPrevious)
                    valueSeries.values[index] = toNext;
                else
                    valueSeries.values[index] = toPrevious;
            } catch (Exception e) {

            }
            ++index;
        }

        series.add(valueSeries);
        this.output = series;
    }
}
