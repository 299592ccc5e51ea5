package com.lannevio.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lannevio.android.app.service.FxMobileTraderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import trading.TradingServer;

/**
 * Hosts the app under Robolectric, as the start command and the tests run it: the trading
 * stand-in on 127.0.0.1:15000 (the port of res/raw/servers.json), the service bound through
 * Robolectric, the Activity of the manifest's launcher, and each Activity the app starts after it.
 */
public class AppHost {
	public final TradingServer server;
	public final ServiceController<FxMobileTraderService> service;
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	public Activity current;

	public AppHost() throws Exception {
		server = new TradingServer(15000, "stubs/trading-server.txt", 42L, 1000L);
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(FxMobileTraderService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FxMobileTraderService.class),
				service.get().onBind(null));
	}

	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The Activity the app started last, opened over the current one; null when none was started. */
	public Activity follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	Activity open(Intent intent) throws Exception {
		if (current != null && !current.isFinishing())
			screens.get(screens.size() - 1).pause().stop();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		screens.add(screen);
		current = screen.get();
		idle();
		return current;
	}

	/** Back from the current screen: it closes and the one under it comes to the front again. */
	public Activity back() {
		current.onBackPressed();
		screens.remove(screens.size() - 1).pause().stop().destroy();
		current = screens.get(screens.size() - 1).restart().resume().get();
		idle();
		return current;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, ten seconds at most. */
	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (idle(); !condition.getAsBoolean(); idle()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	public void stop() throws Exception {
		try {
			service.destroy();
		} finally {
			server.stop();
		}
	}
}
