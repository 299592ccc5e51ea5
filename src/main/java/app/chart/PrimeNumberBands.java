/*
 * Computes two bands from the High and Low series: for each record, the nearest value at or below
 * the truncated low for which IndicatorMath.isPrime is true, and the nearest value at or above the
 * truncated high for which it is true. Values below 10 are multiplied by 10 before the search.
 * When a search finds nothing, the band repeats the last value it found, starting from 0. If
 * either input series is missing, the method logs and output is left unchanged.
 */
package app.chart;

import android.util.Log;

public final class PrimeNumberBands extends TechnicalIndicator
{
	public PrimeNumberBands(int p1) { 
		super(p1);
		 
	}


	@Override
	public final String[] getOutputNames() 
	{
		return new String[]{"Prime Bands Top", "Prime Bands Bottom"};
	}
	
	@Override
	public final void recalculate() 
	{
                super.recalculate();
                ValueSeries high, low;

                high = source.get("High");
                
                if (high == null)
                {
                        Log.e("TAPrimeNumberBands", "Data series 'High' not found.");
                        return;
                }

                low  = source.get("Low");
                if (low == null)
                {
                        Log.e("TAPrimeNumberBands", "Data series 'Low' not found.");
                        return;
                }

                IndicatorCursor dc = cursor;
                DataSeriesList _output = new DataSeriesList();
                int size = dc.size;

                {
                	// last primes found, kept when a record has none
                	long bottomPrime = 0;
                	long topPrime = 0;

                		ValueSeries upper = new ValueSeries(dc.size, "Prime Bands Top");
                		ValueSeries bottom = new ValueSeries(dc.size, "Prime Bands Bottom");
                		
                        // Records occupy slots 1 to size, matching the one-slot shift of the input
                        // series.
                        for (int i = 1; i != size + 1; i++)
                        {
                                // bottom band
                                long p = (long) low.valueAt(i);
                                // For example, a low of 7.6 truncates to 7 and becomes 70 before
                                // the downward search starts.
                                if (p < 10)
                                        p = p * 10;
                                // Counts down from p and stops at the first value isPrime accepts,
                                // or when p reaches 1.
                                for (; p != 1; p--)
                                {
                                        if (IndicatorMath.isPrime(p))
                                        {
                                                bottomPrime = p;
                                                break;
                                        }
                                }

                                double d_tp = bottomPrime;

                                try { bottom.values[i] = d_tp; } 	catch (Exception e) {}

                                // top band
                                p = (long) high.valueAt(i);
                                if (p < 10)
                                        p = p * 10;
                                // Searches upward from p to just below 2p; for a truncated high of
                                // 70, the values 70 to 139 are tried.
                                for (long tp = p; tp != (2 * p); tp++)
                                {
                                        if (IndicatorMath.isPrime(tp))
                                        {
                                                topPrime = tp;
                                                break;
                                        }
                                }

                                d_tp = topPrime;
                                try { upper.values[i] = d_tp; } 	catch (Exception e) {}


                        }
                        _output.add(upper);
                        _output.add(bottom);


                        
            	output = _output;
                }	

	}
}
