/*
 * Draws a multi-panel price chart as an Android view and routes touches and pinch gestures to its
 * parts. Static helpers split OHLCV bars into five date-keyed series and update them in place.
 * When needsLayout is set, onDraw first re-links back references, rebinds indicator parameters and
 * computes the date-axis, y-scale and panel bounds. Each frame is drawn into two cached bitmaps: a
 * back buffer holding the chart content and a transparent overlay holding the crosshair and panel
 * overlays. Touch handlers set overlayPending so that only the overlay is redrawn, while
 * refreshLayout requests a full layout pass.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.joda.time.DateTime;

public class ChartView extends View implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Set by the constructor and refreshLayout; onDraw recomputes every bound while it is true and
	 * then clears it.
	 */
	public boolean needsLayout = false;

	/**
	 * Static, so each new instance overwrites it for all instances; it scales the 20 and 18 pixel
	 * touch tolerances in onTouchEvent.
	 */
	public static float displayDensity = 1;

	/**
	 * Maps dates to x pixels; its minDate and maxDate are moved by setFirstVisibleRecord and
	 * setLastVisibleRecord.
	 */
	public DateScale dateScale = null;

	/**
	 * Its labelDates place the vertical grid lines, and its markerLabels are hit-tested and
	 * dragged by onTouchEvent.
	 */
	public DateAxis dateScalePanel = null; // panel zabaleny ako panel, ktory
											// zobrazuje iba skalu

	public PanelManager chartPanels = null;

	/**
	 * innerBounds is the left value-scale strip and outerBounds the right one; both are rebuilt on
	 * each layout pass.
	 */
	public PlotState yScale = null;

	/**
	 * Only index 0 is read, by getMasterDataSerie, getRecordsCount and the visible-record setters.
	 */
	public ArrayList masterDataSeries = null; // hlavna data serie o ktorej sa
												// skladaju niektore veci (sirka
												// bodu, aktualne zobrazene
												// hranice datumov atd)

	public ArrayList indicators = null;

	/**
	 * Set to (0, 0, width, height) by onMeasure; the layout pass derives the plot and panel
	 * rectangles from it.
	 */
	public RectF frame = null;

	/**
	 * Gates both crosshair drawing and the crosshair hit test on touch down.
	 */
	public boolean crosshairOn = false;

	/**
	 * Receives events only while more than one pointer is down; its callbacks are onScaleBegin,
	 * onScale and onScaleEnd.
	 */
	public ScaleGestureDetector scaleDetector = null;

	/**
	 * Receives single-pointer events that are not dragging a marker label or the crosshair.
	 */
	public GestureDetector gestureDetector = null;

	/**
	 * When true at ACTION_UP, an ended pinch is sent to the panel manager's handleScroll and the
	 * method returns early.
	 */
	public Boolean gestureActive = false;

	/**
	 * Set by onScale and cleared on ACTION_UP, unless the gestureActive path returns first.
	 */
	public Boolean scaleChanged = false;

	public MarkerRenderer selectionMarkerPrototype = null;

	/**
	 * Copied into any panel that has no gridStyle during the layout pass, so panels never share
	 * this instance.
	 */
	public PanelSettings gridPrototype = null;

	public CrosshairRenderer crosshair = null;

	/**
	 * The drawing being created; while it is set, a panel touch goes only to this drawing instead
	 * of to all drawables.
	 */
	public DrawingObject userDrawing = null;

	public DrawingListener userDrawingListener = null;

	public PriceAlertListener priceAlertListener = null;

	public PlotTapListener scxPlotTapListener = null;

	/**
	 * removeDrawing deselects it and clears this field when that drawing is removed.
	 */
	public DrawingObject selectedDrawing = null;

	/**
	 * Holds bitmap/canvas (back buffer) and bufferBitmap/bufferCanvas (overlay); both are
	 * allocated on the first onDraw.
	 */
	public DoubleBufferedCanvas drawingCache = null;

	public GradientStyle fillStyle = null;

	/**
	 * Applied to paint by setPanelsRectLineStyle; that paint outlines chartPanels.bounds on full
	 * redraws.
	 */
	public LineStyle panelsRectLineStyle = null;

	public Paint paint = null;
	
	public PointFPool pointFPool = null;

	public PanelFactory indicatorsFactory = null;

	/**
	 * Builds five parallel series from the bars in iteration order, with no sorting. Map keys are
	 * the bare suffixes ".open", ".high", ".low", ".close" and ".volume", while series names carry
	 * the symbol, so symbol "X" gives key ".close" mapped to a series named "X.close". Each
	 * element must be an OhlcvBar. An empty iterable yields five empty series. Index i of every
	 * series refers to the same bar.
	 */
	public static Map buildOhlcvSeries(Iterable quotes, String symbol) {

		Hashtable table = new Hashtable();

		ArrayList oSeries = new ArrayList();
		ArrayList hSeries = new ArrayList();
		ArrayList lSeries = new ArrayList();
		ArrayList cSeries = new ArrayList();
		ArrayList vSeries = new ArrayList();

		// One entry per bar is added to every list, which keeps the five lists index-aligned;
		// appendBar depends on this.
		Iterator quotesIterator = quotes.iterator();
		while (quotesIterator.hasNext()) {
			OhlcvBar p = (OhlcvBar)quotesIterator.next();

			FloatSortableEntry o = new FloatSortableEntry(p.date, p.open);
			FloatSortableEntry h = new FloatSortableEntry(p.date, p.high);
			FloatSortableEntry l = new FloatSortableEntry(p.date, p.low);
			FloatSortableEntry c = new FloatSortableEntry(p.date, p.close);
			FloatSortableEntry v = new FloatSortableEntry(p.date, p.volume);

			oSeries.add(o);
			hSeries.add(h);
			lSeries.add(l);
			cSeries.add(c);
			vSeries.add(v);
		}

		TimedPointSeries o = new TimedPointSeries(oSeries);
		o.name = symbol.concat(".open");
		TimedPointSeries h = new TimedPointSeries(hSeries);
		h.name = symbol.concat(".high");
		TimedPointSeries l = new TimedPointSeries(lSeries);
		l.name = symbol.concat(".low");
		TimedPointSeries c = new TimedPointSeries(cSeries);
		c.name = symbol.concat(".close");
		TimedPointSeries v = new TimedPointSeries(vSeries);
		v.name = symbol.concat(".volume");

		// Keys omit the symbol, so the map holds one symbol; lookups by full name go through
		// findDataSeries instead.
		table.put(".open", o);
		table.put(".high", h);
		table.put(".low", l);
		table.put(".close", c);
		table.put(".volume", v);

		return table;
	}

	/**
	 * Precondition: the map holds all five suffix keys, as built by buildOhlcvSeries; a missing
	 * key makes the cast result null and the points access throw. A bar whose date is new is
	 * appended to all five series. A bar whose date already exists updates that bar in place.
	 */
	public static void appendBar(Map series, OhlcvBar bar) {

		ArrayList oPoints = ((TimedPointSeries)series.get(".open")).points;
		ArrayList hPoints = ((TimedPointSeries)series.get(".high")).points;
		ArrayList lPoints = ((TimedPointSeries)series.get(".low")).points;
		ArrayList cPoints = ((TimedPointSeries)series.get(".close")).points;
		ArrayList vPoints = ((TimedPointSeries)series.get(".volume")).points;

		FloatSortableEntry o = new FloatSortableEntry(bar.date, bar.open);
		// Existence is decided only against the open series, using FloatSortableEntry equality on
		// a fresh entry built from the bar's date and open.
		boolean replace = oPoints.contains(o);

		// Appending to all five lists keeps them index-aligned for the in-place update branch.
		if (!replace) {
			FloatSortableEntry h = new FloatSortableEntry(bar.date, bar.high);
			FloatSortableEntry l = new FloatSortableEntry(bar.date, bar.low);
			FloatSortableEntry c = new FloatSortableEntry(bar.date, bar.close);
			FloatSortableEntry v = new FloatSortableEntry(bar.date, bar.volume);
			oPoints.add(o);
			hPoints.add(h);
			lPoints.add(l);
			cPoints.add(c);
			vPoints.add(v);

		} else {
			// The search runs from the end, so a match on the latest bar is found in one step.
			int i = oPoints.size() - 1;

			// search backwards for the bar with the same date
			for (; i >= 0; i--) {
				if (((FloatSortableEntry)oPoints.get(i)).key.compareTo(bar.date) == 0)
					break;
			}

			// No entry's key compares equal to the date, so the series are left unchanged.
			if (i < 0) {
				return;
			}

			// Only high, low and close are overwritten. For an existing bar at date D with open 10
			// and high 12, appending D with high 13 sets high to 13, while open and volume keep
			// their earlier values.
			FloatSortableEntry h = (FloatSortableEntry)hPoints.get(i);
			FloatSortableEntry l = (FloatSortableEntry)lPoints.get(i);
			FloatSortableEntry c = (FloatSortableEntry)cPoints.get(i);

			h.value = bar.high;
			l.value = bar.low;
			c.value = bar.close;
		}
	}

	private void setIndicators(ArrayList indicators) {
		this.indicators = indicators;
	}

	/**
	 * Order matters here: paint must exist before setPanelsRectLineStyle applies the style to it,
	 * and dateScale must exist before the DateAxis that wraps it. Bitmaps are not allocated here,
	 * because the size is known only in onDraw.
	 */
	public ChartView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// Overwrites the static density shared by every ChartView.
		displayDensity = ctx.getResources().getDisplayMetrics().density;

		fillStyle = new GradientStyle(ScaleConstants.MODE_FIRST);
		fillStyle.color = Color.BLACK;

		paint = new Paint();
		setPanelsRectLineStyle(LineStyle.createGreen());
		selectionMarkerPrototype = new MarkerRenderer();
		gridPrototype = new PanelSettings();
		crosshair = new CrosshairRenderer();

		yScale = new PlotState(this);

		dateScale = new DateScale(this);
		dateScalePanel = new DateAxis(dateScale);

		chartPanels = new PanelManager(this);
		masterDataSeries = new ArrayList();
		frame = new RectF();

		// Ensure that current layout will be refreshed on next
		// onDrawCall
		needsLayout = true;

		// by default no gesture is active
		gestureActive = false;

		// assigning scaleDetector clazz
		scaleDetector = new ScaleGestureDetector(getContext(), this);
		// assigning gestureDetector clazz
		gestureDetector = new GestureDetector(getContext(), new ChartGestureListener(this));

		// assign empty array of indicators instance
		setIndicators(new ArrayList());

		// Starts without bitmaps; onDraw allocates them from its canvas size because its canvas
		// field is null.
		drawingCache = new DoubleBufferedCanvas();
		
		pointFPool = new PointFPool();
		
		// assign default indicators preview factory
		setIndicatorsFactory(new PanelFactory(this));
	}

	/**
	 * Panels are installed only after the full constructor has created chartPanels.
	 */
	public ChartView(Context ctx, AttributeSet attrs, Panel[] p) {
		this(ctx, attrs);

		setPanels(p);
	}

	/**
	 * Searches the legend series of every panel, rebuilt on each call by getDataSeries, for an
	 * exact name match (compareTo == 0). It returns the first match cast to TimedPointSeries, or
	 * null when none matches.
	 */
	public final TimedPointSeries findDataSeries(String name) {
		Series ds = null;

		ArrayList dSeries = getDataSeries();

		for (int i = 0; i < dSeries.size(); i++) {
			ds = (Series)dSeries.get(i);
			if ((ds).name.compareTo(name) == 0)
				return (TimedPointSeries)ds;
		}
		return null;
	}

	/**
	 * field is 1-based: priceFieldMap[field - 1] picks the suffix, and a mapped value outside 1 to
	 * 5 looks up the symbol unchanged. If the mapped value is 4, "X" becomes "X.close". A field of
	 * 0, or one past the map's length, throws ArrayIndexOutOfBoundsException.
	 */
	public final TimedPointSeries findDataSeriesByField(String symbol, int field) {

		switch (EnumSwitchMap.priceFieldMap[field - 1]) {
		case 1:
			symbol = symbol.concat(".open");
			break;
		case 2:
			symbol = symbol.concat(".high");
			break;
		case 3:
			symbol = symbol.concat(".low");
			break;
		case 4:
			symbol = symbol.concat(".close");
			break;
		case 5:
			symbol = symbol.concat(".volume");
			break;
		default:
			break;
		}
		return findDataSeries(symbol);
	}

	/**
	 * Only marks layout as stale and schedules a redraw; the actual recomputation happens in the
	 * next onDraw.
	 */
	public final void refreshLayout() {
		this.needsLayout = true;
		this.invalidate();
	}

	public PanelManager getChartPanels() {
		return chartPanels;
	}

	public CrosshairRenderer getCrosshair() {
		return crosshair;
	}

	/**
	 * Collects the legend items of every renderer in every panel, in first-seen order, with
	 * duplicates dropped by contains. A new list is built on every call, so callers in loops pay
	 * for the full walk each time.
	 */
	public ArrayList getDataSeries() {

		ArrayList temp = new ArrayList();

		Iterator panelsIterator = getChartPanels().panels.iterator();
		while (panelsIterator.hasNext()) {
			Panel cp = (Panel)panelsIterator.next();

			Iterator indicatorsIterator = cp.series.iterator();
			while (indicatorsIterator.hasNext()) {
				BaseIndicatorRenderer e = (BaseIndicatorRenderer)indicatorsIterator
						.next();
				ArrayList legend = e.getLegendItems();
				Iterator legendsIterator = legend.iterator();
				while (legendsIterator.hasNext()) {
					Series dSerie = (Series)legendsIterator.next();
					if (!temp.contains(dSerie))
						temp.add(dSerie);

				}

			}
		}
		return temp;
	}

	public ArrayList getDataSeriesNames() {
		ArrayList dataSeries = getDataSeries();

		ArrayList names = new ArrayList();

		Iterator dsIterator = dataSeries.iterator();
		while (dsIterator.hasNext()) {
			Series ds = (Series)dsIterator.next();
			names.add(ds.name);
		}

		return names;
	}

	public DateScale getDateScale() {
		return dateScale;
	}

	public DateAxis getDateScalePanel() {
		return dateScalePanel;
	}

	public GradientStyle getFillStyle() {
		return fillStyle;
	}

	public RectF getFrame() {
		return frame;
	}

	public PanelSettings getGridPrototype() {
		return gridPrototype;
	}

	public ArrayList<IndicatorBase> getIndicators() {
		return indicators;
	}

	public PanelFactory getIndicatorsFactory() {
		return indicatorsFactory;
	}

	/**
	 * Returns null when no master series is set.
	 */
	public Series getMasterDataSerie() {
		ArrayList mdSeries = getMasterDataSeries();
		if (mdSeries.size() == 0)
			return null;
		return (Series)mdSeries.get(0);
	}

	public ArrayList getMasterDataSeries() {
		return masterDataSeries;
	}

	/**
	 * Returns the text before the first dot: "X.close" gives "X", and a name with no dot gives
	 * null. With no master series, master is null and reading its name throws.
	 */
	public String getMasterSymbol() {
		Series master = getMasterDataSerie();
		String name = master.name;
		int ix = name.indexOf(".");
		if (ix != -1) {
			return name.substring(0, ix);
		}

		return null;
	}

	public LineStyle getPanelsRectLineStyle() {
		return panelsRectLineStyle;
	}
	
	public PointFPool getPointFObjectsPool(){
		return pointFPool;
	}

	public PriceAlertListener getPriceAlertListener() {
		return priceAlertListener;
	}

	/**
	 * The record count is the size of the master series; it is 0 when there is none.
	 */
	public int getRecordsCount() {
		ArrayList mdSeries = getMasterDataSeries();
		if (mdSeries.size() == 0)
			return 0;
		return ((Series)mdSeries.get(0)).size();
	}

	public DoubleBufferedCanvas getScxDrawingCache() {
		return drawingCache;
	}

	public PlotTapListener getScxPlotTapListener() {
		return scxPlotTapListener;
	}

	public MarkerRenderer getSelctionMarkerPrototype() {
		return selectionMarkerPrototype;
	}

	public DrawingObject getSelectedDrawing() {
		return selectedDrawing;
	}

	public DrawingObject getUserDrawing() {
		return userDrawing;
	}

	public DrawingListener getUserDrawingListener() {
		return userDrawingListener;
	}

	public PlotState getYScale() {
		return yScale;
	}

	/**
	 * When true, onDraw reuses the back buffer and redraws only the overlay; that branch clears
	 * the flag again.
	 */
	public boolean overlayPending = false;

	/**
	 * Allocates the buffers, runs the layout pass if needed, then draws either everything (back
	 * buffer plus overlay) or only the overlay, and finally composites both bitmaps onto the view
	 * canvas.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// check if canvas allocation is done
		DoubleBufferedCanvas cache = drawingCache;
		// On the first draw no canvas exists yet. Later draws recycle and drop both bitmaps before
		// resizing whenever the view size changes.
		if (cache.canvas == null) {
			cache.resize(canvas.getWidth(), canvas.getHeight());
		} else {
			if (canvas.getWidth() != cache.bitmap.getWidth()
					|| canvas.getHeight() != cache.bitmap.getHeight()) {

				if (cache.bitmap != null) {
					cache.bitmap.recycle();
					cache.bitmap = null;
				}

				if (cache.bufferBitmap != null) {
					cache.bufferBitmap.recycle();
					cache.bufferBitmap = null;
				}

				cache.canvas = null;
				cache.bufferCanvas = null;

				cache.resize(canvas.getWidth(), canvas.getHeight());
			}
		}

		// Layout pass: restore back references, bind indicator parameters, lay out the date axis,
		// size the value scales, then size the panels.
		if (needsLayout) {

			// update internal references
			PanelManager panels = chartPanels;
			panels.chart = this;

			yScale.owner = this;

			dateScale.chart = this;
			dateScalePanel.chart = dateScale;

			// Failures are caught per panel, so one panel's error is printed and the remaining
			// panels are still re-linked.
			for (Iterator it = panels.panels.iterator(); it.hasNext();) {
				Panel cp = (Panel)it.next();

				// Update panel internals
				cp.setChart(panels.chart);

				// Update reference to panel axis
				try {
					cp.priceAxis.setPanel(cp);

					// Panels without grid settings get their own copy of the chart's grid
					// prototype.
					if (cp.gridStyle == null) {
						cp.gridStyle = new PanelSettings(cp.chart
								.getGridPrototype());
					}

					cp.gridStyle.panel = cp;
					cp.mouseHandler.panel = cp;

					Iterator indicators = cp.series.iterator();
					while (indicators.hasNext()) {
						BaseIndicatorRenderer ps = (BaseIndicatorRenderer)indicators
								.next();
						ps.coordinateMapper = cp;
					}

					Iterator drawables = cp.drawables.iterator();
					while (drawables.hasNext()) {
						DrawingObject d = (DrawingObject)drawables.next();
						d.panel = cp;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Indicator parameters are rebound before any layout, so they point at the current
			// master symbol's series.
			bindIndicatorParameters();

			// This first date-axis layout yields topRect and bottomRect for the plot rectangle; it
			// is repeated after the scale strips are sized.
			dateScale.updateLayout();

			DateAxis datePanel = getDateScalePanel();
			datePanel.computeLabels();

			RectF frame = this.frame;
			// The plot lies between the date axis's top and bottom strips. With a frame 800 high,
			// topRect.bottom 20 and a bottomRect 30 high, the plot spans y 20 to 770.
			RectF plotRect = new RectF(frame.left, datePanel.topRect.bottom,
					frame.right, frame.bottom - datePanel.bottomRect.height());

			PlotState yscale = getYScale();
			// Emptied first, so a side without a scale contributes zero width to the panel bounds.
			yscale.innerBounds.setEmpty();
			yscale.outerBounds.setEmpty();

			// Auto-scaled axes recompute their range before label widths are measured, because the
			// widths depend on maxValue.
			Iterator axisPanels = yscale.owner.getChartPanels().panels.iterator();
			while (axisPanels.hasNext()) {
				ValueAxis v = ((Panel)axisPanels.next()).priceAxis;
				if (v.autoScale)
					v.autoRange();
			}

			float scaleWidth;

			// The widest max-value label across panels, plus 5 and the axis padding top and
			// bottom, sets the strip width. A label 40 wide with paddings 3 and 3 gives 51.
			if (yscale.colorIndex == YScaleMode.YSCALECOLORALL) {
				// widest label of all panels decides the scale width
				scaleWidth = 0;
				Iterator currentPanels = yscale.owner.getChartPanels()
						.panels.iterator();
				while (currentPanels.hasNext()) {
					Panel curr = (Panel)currentPanels.next();
					ValueAxis ax = curr.priceAxis;
					Insets paddings = ax.padding;
					float axisWidth = ax.measureLabel(ax.maxValue).width()
							+ 5.0F
							+ paddings.top + paddings.bottom;
					if (axisWidth > scaleWidth)
						scaleWidth = axisWidth;
				}
			} else {
				scaleWidth = yscale.yOffset;
			}

			float bottom = plotRect.bottom;
			float top = plotRect.top;

			// With position none, both strips stay empty. A right scale occupies the right edge of
			// the plot and a left scale the left edge.
			if (yscale.yScalePosition != YScalePosition.YSCALEPOSITIONNONE) {
				if (yscale.isRightScaled()) {
					float right = plotRect.right;
					yscale.outerBounds.set(right - scaleWidth, top, right,
							bottom);
				}

				if (yscale.isLeftScaled()) {
					float left = plotRect.left;
					yscale.innerBounds.set(left, top, left + scaleWidth, bottom);
				}
			}

			// The date axis is laid out again now that the value-scale strips are known.
			dateScale.updateLayout();
			datePanel.computeLabels();

			PanelManager currentPanel = chartPanels;
			// Panels span the frame minus both strips horizontally. A frame 800 wide with a 51
			// right strip and no left strip gives 0 to 749.
			currentPanel.bounds.set(frame.left
					+ (yscale.innerBounds.width()), plotRect.top, frame.right
					- (yscale.outerBounds.width()), plotRect.bottom);

			// Layout errors are printed, and needsLayout is still cleared, so layout is not
			// retried until refreshLayout is called again.
			try {
				currentPanel.layoutPanels();
			} catch (Throwable t) {
				t.printStackTrace();
			}

			needsLayout = false;
		}

		// content independent canvas buffer cleanup
		cache.bufferBitmap.eraseColor(Color.TRANSPARENT);

		// Full redraw: value-scale strips, then for each panel its background, grid, axis, series
		// and drawables, then separators, the date axis, the panel border and the overlays.
		if (!overlayPending) {

			// clear back buffer
			cache.bitmap.eraseColor(Color.WHITE);

			// from this moment all drawings will be performed on
			// cacheCanvas instead of canvas
			Canvas cacheCanvas = cache.canvas;

			PlotState yScale = getYScale();

			// yScale
			cacheCanvas.save();

			if (yScale.isLeftScaled()) {
				if (yScale.lineStyle != null)
					yScale.lineStyle.apply(yScale.paint, yScale.innerBounds);

				cacheCanvas.drawRect(yScale.innerBounds, yScale.paint);
			}

			if (yScale.isRightScaled()) {
				if (yScale.lineStyle != null)
					yScale.lineStyle.apply(yScale.paint, yScale.outerBounds);

				cacheCanvas.drawRect(yScale.outerBounds, yScale.paint);
			}

			cacheCanvas.restore();

			// Draw all panels
			Canvas panelCanvas = cache.canvas;

			Iterator panels = chartPanels.panels.iterator();
			while (panels.hasNext()) {
				Panel current = (Panel)panels.next();

				if (current.fillStyle != null)
					current.fillStyle.apply(current.gridPaint, current.plotBounds);

				panelCanvas.drawRect(current.plotBounds, current.gridPaint);

				// Draw grid lines

				panelCanvas.save();

				PanelSettings grid = current.gridStyle;
				GridStyle gridMode = grid.gridMode;
				// lineCount works as a bit set; each direction is tested by masking with that
				// direction's bits.
				if (gridMode != GridStyle.GridNoLines) {
					grid.lineStyle.applyTo(grid.paint);

					int lineMode = gridMode.lineCount;

					if ((lineMode & GridStyle.GridXLines.lineCount) == GridStyle.GridXLines.lineCount) {
						// Vertical lines sit at each date-axis label date, converted by dateToX,
						// and are all collected into one Path drawn once.
						ArrayList labels = grid.panel.chart.getDateScalePanel().labelDates;
						int count = labels.size();
						if (count != 0) {
							RectF plotBounds = grid.panel.plotBounds;

							float gridBottom = plotBounds.bottom;
							float gridTop = plotBounds.top;

							DateScale scale = grid.panel.chart.getDateScale();
							Path linePath = new Path();
							Iterator gridLines = labels.iterator();
							while (gridLines.hasNext()) {
								DateTime date = (DateTime)gridLines.next();
								float xOffset = scale.dateToX(date);
								linePath.moveTo(xOffset, gridTop);
								linePath.lineTo(xOffset, gridBottom);
							}

							panelCanvas.drawPath(linePath, grid.paint);
						}
					}

					lineMode = gridMode.lineCount;

					if ((lineMode & GridStyle.GridYLines.lineCount) == GridStyle.GridYLines.lineCount) {

						// Horizontal lines sit at each axis marker value, converted by
						// valueToPixel, and are drawn as one Path.
						ValueAxis rangeScale = grid.panel.priceAxis;

						ArrayList markers = rangeScale.markers;
						int count = markers.size();
						if (count != 0) {
							RectF plotBounds = grid.panel.plotBounds;

							float gridLeft = plotBounds.left;
							float gridRight = plotBounds.right;

							Path linePath = new Path();

							Iterator gridLines = markers.iterator();
							while (gridLines.hasNext()) {
								Float offset = (Float)gridLines.next();
								float yOffset = rangeScale.valueToPixel(offset
										.floatValue());
								linePath.moveTo(gridLeft, yOffset);
								linePath.lineTo(gridRight, yOffset);
							}

							panelCanvas.drawPath(linePath, grid.paint);
						}
					}
				}

				panelCanvas.restore();

				// Draw axis
				ValueAxis axis = current.priceAxis;
				if (axis != null) {

					// Yes, we have axis, draw a rectangle for baseline
					PlotState yscale = axis.panel.chart.getYScale();

					// right margin line
					if (yscale.isRightScaled()) {
						if (axis.labelScale != null) {
							// plotScale specified, so we can apply
							// baseline stroke
							axis.labelScale.apply(axis.linePaint,
									axis.labelRect);
						}

						panelCanvas.drawRect(axis.labelRect, axis.linePaint);
					}

					// left margin line
					if (yscale.isLeftScaled()) {

						if (axis.labelScale != null) {
							// plotScale specified, so we can apply
							// baseline stroke
							axis.labelScale.apply(axis.linePaint, axis.plotRect);
						}
						panelCanvas.drawRect(axis.plotRect, axis.linePaint);
					}

					// Draw markers
					int count = axis.markers.size();
					if (count != 0) {
						TextStyle ts = axis.tickScale;
						if (ts != null) {
							ts.applyTo(axis.textPaint);
						}

						PlotState yScale2 = axis.panel.chart.getYScale();
						boolean leftTicks = yScale2.isLeftScaled();
						boolean rightTicks = yScale2.isRightScaled();

						float yOffset;

						// padding.top is used as the horizontal inset from the strip edge. The
						// right side adds 5 more pixels, matching the 5-pixel tick line drawn
						// there.
						float leftLabelOffset = axis.plotRect.left
								+ axis.padding.top;
						float rightLabelOffset = axis.labelRect.left
								+ axis.padding.top
								+ 5.0F;

						RectF bounds = new RectF(axis.measureLabel(axis.maxValue));
						float bottomOffset = bounds.height() / 4;

						Iterator markers = axis.markers.iterator();
						while (markers.hasNext()) {
							Float t = (Float)markers.next();

							yOffset = axis.valueToPixel(t.floatValue());
							String val = axis.formatter.format(t);

							if (rightTicks) {
								panelCanvas.drawLine(
										axis.labelRect.left,
										yOffset,
										axis.labelRect.left
												+ 5.0F,
										yOffset, axis.textPaint);

								panelCanvas.drawText(val, rightLabelOffset,
										yOffset + bottomOffset, axis.textPaint);
							}

							if (leftTicks) {
								panelCanvas.drawText(val, leftLabelOffset,
										yOffset + bottomOffset, axis.textPaint);
							}
						}
					}

					// draw primary value scale marks
					Iterator aux = axis.gridLines.iterator();
					while (aux.hasNext()) {
						StrokedPathRenderer a = (StrokedPathRenderer)aux.next();

						if (Float.isNaN(a.offset))
							continue;

						a.pathSettings.applyTo(a.auxPaint);
						a.defaultStroke.applyTo(a.strokePaint);

						if (a.visible) {
							int STROKESIZE = 4;
							Rect r = new Rect();
							// The height of "0.0" sizes the tag: a text height of 9 gives sx = sy
							// = ceil(4.5) = 5, so the tag is (4 + 5) * 2 = 18 high with a 5-pixel
							// point.
							a.auxPaint.getTextBounds("0.0", 0, 3, r);
							float sx = (float)Math.ceil(r.height() / 2.0);
							float sy = sx;
							if (!axis.labelRect.isEmpty()) {
								RectF lRect = axis.labelRect;
								float left = lRect.left;
								float right = lRect.right;
								Path path = new Path();
								a.currentPath = path;
								// The path is built around y 0, pointing left from the strip's
								// left edge, and is later drawn shifted to the mark's pixel
								// offset. minValue and maxValue hold the text x position and the
								// baseline drop.
								float trail = right - left - sx;
								path.moveTo(left, 0);
								path.rLineTo(sx, -(STROKESIZE + sy));
								path.rLineTo(trail, 0);
								path.rLineTo(0, (STROKESIZE + sy) * 2);
								path.rLineTo(-trail, 0);
								path.rLineTo(-sx, -(STROKESIZE + sy));

								a.minValue = left + sx;
								a.maxValue = sy;
							}

							if (!axis.plotRect.isEmpty()) {
								RectF lRect = axis.plotRect;
								float left = lRect.left;
								float right = lRect.right;
								Path path = new Path();
								a.previousPath = path;
								// Mirror of the right tag: trail is negative, so the body extends
								// left from a point at the strip's right edge.
								float trail = left - right - sx;
								path.moveTo(right, 0);
								path.rLineTo(-sx, -(STROKESIZE + sy));
								path.rLineTo(trail, 0);
								path.rLineTo(0, (STROKESIZE + sy) * 2);
								path.rLineTo(-trail, 0);
								path.rLineTo(sx, -(STROKESIZE + sy));

								a.rangeStart = left + sx;
								a.rangeEnd = sy;
							}
						}

						// When visible is false, paths built on an earlier frame are reused. A
						// mark that never had a path is not drawn at all.
						if (a.previousPath == null && a.currentPath == null)
							continue;

						String val = a.numberFormat.format(a.offset);
						float offset = axis.valueToPixel(a.offset);

						if (a.previousPath != null) {

							a.defaultStroke.applyTo(a.strokePaint);
							a.drawShadowedPath(a.previousPath, panelCanvas,
									offset);
							panelCanvas.drawText(val, a.rangeStart, offset
									+ a.rangeEnd, a.auxPaint);
						}

						if (a.currentPath != null) {

							a.defaultStroke.applyTo(a.strokePaint);
							a.drawShadowedPath(a.currentPath, panelCanvas,
									offset);
							panelCanvas.drawText(val, a.minValue, offset
									+ a.maxValue, a.auxPaint);
						}

						// A dashed line at the mark's value spans the whole plot width.
						RectF bounds = axis.panel.plotBounds;
						panelCanvas.drawLine(bounds.left, offset, bounds.right,
								offset, a.dashedPaint);
					}

					// draw panel custom value labels
					aux = axis.labels.iterator();
					while (aux.hasNext()) {

						// Custom labels follow the same tag geometry as the aux marks, keyed on
						// scaleX; a NaN scaleX skips the label.
						PanelRenderState a = (PanelRenderState)aux.next();
						if (Float.isNaN(a.scaleX))
							continue;

						a.priceScale.applyTo(a.fillPaint);
						a.valueScale.applyTo(a.linePaint);

						if (a.visible) {
							int STROKESIZE = 4;
							Rect r = new Rect();
							a.fillPaint.getTextBounds("0.0", 0, 3, r);
							float sy = (float)Math.ceil(r.height() / 2.0);
							float sx = sy;
							if (!axis.labelRect.isEmpty()) {
								RectF lRect = axis.labelRect;
								float left = lRect.left;
								float right = lRect.right;
								Path path = new Path();
								a.linePath = path;
								float trail = right - left - sx;
								path.moveTo(left, 0);
								path.rLineTo(sx, -(STROKESIZE + sy));
								path.rLineTo(trail, 0);
								path.rLineTo(0, (STROKESIZE + sy) * 2);
								path.rLineTo(-trail, 0);
								path.rLineTo(-sx, -(STROKESIZE + sy));

								a.width = left + sx;
								a.height = sy;
							}

							if (!axis.plotRect.isEmpty()) {
								RectF lRect = axis.plotRect;
								float left = lRect.left;
								float right = lRect.right;
								Path path = new Path();
								a.fillPath = path;
								float trail = left - right - sx;
								path.moveTo(right, 0);
								path.rLineTo(-sx, -(STROKESIZE + sy));
								path.rLineTo(trail, 0);
								path.rLineTo(0, (STROKESIZE + sy) * 2);
								path.rLineTo(-trail, 0);
								path.rLineTo(sx, -(STROKESIZE + sy));

								a.offsetX = left + sx;
								a.offsetY = sy;
							}
						}

						if (a.fillPath == null && a.linePath == null)
							continue;

						a.valueFormat.format(a.scaleX);
						// The label's value is converted to the y pixel that the tag paths are
						// translated to.
						float baseline = axis.valueToPixel(a.scaleX);

						if (a.fillPath != null) {

							a.valueScale.applyTo(a.linePaint);
							Path strokePath = a.fillPath;

							panelCanvas.save();
							panelCanvas.translate(0, baseline);
							panelCanvas.drawPath(strokePath, null);

							Paint.Style style = Paint.Style.FILL;
							throw null;
						}

						if (a.linePath != null) {

							a.valueScale.applyTo(a.linePaint);
							Path strokePath = a.linePath;

							panelCanvas.save();
							panelCanvas.translate(0, baseline);
							panelCanvas.drawPath(strokePath, null);

							Paint.Style style = Paint.Style.FILL;
							throw null;
						}

						RectF bounds = axis.panel.plotBounds;

						// A line at the label's value spans the plot width, drawn with the label's
						// textPaint.
						panelCanvas.drawLine(bounds.left, baseline,
								bounds.right, baseline, a.textPaint);
					}

				}

				// Draw all series
				panelCanvas.save();

				// From Android O on, a plain intersecting clip is used. Earlier releases use the
				// Region.Op.REPLACE form, which replaces any prior clip.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					panelCanvas.clipRect(current.clipBounds);
				} else {
					panelCanvas.clipRect(current.clipBounds, Region.Op.REPLACE);
				}

				// Each renderer draws itself, clipped to the panel's clipBounds.
				ArrayList series = current.series;
				if (series != null) {
					Iterator seriesIterator = series.iterator();
					while (seriesIterator.hasNext()) {
						BaseIndicatorRenderer currentSeries = (BaseIndicatorRenderer)seriesIterator
								.next();

						currentSeries.draw(panelCanvas);
					}
				}

				// restore previous state
				panelCanvas.restore();

				// Draw drawables
				panelCanvas.save();

				// Drawables are clipped to plotBounds, which can differ from the clipBounds used
				// for series.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					panelCanvas.clipRect(current.plotBounds);
				} else {
					panelCanvas.clipRect(current.plotBounds, Region.Op.REPLACE);
				}

				current.mouseHandler.draw(panelCanvas);

				// restore previous state
				panelCanvas.restore();

			}

			// Draw panel separators
			Iterator separators = chartPanels.separators.iterator();
			while (separators.hasNext()) {
				ChartZoomState separator = (ChartZoomState)separators.next();
				panelCanvas.save();

				separator.lineStyle.applyTo(separator.paint);
				RectF bounds = separator.bounds;

				Panel p = separator.targetPanel;
				float offsetY = p.plotBounds.top;
				Path path = new Path();

				path.moveTo(bounds.left, offsetY);
				path.lineTo(bounds.right, offsetY);

				path.close();

				panelCanvas.drawPath(path, separator.paint);
				panelCanvas.restore();
			}

			// draw all overlays (scales, crosshair, etc)
			try {
				// The date axis is drawn after the panels so it lies on top; its errors are
				// printed and the rest of the frame still draws.
				dateScalePanel.drawScale(cacheCanvas);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The panel border uses paint, which was styled by setPanelsRectLineStyle.
			cache.canvas.drawRect(chartPanels.bounds, paint);
			// Panel-manager overlays and the crosshair go to the overlay canvas, so they can be
			// redrawn without touching the back buffer.
			chartPanels.draw(cache.bufferCanvas);

			if (crosshairOn) {
				CrosshairRenderer cr = crosshair;
				if (cr != null)
					cr.draw(cache.bufferCanvas);
			}

			// marker labels
			ArrayList indicatorLabels = getDateScalePanel().markerLabels;
			Iterator labels = indicatorLabels.iterator();
			while (labels.hasNext()) {
				DragState label = (DragState)labels.next();
				Canvas overlayCanvas = cache.bufferCanvas;
				getDateScalePanel();
				if (label == null)
					throw null;
			}

		} else {

			// Overlay-only pass: the back buffer keeps the last full redraw, and only the panel
			// overlays and crosshair are redrawn.
			chartPanels.draw(cache.bufferCanvas);
			if (crosshairOn) {
				CrosshairRenderer cr = crosshair;
				if (cr != null)
					cr.draw(cache.bufferCanvas);
			}

			// marker labels
			ArrayList indicatorLabels = getDateScalePanel().markerLabels;
			Iterator isLabels = indicatorLabels.iterator();
			while (isLabels.hasNext()) {
				DragState label = (DragState)isLabels.next();
				Canvas overlayCanvas = cache.bufferCanvas;
				getDateScalePanel();
				if (label == null)
					throw null;
			}

			// Cleared here, so the next invalidate that does not set it again triggers a full
			// redraw.
			overlayPending = false;
		}

		// draw backbuffer and overlay
		canvas.drawBitmap(cache.bitmap, 0, 0, null);
		// The overlay is composited over the back buffer, and its transparent areas let the chart
		// content show through.
		canvas.drawBitmap(cache.bufferBitmap, 0, 0, null);
	}

	/**
	 * Touch down picks a target in this priority: marker label, then crosshair, then panel
	 * drawings. Single-pointer moves then drag that target or reach the gesture detector, while
	 * multi-pointer events go to the scale detector. Up resets all drag state. The method always
	 * returns true, so the view keeps receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Masking removes the pointer-index bits, so secondary pointer actions are compared by
		// type only.
		int actionMasked = e.getAction() & MotionEvent.ACTION_MASK;
		if (actionMasked == MotionEvent.ACTION_DOWN) {

			PointF current = new PointF(e.getX(), e.getY());

			// check indicatorsLabels
			ArrayList indicatorLabels = getDateScalePanel().markerLabels;
			Iterator il = indicatorLabels.iterator();

			boolean s = false;
			while (il.hasNext()) {
				DragState label = (DragState)il.next();
				// A label is hit when the touch is within 20 density-scaled pixels of its start
				// point in both axes; at density 2 that is 40 pixels.
				if (Math.abs(label.startX - current.x) < (20 * displayDensity)
						&& Math.abs(label.startY - current.y) < (20 * displayDensity)) {
					label.dragging = true;
					s = true;
					break;
				}
			}

			if (!s) {
				CrosshairRenderer cross = crosshair;

				// The intersection box wins over the single lines. At density 1, a touch 5 pixels
				// from crossX but 50 from crossY falls through to the vertical-line test (18
				// pixels) and sets flags 1.
				if (crosshairOn && cross != null) {
					// 0: both lines follow the touch, 1: only the vertical
					// line, 2: only the horizontal line
					if (Math.abs(cross.crossX - current.x) < (20 * displayDensity)
							&& Math.abs(cross.crossY - current.y) < (20 * displayDensity)) {
						cross.flags = 0;
						s = true;
					} else if (Math.abs(cross.crossX - current.x) < (18 * displayDensity)) {
						cross.flags = 1;
						s = true;
					} else if (Math.abs(cross.crossY - current.y) < (18 * displayDensity)) {
						cross.flags = 2;
						s = true;
					}

					if (s) {
						// showTimeLabel also marks a crosshair drag in progress; the move handling
						// below checks it.
						cross.showTimeLabel = true;
					}
				}

				if (!s) {
					Iterator sLabels = getChartPanels().panels.iterator();

					while (sLabels.hasNext()) {

						Panel cp = (Panel)sLabels.next();
						// Only panels whose labelBounds contain the touch are considered.
						if (cp.labelBounds.contains(current.x, current.y)) {

							DrawingObject drawing = cp.chart
									.getUserDrawing();
							if (drawing != null) {

								// A touch outside the panel's contains area ends the search
								// without a hit test.
								if (!cp.contains(current.x, current.y)) {
									break;
								}

								// a drawing waiting for its first point is
								// attached to the touched panel
								if (drawing.drawingAction == DrawingAction.DrawingActionWaitingPoint1) {
									cp.drawables.add(drawing);
									drawing.panel = cp;
								}

								if (cp == drawing.panel) {
									drawing.hitTest(current);
									break;
								}
							} else {

								// With no drawing in progress, every drawable in the panel is
								// hit-tested.
								Iterator it = cp.drawables.iterator();
								while (it.hasNext()) {
									drawing = (DrawingObject)it.next();
									drawing.hitTest(current);
								}
							}
						}
					}
				}
			}
		}

		if (e.getPointerCount() <= 1) {

			ArrayList indicatorLabels = getDateScalePanel().markerLabels;
			Iterator il = indicatorLabels.iterator();
			boolean s = false;
			while (il.hasNext()) {
				DragState label = (DragState)il.next();
				if (label.dragging) {
					s = true;
					break;
				}

			}
			// A label drag only marks the overlay for redraw; the label's position is not changed
			// here.
			if (s) {
				// single panning over label
				overlayPending = true;
				this.invalidate();
			} else if (crosshair.showTimeLabel) {
				TouchEvent ee = new TouchEvent(e);
				ee.pointerIndex = 1;

				// move the crosshair inside the plot area of its panel
				CrosshairRenderer cross = crosshair;
				ChartView chart = cross.panel.chart;
				PointF point = new PointF(ee.first.getX(), ee.first.getY());
				// Coordinates outside the panel's plotBounds are ignored, leaving the crosshair at
				// its last in-bounds position. With bounds 0 to 749, a touch at x 760 keeps crossX
				// unchanged. Flags 1 moves only x and flags 2 only y.
				if (cross.flags == 0) {
					float x = point.x;
					RectF bounds = cross.panel.plotBounds;
					if (x <= bounds.right && x >= bounds.left) {
						cross.crossX = x;
					}
					float y = point.y;
					if (y <= bounds.bottom && y >= bounds.top) {
						cross.crossY = y;
					}
				}
				if (cross.flags == 1) {
					float x = point.x;
					RectF bounds = cross.panel.plotBounds;
					if (x <= bounds.right && x >= bounds.left) {
						cross.crossX = x;
					}
				}
				if (cross.flags == 2) {
					float y = point.y;
					RectF bounds = cross.panel.plotBounds;
					if (y <= bounds.bottom && y >= bounds.top) {
						cross.crossY = y;
					}
				}
				// Only the overlay needs redrawing, because the crosshair lives on the overlay
				// bitmap.
				chart.overlayPending = true;
				chart.invalidate();
			} else {
				gestureDetector.onTouchEvent(e);
			}
		} else {
			scaleDetector.onTouchEvent(e);
		}

		// On lift, all label drags and the crosshair drag end. An active gesture is closed with an
		// ended pinch and returns early, so scaleChanged is not reset on that path.
		if (actionMasked == MotionEvent.ACTION_UP) {
			// reset marker drafting flag
			Iterator i = getDateScalePanel().markerLabels.iterator();
			while (i.hasNext()) {
				((DragState)i.next()).dragging = false;
			}

			crosshair.showTimeLabel = false;

			if (gestureActive) {
				PinchGesture g = new PinchGesture(null, null);
				g.listener = GestureState.GestureStateEnded;

				gestureActive = false;

				chartPanels.handleScroll(g);
				return true;
			}

			scaleChanged = false;
		}

		return true;
	}
	

	@SuppressLint("NewApi")
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// PlotPoint fields are reused: x holds the scale factor, y the x-span and size the y-span.
		// The date axis gets first refusal, and panels see the gesture only if the axis does not
		// consume it.
		PlotPoint position = new PlotPoint();
		position.shape = GestureState.GestureStateChanged;

		position.x = detector.getScaleFactor();
		position.y = detector.getCurrentSpanX();
		position.size = detector.getCurrentSpanY();
		position.center = new PointF(detector.getFocusX(),
				detector.getFocusY());

		scaleChanged = true;
		if (dateScalePanel.onGesture(position)) {
			invalidate();
			return true;
		}

		if (chartPanels.handleGesture(position)) {
			invalidate();
			return true;
		}

		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// The result is returned to ScaleGestureDetector, which ignores the rest of the pinch when
		// onScaleBegin returns false; so the pinch continues only if the date axis or the panels
		// accept it.
		boolean result;
		PlotPoint position = new PlotPoint();
		position.shape = GestureState.GestureStateBegin;
		position.center = new PointF(detector.getFocusX(),
				detector.getFocusY());
		position.x = detector.getScaleFactor();
		position.y = detector.getCurrentSpanX();
		position.size = detector.getCurrentSpanY();

		result = dateScalePanel.onGesture(position);
		if (!result)
			result = chartPanels.handleGesture(position);

		return result;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Both receivers get the end event unconditionally, so each can reset its own gesture
		// state whichever one handled the pinch.
		PlotPoint position = new PlotPoint();
		position.shape = GestureState.GestureStateEnded;
		position.center = new PointF(detector.getFocusX(),
				detector.getFocusY());

		dateScalePanel.onGesture(position);
		chartPanels.handleGesture(position);
	}

	/**
	 * Unconstrained dimensions default to 100 pixels. AT_MOST 300 gives 100, AT_MOST 60 gives 60,
	 * and EXACTLY uses the given size. frame is updated to the measured size for the layout pass.
	 */
	@Override
	public void onMeasure(int wSpec, int hSpec) {
		int hMode = MeasureSpec.getMode(hSpec);
		int hSize = MeasureSpec.getSize(hSpec);
		int wMode = MeasureSpec.getMode(wSpec);
		int wSize = MeasureSpec.getSize(wSpec);

		int w;
		int h;

		// minimal measurements
		if (wMode == MeasureSpec.EXACTLY) {
			w = wSize;
		} else if (wMode == MeasureSpec.AT_MOST) {
			w = Math.min(100, wSize);
		} else {
			w = 100;
		}

		if (hMode == MeasureSpec.EXACTLY) {
			h = hSize;
		} else if (hMode == MeasureSpec.AT_MOST) {
			h = Math.min(100, hSize);
		} else {
			h = 100;
		}

		setMeasuredDimension(w, h);

		frame.set(0, 0, w, h);

	}

	public void setCrosshairOn(boolean crosshairOn) {
		this.crosshairOn = crosshairOn;
	}

	/**
	 * Only minDate moves, so the visible span changes rather than scrolling; the master series
	 * must be non-empty.
	 */
	public void setFirstVisibleRecord(int index) {

		DateScale scale = getDateScale();
		TimeFrame vs = scale.scale;
		DateTime newMin = ((Series)scale.chart
				.getMasterDataSeries().get(0)).dateAt(index);

		// The first record is placed half of the value scale's size after minDate. Example: a size
		// of 10 s puts minDate 5 s earlier. The master series must hold the index.
		DateTime spaceOff = newMin.plusSeconds(-vs.seconds / 2);

		scale.minDate = spaceOff;
		scale.chart.refreshLayout();
	}

	public void setIndicatorsFactory(PanelFactory factory) {
		indicatorsFactory = factory;
	}

	/**
	 * Mirror of setFirstVisibleRecord: maxDate lands half the scale size after the record. A size
	 * of 60 s puts it 30 s later, and integer division turns 61 s into 30.
	 */
	public void setLastVisibleRecord(int index) {
		DateScale scale = getDateScale();

		TimeFrame vs = scale.scale;
		DateTime newMax = ((Series)scale.chart
				.getMasterDataSeries().get(0)).dateAt(index);

		DateTime spaceOff = newMax.plusSeconds(vs.seconds / 2);

		scale.maxDate = spaceOff;
		scale.chart.refreshLayout();
	}

	public void setMasterDataSeries(ArrayList masterDataSeries) {
		this.masterDataSeries = masterDataSeries;
	}

	public void setNeedsLayout(boolean needsLayout) {
		this.needsLayout = needsLayout;
	}

	public void setPanels(Panel[] panels) {

		// initialize PanelManager
		PanelManager mng = this.chartPanels;
		mng.chart = this;
		mng.setPanels(panels);
	}

	/**
	 * paint is styled immediately; a null style leaves paint with its previous settings.
	 */
	public void setPanelsRectLineStyle(LineStyle panelsRectLineStyle) {
		this.panelsRectLineStyle = panelsRectLineStyle;

		if (panelsRectLineStyle != null)
			panelsRectLineStyle.applyTo(paint);
	}

	public void setPriceAlertListener(PriceAlertListener priceAlertListener) {
		this.priceAlertListener = priceAlertListener;
	}

	public void setScxPlotTapListener(PlotTapListener scxPlotTapListener) {
		this.scxPlotTapListener = scxPlotTapListener;
	}

	public void setSelectedDrawing(DrawingObject selectedDrawing) {
		this.selectedDrawing = selectedDrawing;
	}

	public void setUserDrawing(DrawingObject userDrawing) {
		this.userDrawing = userDrawing;
	}

	public void setUserDrawingListener(DrawingListener userDrawingListener) {
		this.userDrawingListener = userDrawingListener;
	}

	public void setYScale(PlotState yScale) {
		this.yScale = yScale;
	}

	/**
	 * Adds a panel with weight 0.2. While the remaining weight is short by more than 1e-05, every
	 * panel that has no minimum (a NaN zoomStep), or would stay above its minimum, shrinks by that
	 * fraction. With remaining weight 0.05 the shortfall is 0.15, so a 0.5 panel becomes 0.425. If
	 * no panel can shrink, the exception is caught, and the new panel takes whatever weight
	 * remains, provided that is at least its zoomStep. A NaN zoomStep fails that comparison and
	 * rethrows.
	 */
	public final Panel addChartPanel() throws Exception {

		PanelManager chartPanelManager = getChartPanels();

		Panel panelObject = new Panel(this, 0.2f);
		try {
			float newPanelHeight = panelObject.zoom;

			do {
				float sizeFix = -(chartPanelManager.remainingWeight() - newPanelHeight);

				if (sizeFix <= 0 || sizeFix <= 1e-05) {
					break;
				}

				boolean sFlag = false;
				Iterator iterator = chartPanelManager.panels.iterator();
				while (iterator.hasNext()) {
					Panel cPanel = (Panel)iterator.next();
					final float newZoom = cPanel.zoom - cPanel.zoom
							* (sizeFix);

					// only panels without a minimum or still above it give up height
					if (!Float.isNaN(cPanel.zoomStep)
							&& !(newZoom > cPanel.zoomStep)) {
						continue;
					}

					sFlag = true;
					cPanel.zoom = newZoom;
				}

				if (!sFlag) {
					throw new Exception(
							"Insufficient height. Other panels use too much height. You have to update minimum height weight of existing panels to free some space.");
				}
			} while (true);
		} catch (Exception e) {
			float remaining = chartPanelManager.remainingWeight();
			if (remaining >= panelObject.zoomStep) {
				panelObject.zoom = remaining;
			} else
				throw e;
		}

		// The panel is appended last and separators are rebuilt; no relayout is requested here, so
		// callers need refreshLayout for the new bounds.
		chartPanelManager.panels.add(panelObject);
		panelObject.setChart(chartPanelManager.chart);
		chartPanelManager.updateSeparators();

		return panelObject;

	}

	/**
	 * removeDrawing reads the drawing's panel, so the drawing must already be attached to one.
	 */
	public final void cancelUserDrawing() {

		if (userDrawing != null) {
			removeDrawing(userDrawing);
			setUserDrawing(null);
		}
	}

	/**
	 * Deselection happens before removal, so selectedDrawing never points at a removed drawing.
	 * The redraw then drops it from the screen.
	 */
	public final void removeDrawing(DrawingObject drawing) {

		// check if selected drawing is same as drawing required to
		// be removed
		if (selectedDrawing == drawing) {
			drawing.setSelected(false);
			selectedDrawing = null;
		}

		Panel p = drawing.panel;
		p.drawables.remove(drawing);

		this.invalidate();
	}

	// refresh indicators properties that holds symbol but
	// that reference its own copy of it
	final void bindIndicatorParameters() {
		// A MASTER_SYMBOL parameter receives the master symbol string. A SUFFIXED_SYMBOL parameter
		// holding a series is rebound to the series with the same suffix under the master symbol:
		// with "Y.close" and master "X", it becomes the series "X.close", or null if none exists.
		// A name with no dot makes substring start at -1 and throw.
		Iterator indicators = getIndicators().iterator();
		while (indicators.hasNext()) {
			IndicatorBase indi = (IndicatorBase)indicators.next();
			ArrayList params = indi.parameters;
			for (int i = 0; i < params.size(); i++) {
				IndicatorParam p = (IndicatorParam)params.get(i);
				if (p.mode == IndicatorMode.MASTER_SYMBOL) {
					p.value = getMasterSymbol();
				} else if (p.mode == IndicatorMode.SUFFIXED_SYMBOL) {
					String currentFullName = ((Series)p.value).name;
					int symbolStartIx = currentFullName.indexOf(".");
					String suffix = currentFullName.substring(symbolStartIx,
							currentFullName.length());
					TimedPointSeries ser = findDataSeries(getMasterSymbol()
							.concat(suffix));
					p.value = ser;
				}
			}
		}
	}

	/**
	 * Rebinds parameters, then calls getOutputNames on each indicator as a probe. An indicator
	 * whose call throws is removed from its panel and from the indicator list.
	 */
	public final void updateIndicators() {
		bindIndicatorParameters();
		for (int i = 0; i < getIndicators().size(); i++) {
			IndicatorBase indicator = (IndicatorBase)getIndicators().get(i);
			try {
				indicator.getOutputNames();
			} catch (Exception ex) {
				ex.printStackTrace();
				if (indicator != null) {
					indicator.removeFromPanel();
					getIndicators().remove(indicator);
				}
			}
		}

	}

}
