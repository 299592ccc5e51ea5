/*
 * Base class for chart indicators that owns the parameter list, the computed result series, the
 * renderers and the panel they sit on. In the shown subclass, recalculate builds the parameters
 * and getOutputNames runs the computation. That computation calls fillSeries to load source values
 * into a TechnicalIndicator, calls computeResults to turn its output into dated point series
 * stored in results, then calls addToPanel to create one renderer per result through createPlot.
 * addToPanel reads results, so computeResults must run first, and it needs "Panel", "Color" and
 * "Line Width" entries in parameters.
 */
package app.chart;

import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

import org.joda.time.DateTime;

public abstract class IndicatorBase {
	public String description;
	/**
	 * List of IndicatorParam objects that findParameter searches by name; it stays null until a
	 * subclass builds it.
	 */
	public ArrayList parameters = null;
	public String seriesName = null;
	public ChartView chart = null;
	public ArrayList plots = null;
	/**
	 * Set by computeResults and read by addToPanel, which casts it to an ArrayList of
	 * TimedPointSeries.
	 */
	public Iterable<TimedPointSeries> results = null;
	public Panel panel = null;
	public TextLabel panelMarker = null;
	public String uniqueId = null;

	public IndicatorBase()
	{
		chart = null;
		plots = new ArrayList();
		new ArrayList<TimedPointSeries>();
		if (chart != null)
			this.recalculate();

		// Each instance gets a random UUID string here, and createPlot compares this field against
		// "PSAR" to choose its renderer.
		uniqueId = UUID.randomUUID().toString();
	}

	/**
	 * A uniqueId equal to "PSAR" gives filled circle points; any other value gives an area plot.
	 * Both kinds map coordinates through the current panel and take color and width from the
	 * parameters.
	 */
	public BaseIndicatorRenderer createPlot(Series points, Series series,
			int plotIndex) {
		BaseIndicatorRenderer plot = null;
		
		if (uniqueId.equals("PSAR")) {
			CirclePointsTool cast = new CirclePointsTool(points, series);
			cast.coordinateMapper = panel;
			
			// getLineWidth and getColor return 0 for any plotIndex above 0, so only the first
			// result series takes the configured style.
			float size = getLineWidth(plotIndex);
			int color = getColor(plotIndex);
			cast.pointStyle = new LineStyle(color, size);
			cast.pointStyle.applyTo(cast.paint);

			cast.paint.setStyle(Paint.Style.FILL);
			plot = cast;
		}
		else {
			AreaPlotDrawer cast = new AreaPlotDrawer(points, series);
			cast.coordinateMapper = panel;
			
			float size = getLineWidth(plotIndex);
			int color = getColor(plotIndex);
			cast.lineStyle = new LineStyle(color, size);
			cast.lineStyle.applyTo(cast.linePaint);
			plot = cast;
		}					
		
		return plot;
	}
	
	/**
	 * Copies every value of source into a new ValueSeries named seriesName inside ta.source,
	 * shifted by one slot. A null source is logged and then raises NullPointerException.
	 */
	public static void fillSeries(Series source, TechnicalIndicator ta,
			String seriesName) {

		if (source == null) {
			Log.e("SCXIndicator", "Invalid indicator source series");
			throw new NullPointerException("Invalid indicator source series");
		}

		// The series is sized from ta.period, so it has period+1 slots, and source records beyond
		// period are dropped by the catch below.
		ValueSeries spriceSeries = new ValueSeries(ta.period, seriesName);
		if (ta.source != null) {
			ta.source.add(spriceSeries);
		} else {
			// The list and cursor are created only on the first call, so the cursor size comes
			// from the master series at that point and later calls leave it unchanged.
			ta.source = new DataSeriesList();
			ta.cursor = new IndicatorCursor();
			ta.source.add(spriceSeries);
			ta.cursor.dataSet = ta.source;
			String master = ta.cursor.dataSet.getMasterName();
			ta.cursor.size = ta.cursor.dataSet.get(master).size;
			ta.cursor.position = 1;
		}

		// fill series
		for (int i = 0; i < source.size(); i++) {
			double value = source.valueAt(i);
			ValueSeries series = ta.source.get(seriesName);

			if (series != null) {
				try {
					// Record i lands in slot i+1. With three source values and a period of 3,
					// slots 1 to 3 are filled and slot 0 stays 0.
					series.values[i + 1] = value;
				} catch (Exception e) {
					// record out of range
				}
			}
		}
	}

