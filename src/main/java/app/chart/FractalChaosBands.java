package app.chart;

import android.util.Log;

import app.util.UiUtils;

/**
 * Builds "Fractal High" and "Fractal Low" from the High and Low series. timePeriod sets the
 * averaging length.
 */
public final class FractalChaosBands extends TechnicalIndicator {
	
	public FractalChaosBands(int p1) { 
		super(p1);
		 
	}
	
	public int timePeriod;

	@Override
	public final void recalculate() 
	{
		super.recalculate();
		if (source.get("High") == null)
		{
			Log.e("TAFractalChaosBands", "Data series 'High' not found.");
			return;
		}
		if (source.get("Low") == null)
		{
			Log.e("TAFractalChaosBands", "Data series 'Low' not found.");
			return;
		}
		int up = timePeriod;
		// timePeriod must lie between 1 and period. Otherwise the call logs and output keeps its old
		// value.
		if (up == 0 || up > period)
		{
			UiUtils.logError("Invalid period value ", up, "TAFractalChaosBands");
			return;
		}

        IndicatorCursor cd = cursor;
        DataSeriesList ds = source;
        DataSeriesList _output = new DataSeriesList();
        int size = cd.size;
		// A negative timePeriod passes the check above and is replaced here by 100.
		if (up <= 0) up = 100;
		// Arrays get one extra slot so records can be indexed 1 to cd.size.
		size++;
		
		double[] sourcedata = new double[size]; String[] sourcelabels = new String[size];
		double[] k = new double[size];	String[] k_labels = new String[size];
		double[] avgd = new double[size]; String[] avgd_labels = new String[size];
 
		ValueSeries high, low;
		high = ds.get("High");
		low  = ds.get("Low");
	
		// fractal marks: band value where a fractal was found, 0 otherwise
		double[] fractals = new double[size];
		String[] fractals_labels = new String[size];
		double[] hm = new double[size];
		String[] hm_labels = new String[size];
		double[] hl = new double[size];
		String[] hl_labels = new String[size];
		double[] hk = new double[size];
		String[] hk_labels = new String[size];
		double[] hj = new double[size];
		String[] hj_labels = new String[size];
		double[] lm = new double[size];
		String[] lm_labels = new String[size];
		double[] ll = new double[size];
		String[] ll_labels = new String[size];
		double[] lk = new double[size];
		String[] lk_labels = new String[size];
		double[] lj = new double[size];
		String[] lj_labels = new String[size];
		
		// previous highs and lows, 4 to 1 records back
		for (int i=5; i<size; i++)
		{
			try { hm[i] = high.valueAt(i-4); } 	catch (Exception e) {}
			try { lm[i] = low.valueAt(i-4); } 	catch (Exception e) {}
			try { hl[i] = high.valueAt(i-3); } 	catch (Exception e) {}
			try { ll[i] = low.valueAt(i-3); } 	catch (Exception e) {}
			try { hk[i] = high.valueAt(i-2); } 	catch (Exception e) {}
			try { lk[i] = low.valueAt(i-2); } 	catch (Exception e) {}
			try { hj[i] = high.valueAt(i-1); } 	catch (Exception e) {}
			try { lj[i] = low.valueAt(i-1); } 	catch (Exception e) {}
		}
		
		for (int i=1; i<size; i++)
		{
			// Example: low 9 and high 12 give 7.
			double d = (low.valueAt(i) + high.valueAt(i))/3.0;
			try { sourcedata[i] = d; } catch (Exception e) {}
		}

		// Simple moving average of the source data
        DataSeriesList list = new DataSeriesList();
		String averageType = "Fractal High";
		if (averageType == "")
			averageType = "SimpleMovingAverage";
		{
			ValueSeries sma = new ValueSeries(cd.size, averageType);

			// fill the table
			int index = up;
			// Each average ends at index and covers up records. With up = 3, index 5 averages
			// records 3 to 5. Records below up stay 0.
			for (int i = index; i < cd.size + 1; i++) {
				double total = 0;
				for (int a = index; a > index - up; a--) {
					double dd = -1;
					try { dd = sourcedata[a]; } catch (Exception e) {}
					total += dd;
				}
				double d = total / up;
				try { sma.values[index] = d; } catch (Exception e) {}
				index++;
			}
			list.add(sma);
		}
		// The average is taken out of the list by name. The list only holds it while it is built.
		ValueSeries fractalHigh = list.get("Fractal High");
		list.remove("Fractal High");

		// Simple moving average of k
        DataSeriesList list2 = new DataSeriesList();
		String averageType2 = "Fractal Low";
		if (averageType2 == "")
			averageType2 = "SimpleMovingAverage";
		{
			ValueSeries sma = new ValueSeries(cd.size, averageType2);

			// fill the table
			int index = up;
			for (int i = index; i < cd.size + 1; i++) {
				double total = 0;
				for (int a = index; a > index - up; a--) {
					double dd = -1;
					try { dd = k[a]; } catch (Exception e) {}
					total += dd;
				}
				double d = total / up;
				try { sma.values[index] = d; } catch (Exception e) {}
				index++;
			}
			list2.add(sma);
		}
		ValueSeries fractalLow = list2.get("Fractal Low");
		list2.remove("Fractal Low");

		for (int i=1; i<size; i++)
		{
			double d = -1;
			try { d = hk[i]; } catch (Exception e) {}
			// The high band is the average plus the high two records back. The low band is the low
			// two records back minus the average.
			double d1 = fractalHigh.valueAt(i) + d;
			try { fractalHigh.values[i] = d1; } catch (Exception e) {}
			double d2 = -1;
			try { d2 = lk[i]; } catch (Exception e) {}
			double d3 = d2 - fractalLow.valueAt(i);
			try { fractalLow.values[i] = d3; } catch (Exception e) {}
		}

		for (int i=2; i<size; i++)
		{
			// up fractal
			double hkValue = -1;
			try { hkValue = hk[i]; } catch (Exception e) {}
			double hmValue = -1;
			try { hmValue = hm[i]; } catch (Exception e) {}
			double hlValue = -1;
			try { hlValue = hl[i]; } catch (Exception e) {}
			double hjValue = -1;
			try { hjValue = hj[i]; } catch (Exception e) {}
			double highValue = high.valueAt(i);
			// Up fractal: the high two records back is above the highs three and four back and at
			// least the high one back. The current high must also be no higher than the high two
			// back.
			if (hkValue > hmValue && hkValue > hlValue && hkValue >= hjValue && hkValue >= highValue)
			{
				double v = fractalHigh.valueAt(i);
				try { fractals[i] = v; } catch (Exception e) {}
			}
			else
			{
				try { fractals[i] = 0.0; } catch (Exception e) {}
			}

			// down fractal, only where there is no up fractal
			double mark = -1;
			try { mark = fractals[i]; } catch (Exception e) {}
			// The down fractal is tested only where no up fractal was marked.
			if (mark == 0.0)
			{
				double lkValue = -1;
				try { lkValue = lk[i]; } catch (Exception e) {}
				double lmValue = -1;
				try { lmValue = lm[i]; } catch (Exception e) {}
				double llValue = -1;
				try { llValue = ll[i]; } catch (Exception e) {}
				double ljValue = -1;
				try { ljValue = lj[i]; } catch (Exception e) {}
				if (lkValue < lmValue && lkValue < llValue && lkValue <= ljValue && lkValue <= low.valueAt(i))
				{
					double v = fractalLow.valueAt(i);
					try { fractals[i] = v; } catch (Exception e) {}
				}
				else
				{
					try { fractals[i] = 0.0; } catch (Exception e) {}
				}
			}

			// bands take the fractal value, else carry the previous one
			double highMark = -1;
			try { highMark = fractals[i]; } catch (Exception e) {}
			// Where a band equals the fractal mark, it takes the high or low two records back.
			// Otherwise it repeats the previous record.
			if (fractalHigh.valueAt(i) == highMark)
			{
				double v = -1;
				try { v = hk[i]; } catch (Exception e) {}
				try { fractalHigh.values[i] = v; } catch (Exception e) {}
			}
			else
			{
				double v = fractalHigh.valueAt(i-1);
				try { fractalHigh.values[i] = v; } catch (Exception e) {}
			}

			double lowMark = -1;
			try { lowMark = fractals[i]; } catch (Exception e) {}
			if (fractalLow.valueAt(i) == lowMark)
			{
				double v = -1;
				try { v = lk[i]; } catch (Exception e) {}
				try { fractalLow.values[i] = v; } catch (Exception e) {}
			}
			else
			{
				double v = fractalLow.valueAt(i-1);
				try { fractalLow.values[i] = v; } catch (Exception e) {}
			}
		}

		// zero values are marked as empty
		for (int i=2; i<size; i++)
		{
			// From record 2 on, a zero in either band is replaced by the empty marker value.
			if (fractalLow.valueAt(i) == 0.0)
			{
				try { fractalLow.values[i] = -9.87654321E09; } catch (Exception e) {}
			}
			if (fractalHigh.valueAt(i) == 0.0)
			{
				try { fractalHigh.values[i] = -9.87654321E09; } catch (Exception e) {}
			}
		}

		_output.add(fractalHigh);
		_output.add(fractalLow);
		// output is replaced only when every check above has passed.
		output = _output;
	}

	@Override
	public final String[] getOutputNames() 
	{
		return new String[]{"Fractal High", "Fractal Low"};
	}
}
