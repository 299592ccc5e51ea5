package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.chart.BaseIndicatorRenderer;
import app.chart.ChartView;
import app.chart.DrawingAction;
import app.chart.IndicatorLoader;
import app.chart.Panel;
import app.chart.QuoteFeedClient;
import app.chart.QuoteRecord;
import app.chart.Series;
import app.chart.StockChartController;
import app.chart.StrokedPathRenderer;
import app.chart.TrendLine;
import app.chart.config.ChartFactory;
import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.DrawingType;
import app.chart.config.Indicator;
import app.chart.config.Period;
import app.chart.config.TimeRange;
import app.trade.ui.IndicatorDialogListener;

import com.lannevio.android.app.MobileTraderApplication.ServerAddress;
import com.lannevio.android.app.service.FxMobileTraderService;
import com.lannevio.android.zyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import trading.ChartServer;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
	ChartActivity open() {
		Application app = RuntimeEnvironment.getApplication();
		FxMobileTraderService service = Robolectric.buildService(FxMobileTraderService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FxMobileTraderService.class),
				service.onBind(null));
		Intent intent = new Intent(app, ChartActivity.class).putExtra("contract", "EURUSD");
		return Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
	}

	// The chart screen builds its chart through ChartFactory; the controller's package check refuses
	// this application's package, so the screen closes without a chart instead of failing.
	@Test
	public void theChartOfAContractClosesWhenTheChartLibraryRefusesThePackage() {
		ChartActivity chart = open();
		assertNull(chart.chartView);
		assertTrue(chart.isFinishing());
		Throwable refused = ShadowLog.getLogsForTag("ChartActivity").get(0).throwable;
		assertEquals(StockChartController.class.getName(), refused.getStackTrace()[0].getClassName());
	}

	// The dialog's OK adds each checked indicator to the chart and removes each other one; the
	// indicator button shows whether any is on.
	@Test
	public void theIndicatorDialogAddsTheCheckedIndicatorsAndRemovesTheOthers() {
		ChartActivity chart = open();
		List<String> calls = new ArrayList<String>();
		chart.chartView = new IndicatorLoader(chart, 0, "", 0, 0) {
			public void onMarkerAdded(Indicator indicator) { calls.add("+" + indicator); }
			public void onSeriesAdded(Indicator indicator) { calls.add("-" + indicator); }
			public void onDrawingAdded(DrawingOption option) { }
			public void removeSeries() { }
			public void removeAllIndicators() { }
			public void setChartType(ChartStyle style) { }
			public void setPeriodLabel(String label, int start, int end) { }
			public void refresh() { }
			public void onDataReceived(QuoteRecord record) { }
			public void onResume() { }
			public void onPause() { }
			public void redraw() { }
			public void setVisible(boolean visible) { }
			public void initialize() { }
			public void setLoading(boolean loading) { }
		};
		DialogInterface dialog = new AlertDialog.Builder(chart).create();
		chart.checkedIndicators[Indicator.RSI.ordinal()] = true;
		chart.checkedIndicators[Indicator.Bollinger.ordinal()] = true;
		new IndicatorDialogListener(chart).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Indicator.values().length, calls.size());
		assertTrue(calls.contains("+RSI") && calls.contains("+Bollinger") && calls.contains("-MACD"));
		assertTrue(chart.findViewById(R.id.indicatorBtn).isSelected());

		calls.clear();
		Arrays.fill(chart.checkedIndicators, false);
		new IndicatorDialogListener(chart).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(calls.contains("-RSI") && calls.contains("-Bollinger") && !calls.contains("+RSI"));
		assertFalse(chart.findViewById(R.id.indicatorBtn).isSelected());
	}

	/**
	 * The chart that the screen's factory would have made, begun behind the controller's package
	 * check: allocated without its constructor, given what IndicatorLoader's constructor and
	 * initialize() set up, then the feed client that the constructor starts after the check, and
	 * the listener that createChart hands on.
	 */
	static StockChartController behindTheCheck(ChartActivity chart) throws Exception {
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object u = unsafe.get(null);
		StockChartController controller = (StockChartController) u.getClass().getMethod("allocateInstance", Class.class)
				.invoke(u, StockChartController.class);
		ChartFactory factory = chart.factory;
		Object[] finals = {"activity", chart, "id", factory.viewId, "title", factory.host, "dataSize", factory.port,
				"panelIndex", factory.port + 1};
		for (int i = 0; i < finals.length; i += 2) {
			Field field = IndicatorLoader.class.getDeclaredField((String) finals[i]);
			field.setAccessible(true);
			field.set(controller, finals[i + 1]);
		}
		controller.timeFrame = Period.Daily;
		controller.symbol = "";
		controller.initialize();
		controller.upColor = factory.fallColor;
		controller.downColor = factory.riseColor;
		controller.chartStyle = factory.chartStyle;
		controller.tradingSession = factory.timeRange;
		QuoteFeedClient feed = new QuoteFeedClient(controller.title, controller.panelIndex);
		controller.chartView = feed;
		feed.listener = controller;
		new Thread(feed).start();
		controller.listener = factory.listener;
		return controller;
	}

	/**
	 * Runs the main looper until a load other than the replaced one reaches the main panel's price
	 * renderer, and the chart's refresh after it has run.
	 */
	static Panel loaded(StockChartController controller, Map replaced) throws InterruptedException {
		Panel main = controller.chartView2.getChartPanels().panels.get(0);
		for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (controller.dataSeries != null && controller.dataSeries != replaced && main.series.size() > 0
					&& ((BaseIndicatorRenderer) main.series.get(0)).dataSeries == controller.dataSeries.get(".close"))
				break;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no bars loaded");
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	/** Draws the bars of the chart's current load, once it is there. */
	static Panel barsDrawn(StockChartController controller) throws InterruptedException {
		return barsDrawn(controller, null);
	}

	static Panel barsDrawn(StockChartController controller, Map replaced) throws InterruptedException {
		Panel main = loaded(controller, replaced);
		View view = controller.chartView2;
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 320);
		view.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		Series closes = (Series) controller.dataSeries.get(".close");
		float last = closes.valueAt(closes.size() - 1);
		assertTrue(main.priceAxis.minValue < last && last < main.priceAxis.maxValue);
		return main;
	}

	/** Chooses a period or a range, which reloads the bars. */
	static Map reload(ChartActivity chart, int button, Enum<?> item) {
		Map replaced = ((StockChartController) chart.chartView).dataSeries;
		choose(chart, button, item);
		return replaced;
	}

	interface ChartJob {
		void run(ChartActivity chart, StockChartController controller) throws Exception;
	}

	/** Opens the chart of EURUSD behind the package check, against the chart stand-in, with its first bars drawn. */
	void onTheChart(ChartJob job) throws Exception {
		ServerAddress address = ((MobileTraderApplication) RuntimeEnvironment.getApplication()).chartServers.get(0);
		ChartServer server = new ChartServer(Integer.parseInt(address.port), "stubs/trading-server.txt", 42L, 600000L);
		server.start();
		try {
			ChartActivity chart = open();
			StockChartController controller = behindTheCheck(chart);
			// handed to the screen as initLayout does with what createChart returns
			chart.chartView = controller;
			chart.bindListeners();
			controller.load(chart.symbol, chart.period);
			barsDrawn(controller);
			job.run(chart, controller);
		} finally {
			server.stop();
		}
	}

	static void choose(ChartActivity chart, int button, Enum<?> item) {
		chart.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item.ordinal());
	}

	/** Ticks the indicator in the indicator dialog and confirms. */
	static void addIndicator(ChartActivity chart, Indicator indicator) {
		chart.findViewById(R.id.indicatorBtn).performClick();
		AlertDialog indicators = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(indicators).clickOnItem(indicator.ordinal());
		indicators.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static void touch(View view, int action, long down, PointF at) {
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0));
	}

	/** A tap, then the time in which a second tap would have made it a double tap. */
	static void tap(View view, PointF at) {
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, down, at);
		touch(view, MotionEvent.ACTION_UP, down, at);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	// Behind the package check: the chart's bars show after the first load and after a period
	// change, and an indicator comes through the indicator dialog.
	@Test
	public void theChartShowsItsBarsAfterEachLoadAndTakesAnIndicator() throws Exception {
		onTheChart((chart, controller) -> {
			Map daily = reload(chart, R.id.periodBtn, Period.Hourly);
			assertEquals(Period.Hourly.minutes, controller.timeframe);
			barsDrawn(controller, daily);

			// PSAR reads the bars through the price renderer; it stays once computed
			addIndicator(chart, Indicator.PSAR);
			barsDrawn(controller);
			assertEquals("PSAR", controller.chartView2.getIndicators().get(0).uniqueId);

			// without its last indicator the main panel stays, and takes another style
			chart.findViewById(R.id.indicatorBtn).performClick();
			chart.checkedIndicators[Indicator.PSAR.ordinal()] = false;
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			choose(chart, R.id.styleBtn, ChartStyle.OHLC);
			assertTrue(barsDrawn(controller).series.get(0) instanceof app.chart.OhlcBarRenderer);
			assertTrue(controller.chartView2.getIndicators().isEmpty());
		});
	}

	// A tick from the feed's thread changes the bars and the price marker only on the UI thread.
	@Test
	public void aTickFromTheFeedMovesTheLastCloseOnTheUiThread() throws Exception {
		onTheChart((chart, controller) -> {
			StrokedPathRenderer marker = (StrokedPathRenderer) controller.chartView2.getChartPanels().panels.get(0).priceAxis.gridLines.get(0);
			Thread feed = new Thread(() -> controller.onDataReceived(new QuoteRecord("EURUSD", "2.5", "", String.valueOf(System.currentTimeMillis()))));
			feed.start();
			feed.join();
			assertTrue(marker.offset != 2.5f);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2.5f, marker.offset, 0);
			Series closes = (Series) controller.dataSeries.get(".close");
			assertEquals(2.5f, closes.valueAt(closes.size() - 1), 0);
		});
	}

	// The main panel fills the view down to the date axis; the Line tool takes two taps as the
	// line's two ends, and a press on an end drags that end.
	@Test
	public void aTrendLineTakesTwoTapsAndItsEndFollowsADrag() throws Exception {
		onTheChart((chart, controller) -> {
			ChartView view = controller.chartView2;
			Panel main = view.getChartPanels().panels.get(0);
			assertEquals(view.getDateScalePanel().bottomRect.top, main.plotBounds.bottom, 1);

			choose(chart, R.id.drawingBtn, DrawingType.Line);
			RectF plot = main.plotBounds;
			PointF first = new PointF(plot.left + plot.width() * 0.3F, plot.top + plot.height() * 0.6F);
			PointF second = new PointF(plot.left + plot.width() * 0.7F, plot.top + plot.height() * 0.3F);
			tap(view, first);
			tap(view, second);
			TrendLine line = (TrendLine) main.drawables.get(0);
			assertEquals(DrawingAction.DrawingActionNone, line.drawingAction);
			assertNear(first, line.startPoint.map(main));
			assertNear(second, line.endPoint.map(main));
			PointF middle = new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
			assertEquals(DrawingAction.DrawingActionMoving, line.hitTest2(middle));
			assertEquals(DrawingAction.DrawingActionNone, line.hitTest2(new PointF(middle.x, middle.y + 60)));

			PointF moved = new PointF(plot.left + plot.width() * 0.6F, plot.top + plot.height() * 0.8F);
			long down = SystemClock.uptimeMillis();
			touch(view, MotionEvent.ACTION_DOWN, down, second);
			for (int i = 1; i <= 4; i++)
				touch(view, MotionEvent.ACTION_MOVE, down, new PointF(second.x + (moved.x - second.x) * i / 4,
						second.y + (moved.y - second.y) * i / 4));
			touch(view, MotionEvent.ACTION_UP, down, moved);
			assertNear(first, line.startPoint.map(main));
			assertNear(moved, line.endPoint.map(main));
		});
	}

	// A load of fewer than 51 bars shows from its first bar.
	@Test
	public void aShortLoadShowsFromItsFirstBar() throws Exception {
		onTheChart((chart, controller) -> {
			Map before = controller.dataSeries;
			for (List<?> l : Arrays.asList(controller.data.dates, controller.data.opens, controller.data.highs,
					controller.data.lows, controller.data.closes))
				l.subList(0, l.size() - 30).clear();
			controller.setPeriodLabel(controller.symbol, controller.timeframe, 5);
			barsDrawn(controller, before);
			Series closes = (Series) controller.dataSeries.get(".close");
			assertEquals(closes.dateAt(0), controller.chartView2.getDateScale().minDate);
		});
	}

	static void assertNear(PointF expected, PointF actual) {
		assertEquals(expected.x, actual.x, 1);
		assertEquals(expected.y, actual.y, 1);
	}

	// Every pair of bars and range draws with its date labels, and an indicator follows the new
	// bars of a period change even when no frame is drawn before the chart's refresh.
	@Test
	public void everyRangeDrawsItsDatesAndIndicatorsFollowAPeriodChange() throws Exception {
		onTheChart((chart, controller) -> {
			Panel main = barsDrawn(controller, reload(chart, R.id.rangeBtn, TimeRange.OneWk));
			assertTrue(main.chart.getDateScalePanel().labelDates.size() > 1);
			barsDrawn(controller, reload(chart, R.id.periodBtn, Period.Weekly));
			barsDrawn(controller, reload(chart, R.id.rangeBtn, TimeRange.FourDay));
			assertTrue(main.chart.getDateScalePanel().labelDates.size() > 1);

			addIndicator(chart, Indicator.EMA20);
			barsDrawn(controller);
			loaded(controller, reload(chart, R.id.periodBtn, Period.Hourly));
			Series closes = (Series) controller.dataSeries.get(".close");
			Series ema = controller.chartView2.getIndicators().get(0).results.iterator().next();
			assertEquals(closes.firstDate(), ema.firstDate());
			assertEquals(closes.lastDate(), ema.lastDate());
		});
	}
}
