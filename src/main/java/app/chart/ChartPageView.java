/*
 * Android view for one chart page. Other code assigns the public fields (plot area, ids, styles,
 * layer list) and calls setPresenter, and onDraw renders from that state on every redraw.
 * setPresenter gathers the group's UpdateListener objects into overlays, and onDraw hands each of
 * them the canvas. drawables holds ChartLayer objects, and only those whose owner group matches
 * canvasId, and whose group owner matches chartId, are painted. A new Paint is made per draw,
 * while the style objects' paints are changed in place and keep those settings.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.chart.view.ChartLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Paints, in order, the background, border, axis, scroll bar, legend, overlays and layers. Each
 * later step draws over the earlier ones.
 */
final public class ChartPageView extends View {
	/**
	 * These ids decide which layers onDraw paints. A layer's owner group must have canvasId as its
	 * id, and that group's owner must have chartId. Both start at 0.
	 */
	public int canvasId, chartId, backgroundColor;
	/**
	 * onDraw reads colors[i] as the x of label i, width as the baseline y, height as the top of
	 * each grid line and alpha as the text offset below the baseline. lineWidth serves as the text
	 * color and as the x the first label must pass, and fontSize serves as the grid color.
	 */
	public PlotStyle axis;
	/**
	 * Each row's y comes from colors[i]; startIndex and endIndex are the x ends of the row line.
	 */
	public LegendStyle legend;
	public ViewportSeriesGroup presenter;
	/**
	 * plotArea gives the background's top-left corner and size; onDraw reads only the left and top
	 * of plotMargin, which extend the right and bottom edges.
	 */
	public Rect plotArea, plotMargin;
	/**
	 * Items are cast to ChartLayer when drawn, so any other kind of object fails in onDraw.
	 */
	public ArrayList drawables;
	/**
	 * This set holds the UpdateListener objects that setPresenter adds. A listener reached through
	 * several series is kept only once.
	 */
	public Set overlays;
	public int borderColor;
	/**
	 * A null value skips the scroll bar. Its width is read as the outline color.
	 */
	public PlotDrawParams scrollBar;
	public ChartLayout chartHost;
	
	public final Rect getPlotArea() {
		return plotArea;
	}

	public final void setAxis(PlotStyle a) {
		this.axis = a;
	}

	public final ViewportSeriesGroup getPresenter() {
		return presenter;
	}

