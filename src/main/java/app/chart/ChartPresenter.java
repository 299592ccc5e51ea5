/*
 * The constructor builds the viewport, data holders, renderers and event bus, then finds the
 * ChartLayout in the activity and hands it the bus. indicatorRenderer draws through its drawer
 * field, which setChartType swaps among the candle, bar and area renderers. Period and quote
 * updates are wrapped in tasks and run on the activity's UI thread. The remaining overridden hooks
 * all have empty bodies.
 */
package app.chart;

import android.app.Activity;

import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.Indicator;
import app.chart.view.ChartLayout;

import java.util.Locale;

public final class ChartPresenter extends IndicatorLoader {
	public final ChartViewport viewport;
	public final IntArrayData intData;
	public final StrokeLayer strokeLayer;
	public final ChartSettings settings;
	public final ColoredStroke coloredStroke;
	public final TooltipState tooltipState;
	public final OhlcTooltipRenderer ohlcTooltip;
	public final CycleState cycleState;   
	public final MarkerRenderer markerRenderer;
	public final IndicatorRenderer indicatorRenderer;
	public final AreaRenderer areaRenderer;
	public final BarRenderer barRenderer;
	public final CandleRenderer candleRenderer;
	public final EventBus eventBus;
	public final DataSeriesCollection dataSeriesCollection;
	public final ChartLayout chartView3;
	
	@Override
	public final void initialize() { }
	/**
	 * The superclass gets showGridX twice, as itself and plus one. barCount and loadCount also
	 * size the bar and candle renderers.
	 */
	public ChartPresenter(Activity activity2, int id, String instrument, int showGridX, int barCount, int loadCount, ChartStyle chartStyle) {
		super(activity2, id, instrument, showGridX, showGridX + 1);
		this.barCount = barCount;
		this.loadCount = loadCount;
		this.chartStyle = chartStyle;
		viewport = new ChartViewport();
		intData = new IntArrayData();
		strokeLayer = new StrokeLayer();
		settings = new ChartSettings();
		coloredStroke = new ColoredStroke();
		tooltipState = new TooltipState();
		// Chinese tooltip labels are chosen once, here, when the default locale's language is
		// "zh".
		ohlcTooltip = new OhlcTooltipRenderer("zh".equals(Locale.getDefault().getLanguage()));
		cycleState = new CycleState();
		markerRenderer = new MarkerRenderer();
		indicatorRenderer = new IndicatorRenderer();
		areaRenderer = new AreaRenderer();
		barRenderer = new BarRenderer(barCount, loadCount);
		candleRenderer = new CandleRenderer(barCount, loadCount);
		eventBus = new EventBus();
		dataSeriesCollection = new DataSeriesCollection();
		// The view with this id must be a ChartLayout or the cast throws. A missing id gives null,
		// and setEventBus below then fails.
		chartView3 = (ChartLayout) activity2.findViewById(id);
		// Candles are the drawer until setChartType picks another.
		indicatorRenderer.drawer = candleRenderer;
		chartView3.setEventBus(eventBus);
	}

	@Override
	public final void setChartType(ChartStyle chartType) {
		// The switch map turns the ordinal into a case: 1 candles, 2 bars, 3 area. Any other case
		// keeps the current drawer.
		switch (CandleStyleSwitchMap.$SwitchMap$app$chart$model$PriceStyle[chartType.ordinal()]) {
		case 1:
			indicatorRenderer.drawer = candleRenderer;
			break;
		case 2:
			indicatorRenderer.drawer = barRenderer;
			break;
		case 3:
			indicatorRenderer.drawer = areaRenderer;
			break;
		default:
			break;
		}
		
		// Invalidating each child makes every panel redraw with the new drawer.
		for(int i = 0; i < chartView3.getChildCount(); i++)
			chartView3.getChildAt(i).invalidate();
	}
	@Override
	public final void redraw() { }
	@Override
	public final void setLoading(boolean isLoading) { }
	@Override
	public final void setPeriodLabel(String pl, int radioIndex, int index) {
		// DataUpdateTask takes the arguments in a different order: index, radioIndex, then the
		// label.
		activity.runOnUiThread(new DataUpdateTask(this, index, radioIndex, pl));
	}
	@Override
	public final void onDataReceived(QuoteRecord quoteUpdate) {
		// runOnUiThread runs the task at once on the UI thread and posts it otherwise, so quotes
		// may arrive on any thread.
		activity.runOnUiThread(new LastValueTask(this, quoteUpdate));
	}
	@Override
	public final void onSeriesAdded(Indicator plotDesc) { }
	@Override
	public final void onDrawingAdded(DrawingOption annotationDesc) { }
	@Override
	public final void setVisible(boolean isVisible) { }
	@Override
	public final void onResume() { }
	@Override
	public final void onPause() { }
	@Override
	public final void refresh() { }
	@Override
	public final void onMarkerAdded(Indicator plotDesc) { }
	@Override
	public final void removeSeries() { }
	@Override
	public final void removeAllIndicators() { }
}
