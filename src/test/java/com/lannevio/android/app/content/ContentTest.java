/*
 * Robolectric tests of the content screens, each reached from the dashboard's second menu grid
 * after a login. A local ContentServer serves files from stubs/content alongside the trading
 * server that AppHost runs. open clears one app map, logs in, waits until the content refresh has
 * filled the economic data, taps every menu item whose MenuItem action equals the given number,
 * and follows to the new screen. The tests read list rows, headers and the HTML loaded into each
 * detail's web view. The last test drives a DAO directly against a screen built on its own.
 */
package com.lannevio.android.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.ui.MenuItem;

import com.lannevio.android.app.AppHost;
import com.lannevio.android.app.DashboardActivity;
import com.lannevio.android.app.LoginActivity;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.hungkee.xml.dao.HourProductDao;
import com.lannevio.android.zyj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import content.ContentServer;

/** The content jobs, from the launcher's Dashboard after the content refresh against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	ContentServer content;
	AppHost host;
	MobileTraderApplication app;

	@Before
	public void setUp() throws Exception {
		content = new ContentServer(ContentServer.DEFAULT_PORT, new File("stubs/content"));
		// The content server is up before AppHost is created, so the refresh that follows login
		// finds it.
		content.start();
		host = new AppHost();
		app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		// host stays null when new AppHost() throws in setUp, and the check lets the content
		// server still be stopped.
		if (host != null)
			host.stop();
		content.stop();
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T follow() throws Exception {
		return (T) host.follow();
	}

	void idle() {
		host.idle();
	}

	/** Logs in, waits on the Dashboard for the content refresh and taps the menu item of the action. */
	<T extends Activity> T open(int action) throws Exception {
		app.settings.economicDataMap.clear(); // the app's state outlives a test's Application
		final LoginActivity login = (LoginActivity) host.launch();
		host.waitFor(() -> login.sendMessenger != null);
		login.loginIdText.setText("demo1");
		login.passwordText.setText("pass1");
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		DashboardActivity dashboard = follow();
		host.waitFor(() -> !app.settings.economicDataMap.isEmpty()); // the last feed of the menu
		GridView items = (GridView) dashboard.findViewById(R.id.gvItem2);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View button = items.getAdapter().getView(i, null, items).findViewById(R.id.btnItem);
			// Each item's tag is its MenuItem. Every item whose action equals the argument is
			// tapped, and the screen it starts is followed below.
			if (((MenuItem) button.getTag()).action == action)
				button.performClick();
		}
		return follow();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The HTML that the detail screen put into its web view. */
	static String html(Activity detail) {
		// Reads the data passed in the last loadDataWithBaseURL, which is the page as handed to
		// the web view rather than a rendered result.
		return shadowOf((WebView) detail.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL().data;
	}

	/** Taps the list row at the position (its view carries the key, as the adapter draws it). */
	static void tap(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Calls the listener directly rather than through performItemClick, so the list needs no
		// layout; the position is passed as the id too.
		list.getOnItemClickListener().onItemClick(list, row, position, position);
	}

	@Test
	public void newsListShowsTheNewestFirstAndATapOpensTheItem() throws Exception {
		NewsListingActivitiy news = open(46);
		ListView list = news.listView;
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Gold edges higher in Asian trade", text(list.getAdapter().getView(0, null, list), R.id.lb11));
		tap(list, 1);
		idle();
		// Row 1 is expected to hold newsData entry 2, and the tap stores that same object as
		// app.newsItem.
		assertSame(app.settings.newsData.get(2), app.newsItem);
		NewsDetailActivity detail = follow();
		assertEquals("Dollar index firms, euro slips", text(detail.headerView, R.id.lbH11));
		// The body is searched for inside the HTML, so whatever the screen wraps around it does
		// not matter.
		assertTrue(html(detail).contains("The dollar index rose 0.3% early on and the euro fell below 1.09."));
	}

	@Test
	public void newsContentListShowsTitlesWithDatesAndATapOpensTheItem() throws Exception {
		NewsContentListingActivitiy news = open(49);
		ListView list = news.listView;
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Market review of the week", text(row, R.id.lb11));
		assertEquals("2026-12-12", text(row, R.id.lb12));
		tap(list, 2);
		idle();
		// Row 2 pairs with newsContentData entry 3, stored as app.newsContent by the tap.
		assertSame(app.settings.newsContentData.get(3), app.newsContent);
		NewsContentDetailActivity detail = follow();
		assertEquals("Market review of the week", text(detail.headerView, R.id.lbH11));
		assertTrue(html(detail).contains("The dollar gained on the week; gold and oil ended mixed."));
	}

	@Test
	public void strategiesPageByDayAndAChildOpensItsDetail() throws Exception {
		StrategyListingActivitiy strategies = open(47);
		TextView day = (TextView) strategies.headerView.findViewById(R.id.lbH11);
		assertEquals("2026-12-15", day.getText().toString());
		assertEquals(2, strategies.adapter.getGroupCount());
		// leftLayout is hidden on the first day shown. Two btnRight taps reach the last day, where
		// rightLayout hides, and btnLeft steps back one day.
		assertEquals(View.INVISIBLE, strategies.leftLayout.getVisibility());
		strategies.findViewById(R.id.btnRight).performClick();
		strategies.findViewById(R.id.btnRight).performClick();
		assertEquals("2026-12-13", day.getText().toString());
		assertEquals(View.INVISIBLE, strategies.rightLayout.getVisibility());
		strategies.findViewById(R.id.btnLeft).performClick();
		assertEquals("2026-12-14", day.getText().toString());

		ExpandableListView list = strategies.expandableListView;
		// Clicks flat position 1 with a null view. The click stores strategyData before the detail
		// screen starts.
		list.performItemClick(null, 1, 0);
		idle();
		assertEquals("S1401", app.strategyData.getKey());
		StrategyDetailActivity detail = follow();
		assertEquals("Range trade 23.5 to 24.2", text(detail.headerView, R.id.lbH11));
		assertTrue(detail.htmlContent.contains("Stay inside the range."));
		// The detail's HTML carries the image as an absolute address on the content server.
		assertTrue(detail.htmlContent.contains("http://127.0.0.1:18080/content/img/silver.png"));
	}

	@Test
	public void mastersPageByMasterAndATapOpensTheArticle() throws Exception {
		MasterListingActivitiy masters = open(50);
		assertEquals("Ming Chan", text(masters.headerView, R.id.lbH21));
		assertEquals(2, masters.listView.getAdapter().getCount());
		// btnRight moves the header to the next master, here the last one, where rightLayout
		// hides.
		masters.findViewById(R.id.btnRight).performClick();
		assertEquals("Hua Lee", text(masters.headerView, R.id.lbH21));
		assertEquals("FX strategist", text(masters.headerView, R.id.lbH22));
		assertEquals(View.INVISIBLE, masters.rightLayout.getVisibility());
		tap(masters.listView, 1);
		idle();
		MasterDetailActivity detail = follow();
		assertEquals("Where the yen goes", text(detail.headerView, R.id.lbH11));
		assertTrue(html(detail).contains("The yen stays weak while the rate gap stays."));
	}

	@Test
	public void hourProductsListAndATapOpensTheProduct() throws Exception {
		HourProductListingActivitiy products = open(63);
		assertEquals(3, products.listView.getAdapter().getCount());
		tap(products.listView, 1);
		idle();
		HourProductDetailActivity detail = follow();
		assertEquals("白银一小时", text(detail.headerView, R.id.lbH11));
		assertEquals("Silver hourly outlook", text(detail.headerView, R.id.lbH21));
	}

	@Test
	public void economicDataListsByTimeAndATapSelectsTheItem() throws Exception {
		EconomicDataListingActivity economic = open(48);
		ListView list = economic.listView;
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("US S&P home price index y/y", text(row, R.id.lb11));
		assertEquals("4.8%", text(row, R.id.lb23));
		tap(list, 1);
		idle();
		// Tapping row 1 only selects: economicData is set, and no detail screen is followed.
		assertEquals("ZEW economic sentiment", app.economicData.getNameEN());
	}

	@Test
	public void aDaoFillsAppStateAndRedrawsTheScreenInFront() throws Exception {
		app.settings.hourProducts = null; // the app's state outlives a test's Application
		// The screen is built directly without a login, so only the DAO run below can fill its
		// list.
		HourProductListingActivitiy products = Robolectric.buildActivity(HourProductListingActivitiy.class).setup().get();
		assertEquals(View.VISIBLE, products.findViewById(R.id.flLoading).getVisibility());
		// run executes on the test thread. idle then runs what it left on the main looper before
		// the views are read.
		new HourProductDao(app).run();
		idle();
		assertEquals(3, app.settings.hourProducts.getHourProductList().size());
		assertEquals(View.GONE, products.findViewById(R.id.flLoading).getVisibility());
		assertEquals(3, products.listView.getAdapter().getCount());
	}
}
