/*
 * Computes the Schaff Trend Cycle. A MACD of the close series goes through a stochastic over
 * cyclePeriod bars and is smoothed, then goes through a second stochastic and is smoothed again,
 * so the result stays between 0 and 100. recalculate checks that Open, High, Low and Close are
 * present and that the four settings are in range; on the first failure it logs and returns
 * without touching output. Otherwise it stores a list holding one series named Indicator in
 * output. Callers set the four public fields and the source series before calling recalculate.
 */
package app.chart;

import android.util.Log;

public final class SchaffTrendCycle extends TechnicalIndicator
{

    public int cyclePeriod;
    public int longCycle;
    public int shortCycle;
    public int smoothing;

    public SchaffTrendCycle(int count)
    {
        super(count);
    }

    @Override
    public final void recalculate()
    {
        super.recalculate();
        if(source.get("Open") == null)
        {
            Log.e("TASchaffTrendCycle", "Data series 'Open' not found.");
            return;
        }
        if(source.get("High") == null)
        {
            Log.e("TASchaffTrendCycle", "Data series 'High' not found.");
            return;
        }
        if(source.get("Low") == null)
        {
            Log.e("TASchaffTrendCycle", "Data series 'Low' not found.");
            return;
        }
        if(source.get("Close") == null)
        {
            Log.e("TASchaffTrendCycle", "Data series 'Close' not found.");
            return;
        }
        // Each cycle length must be nonzero and no larger than period.
        if(cyclePeriod == 0 || cyclePeriod > period)
        {
            Log.e("TASchaffTrendCycle", (new StringBuilder("Invalid period value ")).append(cyclePeriod).toString());
            return;
        }
        if(longCycle == 0 || longCycle > period)
        {
            Log.e("TASchaffTrendCycle", (new StringBuilder("Invalid long cycle value ")).append(longCycle).toString());
            return;
        }
        if(shortCycle == 0 || shortCycle > period)
        {
            Log.e("TASchaffTrendCycle", (new StringBuilder("Invalid short cycle value ")).append(shortCycle).toString());
            return;
        }
        if(shortCycle > longCycle)
        {
            Log.e("TASchaffTrendCycle", "Short Cycle cannot be greater then Long Cycle");
            return;
        }
        // smoothing selects the moving-average type passed to computeMacd; only 1 to 7 are
        // accepted.
        if(smoothing < 1 || smoothing > 7)
        {
            Log.e("TASchaffTrendCycle", (new StringBuilder("Invalid moving average type ")).append(smoothing).toString());
            return;
        }
        IndicatorCursor indicatorcursor = cursor;
        DataSeriesList dataserieslist = source;
        DataSeriesList result = new DataSeriesList();
        // Arrays are sized size + 1 and the loops run from 1 to size, so indexes here are 1-based;
        // index 0 stays at 0 and seeds the smoothing.
        int i = indicatorcursor.size;
        double firstStoch[] = new double[i + 1];
        String labels[] = new String[i + 1];
        double secondStoch[] = new double[i + 1];
        String smoothedLabels[] = new String[i + 1];
        ValueSeries smoothedStoch = new ValueSeries(i, "x");
        ValueSeries indicator = new ValueSeries(i, "Indicator");
        ValueSeries close = dataserieslist.get("Close");
        ValueSeries macd = IndicatorCalculations.computeMacd(indicatorcursor, close, 2, longCycle, shortCycle, smoothing, "x").get("x");
        ValueSeries macdLow = IndicatorMath.lowestLow(indicatorcursor, macd, cyclePeriod, "x").get("x");
        ValueSeries macdRange = IndicatorMath.highestHigh(indicatorcursor, macd, cyclePeriod, "x").get("x");
        // Overwrites the highest-high series in place, so afterwards macdRange holds the MACD high
        // minus low over cyclePeriod bars, the divisor of the first stochastic. Each write sits in
        // a try block, so an index beyond the series storage is skipped without error.
        for(int index = 1; index < i + 1; index++)
        {
            double range = macdRange.valueAt(index) - macdLow.valueAt(index);
            try
            {
                macdRange.values[index] = range;
            }
            catch(Exception ignored) { }
        }

        // Starts at 2, so index − 1 is at least 1 and index 1 keeps 0. Where the range is zero, as
        // with a flat MACD, the previous stochastic value is carried forward instead of dividing
        // by zero.
        for(int index = 2; index < i + 1; index++)
        {
            if(macdRange.valueAt(index) > 0.0D)
            {
                // Example: a MACD of 1.5 with a low of 1.0 and a range of 2.0 gives (1.5 − 1.0) /
                // 2.0 × 100 = 25.
                double value = (macd.valueAt(index) - macdLow.valueAt(index)) / macdRange.valueAt(index) * 100D;
                try
                {
                    firstStoch[index] = value;
                }
                catch(Exception ignored) { }
            }
            else
                try
                {
                    firstStoch[index] = firstStoch[index - 1];
                }
                catch(Exception ignored) { }
            // Half-weight exponential smoothing: new = previous + 0.5 × (stoch − previous); from a
            // previous value of 40 and a stochastic of 60 it gives 50.
            double previous = smoothedStoch.valueAt(index - 1);
            double smoothed = (firstStoch[index] - smoothedStoch.valueAt(index - 1)) * 0.5D + previous;
            try
            {
                smoothedStoch.values[index] = smoothed;
            }
            catch(Exception ignored) { }
        }

        // The second stage repeats the range, stochastic and smoothing steps on the smoothed first
        // stochastic, using the same cyclePeriod window.
        ValueSeries stochLow = IndicatorMath.lowestLow(indicatorcursor, smoothedStoch, cyclePeriod, "x").get("x");
        ValueSeries stochRange = IndicatorMath.highestHigh(indicatorcursor, smoothedStoch, cyclePeriod, "x").get("x");
        for(int index = 1; index < i + 1; index++)
        {
            double range = stochRange.valueAt(index) - stochLow.valueAt(index);
            try
            {
                stochRange.values[index] = range;
            }
            catch(Exception ignored) { }
        }

        for(int index = 2; index < i + 1; index++)
        {
            if(stochRange.valueAt(index) > 0.0D)
            {
                double value = (smoothedStoch.valueAt(index) - stochLow.valueAt(index)) / stochRange.valueAt(index) * 100D;
                try
                {
                    secondStoch[index] = value;
                }
                catch(Exception ignored) { }
            } else
            {
                try
                {
                    secondStoch[index] = secondStoch[index - 1];
                }
                catch(Exception ignored) { }
            }
            double previous = indicator.valueAt(index - 1);
            double smoothed = (secondStoch[index] - indicator.valueAt(index - 1)) * 0.5D + previous;
            try
            {
                indicator.values[index] = smoothed;
            }
            catch(Exception ignored) { }
        }

        // Only the final smoothed series is returned; the intermediate arrays and series are
        // dropped.
        result.add(indicator);
        output = result;
    }
}