	public final void setScrollBar(PlotDrawParams p) {
		this.scrollBar = p;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This paint serves only the background and border. The other parts draw with their style
		// objects' paints, and what is set on those stays after the draw.
		Paint drawPaint = new Paint();
		Object item;
		// Draw background.
		drawPaint.setColor(this.backgroundColor);
		// The right edge is plotArea.width() + plotMargin.left and the bottom is height +
		// margin.top. With plotArea (0,0,300,200) and the default margin, the rectangle ends at
		// 310, 210.
		canvas.drawRect(this.plotArea.left, this.plotArea.top
			, this.plotArea.width() + this.plotMargin.left
			, this.plotArea.height() + this.plotMargin.top, drawPaint);
		// Draw border.
		drawPaint.setColor(this.borderColor);
		// The same rectangle is stroked on top of the fill. The background and border colors start
		// equal, so the border shows only once borderColor is changed.
		drawPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(this.plotArea.left, this.plotArea.top
				, this.plotArea.width() + this.plotMargin.left
				, this.plotArea.height() + this.plotMargin.top, drawPaint);
		// Draw axis.
		if (this.axis != null && this.axis.labels != null) {
			Rect bounds = new Rect();
			axis.paint.setAntiAlias(true);
			// A label is drawn only if its x lies past the end of the last drawn label plus 4 px.
			// A label at 50 that is 30 px wide pushes the next allowed x above 84.
			int labelPosition = axis.lineWidth;
			
			// axis.colors must have at least as many entries as labels.
			for (int i = 0; i < axis.labels.length; i++) {
				// Skip labels that would overlap the previous one.
				if (axis.colors[i] <= labelPosition) {
					continue;
				}
				
				axis.paint.getTextBounds(axis.labels[i], 0,
						axis.labels[i].length(), bounds);
				labelPosition = axis.colors[i] + bounds.width() + 4;
				// -1 is white. This draws a 3 px tick below the baseline at the label's x.
				axis.paint.setColor(-1);
				canvas.drawLine((float) axis.colors[i], (float) (axis.width),
						(float) axis.colors[i], (float) (axis.width + 3),
						axis.paint);
				axis.paint.setColor((int) axis.lineWidth);
				canvas.drawText(axis.labels[i], axis.colors[i], axis.width
						+ axis.alpha, axis.paint);
				// The shader is cleared so the grid line uses the plain color set next.
				axis.paint.setShader(null);
				axis.paint.setColor((int) axis.fontSize);
				canvas.drawLine((float) axis.colors[i], (float) (axis.height),
						(float) axis.colors[i], (float) (axis.width),
						axis.paint);
			}
		}
		// Draw scroll bar.
		if (this.scrollBar != null) {
			this.scrollBar.paint.setAntiAlias(true);
			this.scrollBar.paint.setStrokeWidth(2.0f);
			this.scrollBar.paint.setColor(scrollBar.width);
			this.scrollBar.paint
					.setStyle(Paint.Style.STROKE);
			
			// The outline runs from color to start. The filled thumb starts at end and is top
			// wide. Both sit in the band from bottom+limit to bottom+2*limit, and each sets the
			// shared paint's style first.
			canvas.drawRect(scrollBar.color, scrollBar.bottom
					+ scrollBar.limit, scrollBar.start, scrollBar.bottom
					+ 2 * scrollBar.limit, scrollBar.paint);
			scrollBar.paint
					.setStyle(Paint.Style.FILL);
			canvas.drawRect(scrollBar.end, scrollBar.bottom
					+ scrollBar.limit, scrollBar.end + scrollBar.top,
					scrollBar.bottom + 2 * scrollBar.limit,
					scrollBar.paint);
		}
		// Draw legend.
		if (this.legend != null && this.legend.labels != null) {
			this.legend.paint.setAntiAlias(true);
			this.legend.paint.setColor(Color.GREEN);
			int i = 0;

			// legend.colors must have at least as many entries as labels.
			while (i < this.legend.labels.length) {
				legend.paint.setTextSize(24.0f);
				this.legend.paint.setColor((int) this.legend.layer);
				// Text starts 6 px right of startIndex with its baseline 4 px below the row y. A
				// short tick spans startIndex+2 to +4.
				canvas.drawText(this.legend.labels[i],
						this.legend.startIndex + 4 + 2,
						this.legend.colors[i] + 4, legend.paint);
				canvas.drawLine((float) (legend.startIndex + 2),
						(float) (this.legend.colors[i]),
						(float) (this.legend.startIndex + 4),
						(float) (this.legend.colors[i]), legend.paint);
				// The row line from endIndex to startIndex uses legend.color, while the text and
				// tick use legend.layer.
				this.legend.paint.setColor((int) this.legend.color);
				canvas.drawLine((float) (this.legend.endIndex),
						(float) (this.legend.colors[i]),
						(float) (this.legend.startIndex),
						(float) (this.legend.colors[i]),
						this.legend.paint);
				++i;
			}
		}
		// Draw overlays.
		Iterator overlay = this.overlays.iterator();
		
		// overlays is never null here, since the constructor creates it and this class never
		// replaces it. Every element must be an UpdateListener.
		while (overlay.hasNext()) {
			((UpdateListener) overlay.next()).onUpdateValue(canvas);
		}
		
		// Draw layers belonging to this chart and canvas.
		ArrayList indexes = this.drawables;
		int i = 0;
		// The count is read once before the loop.
		int layerCount = indexes.size();
		
		while(i < layerCount) {
			item = this.drawables.get(i);
			((ChartLayer) item).paint.setAntiAlias(true);
			int chartID = this.getChartID();
			ViewportSeriesGroup presenter = ((ChartLayer) item).formatter.owner;
			
			// A layer is drawn only when its owner group matches this chart id and canvas id. A
			// missing owner compares as -1, so views with both ids at -1 also draw ownerless
			// layers.
			if (chartID == (presenter == null ? -1 : presenter.owner.id)) {
				int canvasID = this.getCanvasID();
				presenter = ((ChartLayer) item).formatter.owner;
				// For example, a layer whose group has id 2 and whose group owner has id 5 shows
				// only on the view with chartId 5 and canvasId 2.
				if (canvasID == (presenter == null ? -1 : presenter.id)) {
					((ChartLayer) item).draw(canvas);
				}
			}
			++i;
		}

	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		try {
			if (chartHost != null) {
				if (chartHost != null) {
					throw null;
				}

				throw null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a non-null group. The legend is replaced only when the group has an active legend.
	 * Overlays are added to, never cleared.
	 */
	public final void setPresenter(ViewportSeriesGroup s) {
		// The group is stored before anything is read from it, so a null argument is stored and
		// then fails at the legend check.
		this.presenter = s;

		if (s.getActiveLegend() != null) {
			this.legend = new LegendStyle();
			this.legend.style = s.getActiveLegend();
		}

		// A set, so a collection or list shared by several series is scanned once.
		Set set = new HashSet();

		// s.series must hold IndicatorContext objects. The items and listeners of each are pooled
		// into one set.
		for (IndicatorContext target : (ArrayList<IndicatorContext>) s.series) {
			Iterator iterator = target.items.iterator();

			while (iterator.hasNext()) {
				DataSeriesCollection collection = (DataSeriesCollection) iterator
						.next();
				set.add(collection);
			}

			iterator = target.listeners.iterator();

			while (iterator.hasNext()) {
				AbstractSeriesList seriesList = (AbstractSeriesList) iterator
						.next();
				set.add(seriesList);
			}
		}
		
		Set that = set;
		Iterator items = that.iterator();
		
		while (items.hasNext()) {
			// Every collected item must be a SeriesCalculator; null listeners are dropped.
			SeriesCalculator calculator = (SeriesCalculator) items.next();
			Iterator it = calculator.getItems().iterator();
			
			while (it.hasNext()) {
				UpdateListener listener = (UpdateListener) it.next();
				
				if (listener != null) {
					overlays.add(listener);
				}
			}
		}
	}

	public ChartPageView(Context context) {
		super(context);
		this.backgroundColor = Color.rgb(0, 21, 52);
		this.borderColor = Color.rgb(0, 21, 52);
		this.plotArea = new Rect();
		this.plotMargin = new Rect(10, 10, 80, 50);
		this.drawables = new ArrayList();
		this.overlays = new HashSet();
	}
	
	public final void setChartView(ChartLayout chartLayout) {
		this.chartHost = chartLayout;
	}

	/**
	 * onDraw's layer filter reads this id.
	 */
	public final int getChartID() {
		return chartId;
	}

	public final int getCanvasID() {
		return canvasId;
	}
}
