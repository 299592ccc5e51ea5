package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.chart.StockChartController;

import com.lannevio.android.app.service.FxMobileTraderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
	// The chart screen builds its chart through ChartFactory; the controller's package check refuses
	// this application's package, so the screen closes without a chart instead of failing.
	@Test
	public void theChartOfAContractClosesWhenTheChartLibraryRefusesThePackage() {
		Application app = RuntimeEnvironment.getApplication();
		FxMobileTraderService service = Robolectric.buildService(FxMobileTraderService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FxMobileTraderService.class),
				service.onBind(null));
		Intent intent = new Intent(app, ChartActivity.class).putExtra("contract", "EURUSD");
		ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
		assertNull(chart.chartView);
		assertTrue(chart.isFinishing());
		Throwable refused = ShadowLog.getLogsForTag("ChartActivity").get(0).throwable;
		assertEquals(StockChartController.class.getName(), refused.getStackTrace()[0].getClassName());
	}
}
