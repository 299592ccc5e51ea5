/*
 * Drives the history screens end to end under Robolectric. setUp logs in through the launcher and
 * follows to the dashboard, and the helpers then trade or place orders through the dashboard's
 * messengers. Each test opens a list screen from the dashboard grid and waits until its adapter
 * agrees with the matching collection in app.settings. Every check goes through host.waitFor,
 * because rows only appear after the service replies, so asserting at once would race that reply.
 * The host, dashboard and app fields are set fresh before each test, and the host is stopped after
 * it.
 */
package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Trade;
import app.trade.ui.BaseActivity;
import app.trade.ui.DateFilterBar;
import app.util.MessageSender;

import com.lannevio.android.zyj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history screens, from the launcher after a login and some trading against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	AppHost host;
	DashboardActivity dashboard;
	MobileTraderApplication app;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		LoginActivity login = (LoginActivity) host.launch();
		// The login click needs a messenger to send its request through, so the test waits until
		// sendMessenger is set.
		host.waitFor(() -> login.sendMessenger != null);
		login.loginIdText.setText("demo1");
		login.passwordText.setText("pass1");
		login.findViewById(R.id.btnLogin).performClick();
		// Robolectric's peek, unlike getNextStartedActivity, leaves the intent in the queue, so
		// the following host.follow still sees it.
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		dashboard = (DashboardActivity) host.follow();
		app = dashboard.app;
	}

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	/** Opens the Dashboard item of the page. */
	<T extends BaseActivity> T open(int page) throws Exception {
		// Scans every grid cell for an adapter item id equal to page and clicks that cell's
		// btnItem. getView with a null convertView builds a fresh cell, so the click goes to that
		// cell's own listener. The unchecked cast to T is checked only at the caller's assignment,
		// as in ExecutedOrderListActivity screen = open(22).
		GridView items = (GridView) dashboard.findViewById(R.id.gvItem);
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItemId(i) == page)
				items.getAdapter().getView(i, null, items).findViewById(R.id.btnItem).performClick();
		return (T) host.follow();
	}

	void send(int what, Bundle data) {
		// The dashboard's replyMessenger goes with the message, so the service's answer comes back
		// to the dashboard.
		MessageSender.send(dashboard.sendMessenger, dashboard.replyMessenger, what, data);
	}

	static Bundle order(String side, String rate, int type, String ref) {
		// Builds a PLACE_ORDER bundle for one lot of EURUSD at contract size 100000. The tests
		// pass type -1 with a position id in ref to close that position, and type 0 with ref "-1"
		// for the order that is later cancelled.
		Bundle order = new Bundle();
		order.putString("bs", side);
		order.putString("rr", rate);
		order.putString("contract", "EURUSD");
		order.putInt("cs", 100000);
		order.putString("lt", "1");
		order.putInt("l/s", type);
		order.putString("ref", ref);
		order.putString("oco", "-1");
		return order;
	}

	/** Buys a lot of EURUSD and sells it again: two deals, one closed position. */
	void buyAndClose() throws Exception {
		MessageSender.sendOrder(dashboard.sendMessenger, dashboard.replyMessenger, app.settings.getInstrument("EURUSD"), "B", "1",
				null, String.valueOf(System.currentTimeMillis()));
		// The service must record exactly one open position before its id is read.
		host.waitFor(() -> app.settings.openPositions.size() == 1);
		// The map holds only that one position here, so the iterator's first value is the position
		// to close.
		Trade position = app.settings.openPositions.values().iterator().next();
		// A sell with the position id in ref closes it. The wait for an empty map confirms the
		// close, which leaves two executed deals and one closed record, as the history tests
		// expect.
		send(MessageSender.PLACE_ORDER, order("S", "1.08", -1, String.valueOf(position.id)));
		host.waitFor(() -> app.settings.openPositions.isEmpty());
	}

	/** Picks start and end date in the screen's date popup ("2026-12-1") and confirms. */
	void pickRange(BaseActivity screen, DateFilterBar filter, String start, String end) {
		screen.findViewById(R.id.btnSelectDate).performClick();
		filter.startButton.performClick();
		// The start and end buttons each choose which date setSelectedDate writes, so each button
		// is clicked before its own date is set.
		filter.setSelectedDate(start.split("-"));
		filter.endButton.performClick();
		filter.setSelectedDate(end.split("-"));
		// Both buttons must show the strings exactly as given. The day has no leading zero, which
		// matches the "yyyy-MM-d" pattern that today() uses.
		assertEquals(start + "|" + end, filter.startButton.getText() + "|" + filter.endButton.getText());
		filter.confirmButton.performClick();
	}

	/** Waits until the list shows the rows that the service's list holds. */
	void waitForRows(ListView list, java.util.Map<?, ?> data, int rows) throws Exception {
		// The map size and the adapter count must both reach rows, and the adapter must exist.
		// Waiting on the map alone could pass before the list is refilled. With rows 0 this waits
		// until the list is empty.
		host.waitFor(() -> data.size() == rows && list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	/** Taps the first row. */
	void tapRow(ListView list, int rowId) {
		// Builds a fresh view for position 0 and clicks its rowId child, which runs the screen's
		// own item listener.
		list.getAdapter().getView(0, null, list).findViewById(rowId).performClick();
	}

	static int year(int offset) {
		// Gives the current calendar year plus offset. An offset of -1 gives last year, so a
		// January range in it holds none of today's trades.
		return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + offset;
	}

	static String today() {
		// The single "d" leaves the day unpadded, the same form the date buttons show.
		return new java.text.SimpleDateFormat("yyyy-MM-d").format(new java.util.Date());
	}

	@Test
	public void executedOrdersForTodayAndARangeOpenTheirDetail() throws Exception {
		buyAndClose();
		ExecutedOrderListActivity screen = open(22);
		// The Today filter runs first and then a range from the first of January to today. Both
		// must list the buy and the sell from buyAndClose.
		screen.findViewById(R.id.btnToday).performClick();
		waitForRows(screen.orderList, app.settings.executedOrders, 2);
		pickRange(screen, screen.dateFilter, year(0) + "-01-1", today());
		waitForRows(screen.orderList, app.settings.executedOrders, 2);
		tapRow(screen.orderList, R.id.llOrder);
		host.waitFor(() -> screen.detailPopup != null);
		assertTrue(screen.detailPopup.panel.popupWindow.isShowing());
		// The popup's order number must be the first of the adapter's sortedKeys, which ties row 0
		// to the detail it opens.
		assertEquals(String.valueOf(screen.orderAdapter.sortedKeys.get(0)), screen.detailPopup.getOrderNoView().getText().toString());
		// the buy and the sell each show their side
		java.util.Set<String> sides = new java.util.HashSet<String>();
		for (int i = 0; i < 2; i++) {
			// The popup is dismissed first, so the wait below sees isShowing turn true for this
			// row's popup and not the earlier one.
			screen.detailPopup.panel.popupWindow.dismiss();
			screen.orderList.getAdapter().getView(i, null, screen.orderList).findViewById(R.id.llOrder).performClick();
			host.waitFor(() -> screen.detailPopup.panel.popupWindow.isShowing());
			sides.add(screen.detailPopup.getBuySellView().getText().toString());
		}
		// A set is compared, so row order does not matter; one row must show the buy label and the
		// other the sell label.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(screen.getString(R.string.lb_buy), screen.getString(R.string.lb_sell))), sides);
	}

	@Test
	public void cancelledOrdersForTodayAndARangeOpenTheirDetail() throws Exception {
		send(MessageSender.PLACE_ORDER, order("B", "1.0", 0, "-1"));
		// The pending order appears in orderMap, and its only key is the order number that the
		// next bundle carries.
		host.waitFor(() -> app.settings.orderMap.size() == 1);
		int orderNo = app.settings.orderMap.keySet().iterator().next();
		Bundle cancel = new Bundle();
		cancel.putInt("orderno", orderNo);
		send(107, cancel);
		// orderMap must be empty before the cancelled list is opened, so the list has the order to
		// show.
		host.waitFor(() -> app.settings.orderMap.isEmpty());
		CancelledOrderListActivity screen = open(24);
		screen.findViewById(R.id.btnToday).performClick();
		waitForRows(screen.orderListView, app.settings.cancelledOrders, 1);
		// A one-day range of today must still list the single cancelled order.
		pickRange(screen, screen.dateRangePicker, today(), today());
		waitForRows(screen.orderListView, app.settings.cancelledOrders, 1);
		tapRow(screen.orderListView, R.id.llOrder);
		host.waitFor(() -> screen.orderDetailPanel != null);
		assertEquals(String.valueOf(orderNo), screen.orderDetailPanel.refText().getText().toString());
		// The detail's ref shows the order number, and its lot shows the "1" that order() set.
		assertEquals("1", screen.orderDetailPanel.lotText().getText().toString());
		// the time of the cancel, in the list's row and in the detail
		String time = ((TextView) screen.orderListView.getAdapter().getView(0, null, screen.orderListView).findViewById(R.id.lbCancelledTime)).getText().toString();
		// The row's time must have the HH:mm:ss shape and match the detail's cancel time exactly.
		assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(time, screen.orderDetailPanel.cancelTimeText().getText().toString());
	}

	@Test
	public void closedPositionsForTodayAndARangeOpenTheirDetail() throws Exception {
		buyAndClose();
		LiquidationHistoryListActivity screen = open(26);
		// There is no Today click first: the list must already hold the one closed record when it
		// opens, and keep it after a today range and after Today.
		waitForRows(screen.recordList, app.settings.historyData.records, 1);
		pickRange(screen, screen.dateFilter, today(), today());
		waitForRows(screen.recordList, app.settings.historyData.records, 1);
		screen.findViewById(R.id.btnToday).performClick();
		waitForRows(screen.recordList, app.settings.historyData.records, 1);
		tapRow(screen.recordList, R.id.llHistory);
		host.waitFor(() -> screen.quickPanel != null);
		assertEquals("EURUSD", screen.quickPanel.getContractText().getText().toString());
		// The reference text of the quick panel is expected to show the buy label.
		assertEquals(screen.getString(R.string.lb_buy), screen.quickPanel.getReferenceText().getText().toString());
	}

	@Test
	public void cashMovementsForTodayAndARangeOpenTheirDetail() throws Exception {
		CashMovementHistoryListActivity screen = open(66);
		// No trading happens here. The chosen range must bring two withdrawals into
		// app.settings.withdrawals and into the list, and Today must then leave none.
		pickRange(screen, screen.dateFilter, "2026-12-1", "2026-12-10");
		waitForRows(screen.recordList, app.settings.withdrawals, 2);
		tapRow(screen.recordList, R.id.llHistory);
		host.waitFor(() -> screen.summaryBar != null);
		// The first row's detail fills the summary bar: the last label holds the bank name and the
		// low label the verified status.
		assertEquals("Peak Bank", screen.summaryBar.getLastLabel().getText().toString());
		assertEquals(screen.getString(R.string.cashmovement_Verified), screen.summaryBar.getLowLabel().getText().toString());
		screen.findViewById(R.id.btnToday).performClick();
		waitForRows(screen.recordList, app.settings.withdrawals, 0);
	}

	@Test
	public void aRangeWithNothingInItShowsAnEmptyList() throws Exception {
		buyAndClose();
		ExecutedOrderListActivity screen = open(22);
		screen.findViewById(R.id.btnToday).performClick();
		waitForRows(screen.orderList, app.settings.executedOrders, 2);
		// A January range in last year holds none of today's deals, so both the map and the list
		// must drop to zero.
		pickRange(screen, screen.dateFilter, year(-1) + "-01-1", year(-1) + "-01-31");
		waitForRows(screen.orderList, app.settings.executedOrders, 0);
	}

	@Test
	public void transactionLogListsTheOrdersWithTheirResultsAndOpensARowsDetail() throws Exception {
		buyAndClose();
		// the close of a position that is not there: the server refuses it
		send(MessageSender.PLACE_ORDER, order("S", "1.08", -1, "99999"));
		// At least three messages must be logged, and the latest must carry result code 918,
		// before the log is opened; otherwise the refused close could be missing from it.
		host.waitFor(() -> app.settings.messages.size() >= 3 && app.settings.messages.get(app.settings.messages.size() - 1).resultCode == 918);
		TransactionListActivity screen = open(10);
		// rows is accounts.size() itself, so the wait holds for any count and only requires the
		// list to match the map.
		waitForRows(screen.transactionList, app.settings.accounts, app.settings.accounts.size());
		java.util.Set<String> results = new java.util.HashSet<String>();
		for (int i = 0; i < app.settings.accounts.size(); i++)
			results.add(((TextView) screen.transactionList.getAdapter().getView(i, null, screen.transactionList).findViewById(R.id.tvMessage)).getText().toString());
		// The row messages must form exactly these two strings, so every row shows one of them and
		// both appear.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList(screen.getString(R.string.msg_916), screen.getString(R.string.msg_918))), results);
		tapRow(screen.transactionList, R.id.llTransaction);
		host.waitFor(() -> screen.transactionHelper != null);
		// The detail is read from the content view of transactionHelper.statusPanel's popup
		// window.
		View detail = screen.transactionHelper.statusPanel.popupWindow.getContentView();
		assertEquals("EURUSD", ((TextView) detail.findViewById(R.id.tvContract)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tvLot)).getText().toString());
		assertTrue(results.contains(((TextView) detail.findViewById(R.id.tvMessage)).getText().toString()));
	}
}