	/**
	 * Builds one dated point series for each output name of outputIndicator, taking the dates from
	 * series. It returns without changing results if the record counts differ or no names are
	 * given. firstStart applies to the first output and laterStart to all the others.
	 */
	public final void computeResults(TechnicalIndicator outputIndicator,
			int firstStart, int laterStart, Series series) {


		if (outputIndicator.period != series.size()) {
			Log.e("SCXIndicator",
					"Indicator has differnet number of records than source data series.");
			return;
		}

		String[] names = outputIndicator.getOutputNames();
		if (names.length == 0) {
			Log.e("SCXIndicator:[getResultDataSeriesOfIndicator]",
					"Indicator did not provide result data series names.");
			return;
		}

		// prepare result list to reuse if possible
		@SuppressWarnings("unchecked")
		ArrayList<TimedPointSeries> resultList = (ArrayList<TimedPointSeries>)this.results;
		// The previous series objects are reused only when their count matches the number of
		// outputs; otherwise a new list replaces them.
		if (resultList == null || resultList.size() != names.length)
			resultList = new ArrayList<TimedPointSeries>(names.length);
		// prepare result list ends

		
		// get data series of indicator
		for (int j=0; j<names.length; j++) {
			TimedPointSeries resultSeries = null;
			String name = names[j];
			ArrayList<FloatSortableEntry> seriesDynamicEntries = new ArrayList<FloatSortableEntry>(outputIndicator.period);
			if (j<resultList.size()) {
				resultSeries = resultList.get(j);
				resultSeries.points.clear();
				resultSeries.startIndex = Integer.MAX_VALUE;
				resultSeries.endIndex = Integer.MAX_VALUE;
				// A reused series gets a fresh point list, and its start and end indices are reset
				// to Integer.MAX_VALUE.
				resultSeries.points = seriesDynamicEntries;
			}
			else {
				resultSeries = new TimedPointSeries(seriesDynamicEntries, series);
				resultList.add(resultSeries);
			}
			// getSeriesName returns null for every index above 0, so only the first result series
			// gets a name.
			resultSeries.name = this.getSeriesName(j);
			
			// records before the start index stay empty (NaN)
			int start = (j == 0 ? firstStart : laterStart);
			for (int i=0; i<outputIndicator.period; i++) {
				
				DateTime date = series.dateAt(i);
				double value = Double.NaN;
				if (i >= start) {
					DataSeriesList outputSet = outputIndicator.output;
					if (outputSet != null) {
						ValueSeries outputSeries = outputSet.get(name);
						if (outputSeries != null)
							if (i < Integer.MAX_VALUE && i < outputSeries.size) 						
								value = outputSeries.valueAt(i+1);							
					}	
				}
				
				FloatSortableEntry datetimesamplePriceEntry = 
						new FloatSortableEntry(date, (float)value);
				seriesDynamicEntries.add(datetimesamplePriceEntry);							
			}
			
		}
		
		results = resultList;			
	}
	
	
/**
 * Maps the codes 1 to 7 to short average names. Any other code returns the empty string, because
 * each check is separate and none of them matches.
 */
public static String maTypeName(int maType) {

	String referenceName = "";

	if (maType == 1)
		referenceName = "SMA";
	if (maType == 2)
		referenceName = "EMA";
	if (maType == 5)
		referenceName = "TMA";
	if (maType == 3)
		referenceName = "TSMA";
	if (maType == 4)
		referenceName = "VMA";
	if (maType == 7)
		referenceName = "VIDYA";
	if (maType == 6)
		referenceName = "WMA";
	
	return referenceName;	
}

	public int getColor(int plotIndex) {
		if (plotIndex > 0) {
			Log.e("SCXIndicator", "aPlotIndex is out of range.");
			return 0;
		}
		// Throws NullPointerException if there is no "Color" parameter, since findParameter then
		// returns null.
		return (Integer) findParameter("Color").value;
	}

	@SuppressWarnings("unchecked")
	public final IndicatorParam findParameter(String name) {
		// Linear search with an exact, case-sensitive match; with duplicate names the first entry
		// wins, and null is returned when none matches.
		for (IndicatorParam param : (ArrayList<IndicatorParam>) parameters) {
			if (param.name.compareTo(name) == 0)
				return param;
		}
		return null;
	}

