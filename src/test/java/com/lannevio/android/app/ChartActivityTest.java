package com.lannevio.android.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
	// The chart screen builds its chart through ChartFactory; the controller's package check refuses
	// this application's package, so the screen closes without a chart instead of failing.
	@Test
	public void theChartOfAContractClosesWhenTheChartLibraryRefusesThePackage() throws Exception {
		AppHost host = new AppHost();
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("contract", "EURUSD");
			ChartActivity chart = (ChartActivity) host.open(intent);
			assertNull(chart.chartView);
			assertTrue(chart.isFinishing());
		} finally {
			host.stop();
		}
	}
}
