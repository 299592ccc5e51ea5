package com.lannevio.android.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import content.ContentServer;

/**
 * The start command (README): the stand-ins on 127.0.0.1 (trading, content) and the app through
 * its launcher under Robolectric, running until stopped; each screen it opens is printed. Not a
 * test: only -Dtest=AppStart selects it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void run() throws Exception {
		new ContentServer(ContentServer.DEFAULT_PORT, new File("stubs/content")).start();
		AppHost host = new AppHost();
		System.out.println("started " + host.launch().getClass().getName());
		while (true) {
			host.idle();
			if (host.follow() != null)
				System.out.println("started " + host.current.getClass().getName());
			Thread.sleep(100);
		}
	}
}
