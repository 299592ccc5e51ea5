/*
 * Holds the drawing state of one chart panel: plot, clip and label bounds, paints, a value axis,
 * series and drawable lists, and an ElementGroup for input. The constructor copies grid settings
 * from the chart's prototype into a new PanelSettings, so each panel has its own settings object.
 * pointFor maps a bar index and a value to screen coordinates, using the chart's date scale for x
 * and this panel's axis for y.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

public final class Panel {
	public float zoom = 1f;
	public float zoomStep = 0.1f;

	public boolean dirty; 
	public float fadeSpeed;

	public final Paint gridPaint = new Paint();
	public final Paint linePaint = new Paint();
	public final RectF plotBounds = new RectF();
	public final RectF clipBounds = new RectF();
	public final RectF labelBounds = new RectF();
	public ChartView chart = null;
	public ValueAxis priceAxis = null;
	public ArrayList series = null;
	public ElementGroup mouseHandler = null;
	public ArrayList drawables = null;

	public Insets scaleLimits = null;
	public GradientStyle fillStyle = null;

	public int moveState = PlotIndexConstants.OPTION_ONE;
	public float scrollOffset = 0f;

	public PanelMoveMode moveType = PanelMoveMode.SCXPanelNoMove;
	public PanelSettings gridStyle;

	public float  maxDistance  = 10;

	public Panel(ChartView aChart, float aZoom) 
	{
		// aChart must be non-null, because the grid prototype is read through the chart field that
		// setChart assigns.
		setChart(aChart);
		zoom = aZoom;
		PanelSettings settings = chart.getGridPrototype();
		PanelSettings gridSettings = new PanelSettings();
		gridSettings.panel = settings.panel;
		gridSettings.lineStyle = settings.lineStyle;
		gridSettings.gridMode = settings.gridMode;
		gridStyle = gridSettings;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(2);
		series = new ArrayList();
		drawables = new ArrayList();
		mouseHandler = new ElementGroup(this);
		priceAxis = new ValueAxis(this);            
		scaleLimits = new Insets(10, 0, 20);
		moveType = PanelMoveMode.SCXPanelNoMove;
		moveState = PlotIndexConstants.OPTION_ONE;
	}

	/** Get point on the panel for data point with given index and value */
	public PointF pointFor(int aIndex, float aValue) {
		DateScale ds = chart.getDateScale();
		// x is linear in the index; for example, index 10 with 5 pixels per unit and origin 20
		// gives x = 70.
		double x = aIndex * ds.pixelsPerUnit + ds.originX;
		float y = priceAxis.valueToPixel(aValue);
		// PointF objects come from the chart's pool, and a new one is made only when the pool is
		// empty. Callers therefore get a reused object whose old coordinates are overwritten here.
		Object po = chart.getPointFObjectsPool().pool.poll();
		if (po == null) {
			
			Log.i("PointFPool", "Create new PointF");
			po = new PointF();
		}
		PointF obj = (PointF) po;
		obj.x = (float) x;
		obj.y = y;
		return obj;
	}

	public void setChart(ChartView aChart) {
		chart = aChart;
		if (chart != null) {
			// The fill style is built only once, from the first non-null chart; later calls
			// replace just the chart.
			if (fillStyle == null) {
				fillStyle = new GradientStyle(chart.getFillStyle());
			}
		}
	}

	public boolean contains(float aX, float aY) {
		return plotBounds.contains(aX, aY);
	}
}