	public abstract void recalculate();

	// fills the open, high, low and close series of the given symbol into the indicator
	public final void fillOhlcSeries(String seriesKey, TechnicalIndicator ta) {
		fillSeries(chart.findDataSeriesByField(seriesKey, PriceField.OPEN), ta, "Open");
		fillSeries(chart.findDataSeriesByField(seriesKey, PriceField.HIGH), ta, "High");
		fillSeries(chart.findDataSeriesByField(seriesKey, PriceField.LOW), ta, "Low");
		fillSeries(chart.findDataSeriesByField(seriesKey, PriceField.CLOSE), ta, "Close");
	}

	public float getLineWidth(int plotIndex) {
		if (plotIndex > 0) {
			Log.e("SCXIndicator", "aPlotIndex is out of range.");
			return 0.0F;
		}
		return (Float) findParameter("Line Width").value;
	}

	public abstract void getOutputNames();

	public String getSeriesName(int seriesIndex) {
		if (seriesIndex > 0) {
			Log.e("SCXIndicator", "aSeriesIndex is out of range.");
			return null;
		}
		return seriesName;
	}

	@SuppressWarnings("unchecked")
	public final void removeFromPanel() {
		Panel p = this.panel;
		if (p != null) {
			TextLabel marker = this.panelMarker;
			if (marker != null) {
				p.mouseHandler.children.remove(marker);
				this.panelMarker = null;
			}
			for (BaseIndicatorRenderer plot : (ArrayList<BaseIndicatorRenderer>) plots)
				p.series.remove(plot);

			// drop the panel once nothing is left on it
			if (p.series.size() == 0) {
				chart.getChartPanels().removePanel(p);
			}
		}
	}

	public final void addToPanel() {

		Panel p;

		@SuppressWarnings("unchecked")
		ArrayList<BaseIndicatorRenderer> localPlots =
				(ArrayList<BaseIndicatorRenderer>)this.plots;
		
		// remove previous plot
		for (BaseIndicatorRenderer plot : localPlots)
			panel.series.remove(plot);
		

		
		// auto-set object's panel
		p = (Panel) findParameter("Panel").value;

		// When no panel is configured, a new chart panel is created and stored back in the "Panel"
		// parameter. A failure is printed and leaves p null.
		if (p == null) {
			try
			{
				p = chart.addChartPanel();			
				findParameter("Panel").value = p;
			}
			catch (Exception err) { err.printStackTrace(); }
		}

	// When moving to a different panel, the marker is taken off the old panel, and the old panel
	// is removed if no series remain on it.
	if (p != this.panel) {
		// we are moving the plot to a new panel
		// - remove the text marker from the old panel
		if (this.panelMarker != null) {
			this.panel.mouseHandler.children.remove(this.panelMarker);	
			this.panelMarker = null;
		}
		
		if (this.panel != null) {
			if (this.panel.series.size() == 0) {
				this.chart.getChartPanels().removePanel(this.panel);
			}
		}
	}
		this.panel = p;


		// auto-set color
		int color = this.getColor(0);
		TextLabel txtLabel = this.panelMarker; 
		if (null != txtLabel) {
			txtLabel.background.color = color;
			txtLabel.text = this.seriesName;			
		}
		else {
			TextStyle txtstyle = new TextStyle();
			txtstyle.color = color;
			txtstyle.textSize = chart.getYScale().fill.textSize;
			txtLabel = new TextLabel(this.seriesName, txtstyle);
			this.panelMarker = txtLabel;
			this.panel.mouseHandler.children.add(txtLabel);
		}
						
		Series masterSeries = (Series) chart.getMasterDataSeries().get(0);
		
		
		// show it on the panel
		@SuppressWarnings("unchecked")
		ArrayList<TimedPointSeries> resultSet = (ArrayList<TimedPointSeries>)results;		
		// Each result series gets one renderer, which is added both to the panel and to plots so
		// that removeFromPanel can find it later.
		for (int i=0; i<resultSet.size(); i++) {																															
			BaseIndicatorRenderer plot = createPlot(resultSet.get(i), masterSeries, i);
			this.panel.series.add(plot);		
			this.plots.add(plot);							
		}
		

	}

}
