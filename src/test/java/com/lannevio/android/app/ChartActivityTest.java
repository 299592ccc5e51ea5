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

import app.chart.IndicatorLoader;
import app.chart.QuoteRecord;
import app.chart.StockChartController;
import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.Indicator;
import app.trade.ui.IndicatorDialogListener;

import com.lannevio.android.app.service.FxMobileTraderService;
import com.lannevio.android.zyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
}
