/*
 * Computes the Random Walk Index high and low lines from the source's High and Low series. After
 * checking inputs, it takes true range from computeTrueRange and smooths it with Wilder smoothing
 * over timePeriod. For each bar it keeps the largest range-to-ATR ratio against earlier bars,
 * scaled by the square root of their distance. output is set only when every step is reached; an
 * early return leaves it null, as cleared by super.recalculate.
 */
package app.chart;

import android.util.Log;

public final class RandomWalkIndex extends TechnicalIndicator {

	public RandomWalkIndex(int category) {
		super(category);
	}
	
	public int timePeriod;

	@Override
	public String[] getOutputNames() {
		return new String[] { "Indicator High", "Indicator Low" };
	}

 
	
	@Override
	public final void recalculate() {
		super.recalculate();
		
		String error = null;
		// The checks run in order, so only the first missing series is reported.
		if (source.get("Open") == null)
			error = "Data series 'Open' not found.";
		else if (source.get("High") == null)
			error = "Data series 'High' not found.";
		else if (source.get("Low") == null)
			error = "Data series 'Low' not found.";
		else if (source.get("Close") == null)
			error = "Data series 'Close' not found.";
		else if (timePeriod == 0 || timePeriod > period)
			error = "Invalid Period value " + timePeriod;
		if (error != null) {
			Log.e("TARandomWalkIndex", error);
			return;
		}
		
		int n = timePeriod;

		IndicatorCursor c = cursor;
		DataSeriesList d = source;
		DataSeriesList data = new DataSeriesList();
		int size = c.size;

		ValueSeries high = (ValueSeries) d.get("High");
		ValueSeries low = (ValueSeries) d.get("Low");
		ValueSeries rwiHigh = new ValueSeries(size, "Indicator High");
		ValueSeries rwiLow = new ValueSeries(size, "Indicator Low");
		
		DataSeriesList ret = IndicatorCalculations.computeTrueRange(c,d,"x");
		ValueSeries x = (ValueSeries) ret.get("x");
		
		DataSeriesList atrList = IndicatorFactory.wellesWilderSmoothing(x, n, "x");
		ValueSeries atr = (ValueSeries) atrList.get("x");
	    // With n 3 and bar 10, j visits bars 9 and 8, dividing by ATR times 1 and times sqrt(2).
	    // With n 1 the inner loop never runs.
	    for (int i=n;i<size+1;++i)
	    {
	        for (int j=i-1;j>i-n;--j)
	        {
	            // Both ratios divide by atr at j times sqrt(i-j). A zero atr gives infinity or NaN,
	            // not an exception.
	            double hi = (high.valueAt(i) - low.valueAt(j))/(atr.valueAt(j)*Math.sqrt(i-j));
	        
	            try {
	            	 // The first j sets the value and later j keep the maximum.
	            	 rwiHigh.values[i] = (j == i-1) ? hi : Math.max(rwiHigh.values[i], hi);
				} catch (Exception e) {
				}
	            
	            double lo = (high.valueAt(j)-low.valueAt(i))/(atr.valueAt(j)*Math.sqrt(i-j));
	            
	            try {
	            	 rwiLow.values[i] = (j == i-1) ? lo : Math.max(rwiLow.values[i], lo);
				} catch (Exception e) {
				}
	        }
	    }
	    
	    // Bars 1 through 2n-1 are zeroed; with n 14 that is bars 1 to 27.
	    for (int i=1;i< (n*2);++i)
	    {
	    	try {
	    		 rwiHigh.values[i] = 0;
			} catch (Exception e) {
			}
	        
	        try {
	        rwiLow.values[i] = 0;
	        } catch (Exception e) {
			};
	    }

		data.add(rwiHigh);

		data.add(rwiLow);

		output = data;
	}
}
