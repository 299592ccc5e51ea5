/*
 * Robolectric tests of the trading screens. Each test logs in through the launcher, opens a
 * numbered page from the dashboard, and works quotes, market, limit and stop orders, positions,
 * the position summary and the order lists against the trading server that AppHost runs.
 * Navigation is chained: open logs in and calls openFrom, which waits for the new screen's
 * sendMessenger and idles the looper, and buy and order then build positions and orders on top.
 * Rows are drawn fresh from each adapter, so taps reach the adapter's listeners without a laid-out
 * list; drag is the exception and needs real children. Assertions poll app.settings until the
 * service's replies land.
 */
package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Trade;
import app.trade.ui.BaseActivity;

import com.lannevio.android.zyj.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of the trading screens: from the launcher, logged in against the trading stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradingScreensTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		// The stand-in's port is the setting's; other runs on this machine may hold it a while.
		for (long end = System.currentTimeMillis() + 120000; host == null; Thread.sleep(500)) {
			try {
				host = new AppHost();
			} catch (java.net.BindException busy) {
				if (System.currentTimeMillis() > end)
					throw busy;
			}
		}
	}

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	/** Logs in from the launcher and opens the page from the dashboard. */
	<T extends BaseActivity> T open(int page) throws Exception {
		// The launcher's first activity is cast to LoginActivity, so any other start screen fails
		// here with ClassCastException.
		return openFrom(logIn((LoginActivity) host.launch()), page);
	}

	/** Logs in from the login screen: the dashboard. */
	BaseActivity logIn(final LoginActivity login) throws Exception {
		host.waitFor(() -> login.sendMessenger != null);
		login.loginIdText.setText("demo1");
		login.passwordText.setText("pass1");
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		final BaseActivity dashboard = (BaseActivity) host.follow();
		// The dashboard is returned only once its own sendMessenger is set, because the caller's
		// next step is openPage on it.
		host.waitFor(() -> dashboard.sendMessenger != null);
		return dashboard;
	}

	@SuppressWarnings("unchecked")
	<T extends BaseActivity> T openFrom(BaseActivity from, int page) throws Exception {
		// openPage starts the screen and follow moves the host onto it. Idling after the messenger
		// is set lets the screen's posted work run before the caller reads its views.
		from.openPage(page);
		final T screen = (T) host.follow();
		host.waitFor(() -> screen.sendMessenger != null);
		host.idle();
		return screen;
	}

	View row(ListView list, int position) {
		// A null convertView makes the adapter inflate and fill a new row from its current data,
		// so each call shows the latest values. The row is not attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Buys the first contract of the quote list at market n times, with the confirmation (one-click on). */
	ContractListActivity buy(final int n) throws Exception {
		// The preference is committed before the quote list opens. With it set, an ask tap raises
		// a dialog whose positive button places the market buy.
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF_SETTING", 0).edit().putBoolean("ONE_CLICK_TRADE_ENABLE", true).commit();
		final ContractListActivity quotes = open(5);
		for (int i = 1; i <= n; i++) {
			// count is a final copy of i for the lambda. Each pass waits for the open positions to
			// reach it, so no tap overlaps an unfilled order; for n = 2 the waits are for sizes 1
			// and then 2.
			final int count = i;
			row(quotes.priceList, 0).findViewById(R.id.llAsk).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			host.waitFor(() -> quotes.app.settings.openPositions.size() == count);
		}
		return quotes;
	}

	@Test
	public void quotesMoveOnTheQuoteList() throws Exception {
		final ContractListActivity quotes = open(5);
		assertEquals(3, quotes.priceList.getAdapter().getCount());
		// The bid is shown split over tvBid1 and tvBid2, so joining them gives the whole value to
		// compare.
		final String first = text(row(quotes.priceList, 0), R.id.tvBid1) + text(row(quotes.priceList, 0), R.id.tvBid2);
		// Re-renders row 0 on every poll until the joined bid differs from the first reading,
		// which takes a quote update from the server.
		host.waitFor(() -> !first.equals(text(row(quotes.priceList, 0), R.id.tvBid1) + text(row(quotes.priceList, 0), R.id.tvBid2)));
		assertNotEquals("-", text(row(quotes.priceList, 0), R.id.tvHigh));
	}

	@Test
	public void buyingAtMarketOpensAPositionShownWithItsProfit() throws Exception {
		ContractListActivity quotes = buy(1);
		Trade trade = quotes.app.settings.openPositions.values().iterator().next();
		assertTrue(trade.isBuy);
		// a buy is valued at the bid: (bid - entry) times the amount, as the stand-in books a close
		assertEquals((trade.instrument.getBidAsk()[0] - trade.entryPrice) * trade.lotSize, trade.calculateProfit(), 0.01);
		final OpenPositionListActivity positions = openFrom(quotes, 6);
		assertEquals(1, positions.positionList.getAdapter().getCount());
		assertFalse(text(row(positions.positionList, 0), R.id.lbFloat).isEmpty());
		row(positions.positionList, 0).findViewById(R.id.llPosition).performClick();
		// The tap shows the position's detail in a popup. Both the controller and its popup window
		// are polled because they appear only after the click is handled.
		host.waitFor(() -> positions.topBarController != null && positions.topBarController.binder.popupWindow.isShowing());
		assertEquals(text(row(positions.positionList, 0), R.id.lbContract), positions.topBarController.getContractText().getText().toString());
	}

	/** The summary's row of the contract's buy side, its dialog, and the positions of that side. */
	OpenPositionListActivity positionsOfOneSide(ContractListActivity quotes) throws Exception {
		final OpenPositionSummaryActivity summary = openFrom(quotes, 30);
		// Two buys of the same contract make a single summary row for the buy side.
		assertEquals(1, summary.summaryList.getAdapter().getCount());
		row(summary.summaryList, 0).findViewById(R.id.llOpenSummary).performClick();
		host.waitFor(() -> summary.headerController != null && summary.headerController.binder.popupWindow.isShowing());
		summary.headerController.getDetailButton().performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		final OpenPositionListActivity positions = (OpenPositionListActivity) host.follow();
		// The positions list's adapter stays null until the screen has filled it, so the wait
		// keeps the caller from reading a null adapter.
		host.waitFor(() -> positions.positionList.getAdapter() != null);
		return positions;
	}

	@Test
	public void theSummaryOpensThePositionsOfOneContractSide() throws Exception {
		ContractListActivity quotes = buy(2);
		OpenPositionListActivity positions = positionsOfOneSide(quotes);
		assertTrue(positions.app.isReconnecting);
		// The side handed to the app for the tapped summary row is the buy side, B.
		assertEquals("B", positions.app.currentSymbolCode);
		assertEquals(2, positions.positionList.getAdapter().getCount());
	}

	@Test
	public void twoPositionsAreClosedAtOnceAndTheSummaryOfTheirSideGoesOn() throws Exception {
		final OpenPositionListActivity positions = positionsOfOneSide(buy(2));
		// btnLiq is tapped on either side of select-all. The dialog confirmed after the second tap
		// closes both selected positions in one go.
		positions.findViewById(R.id.btnLiq).performClick();
		positions.findViewById(R.id.llSelectAll).performClick();
		positions.findViewById(R.id.btnLiq).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(() -> positions.app.settings.openPositions.isEmpty());
		// back on the summary, whose dialog was of the side now emptied
		final OpenPositionSummaryActivity summary = (OpenPositionSummaryActivity) host.back();
		// The summary redraws from the emptied positions until it has no rows.
		host.waitFor(() -> summary.summaryList.getAdapter().getCount() == 0);
	}

	@Test
	public void aLimitAndAStopOrderRunOpenTheirDetailAndAreCancelledAsLimitAndStop() throws Exception {
		final ContractListActivity quotes = open(5);
		final app.model.Instrument contract = (app.model.Instrument) quotes.priceList.getAdapter().getItem(0);
		// rateItem 0 puts the buy limit ten steps below the price, and ocoItem 0 picks no OCO
		// order.
		order(row(quotes.priceList, 0).findViewById(R.id.llAsk), R.id.rbLimit, 0, 0);
		host.waitFor(() -> quotes.app.settings.orderMap.size() == 1);
		// The limit's order number is kept so that the two cancelled orders can be told apart
		// later.
		final String limitNo = quotes.app.settings.orderList.get(0).getOrderNo();
		// a buy stop ten steps above the price
		order(row(quotes.priceList, 0).findViewById(R.id.llAsk), R.id.rbStop, 20, 0);
		final RunningOrderListActivity orders = openFrom(quotes, 16);
		host.waitFor(() -> orders.orderListView.getAdapter() != null && orders.orderListView.getAdapter().getCount() == 2);
		// The test always taps row 0 because each cancel removes an order and the other one moves
		// up. left is a final copy for the lambda: with running at 2 and then 1, the waits are for
		// counts 1 and then 0.
		for (int running = 2; running > 0; running--) {
			row(orders.orderListView, 0).performClick();
			host.waitFor(() -> orders.orderPanel != null && orders.orderPanel.viewHelper.popupWindow.isShowing());
			// The panel names the contract by its localized name in the default locale, the same
			// Instrument that was tapped on the quote list.
			assertEquals(contract.getLocalizedName(java.util.Locale.getDefault()), orders.orderPanel.getBidLabel().getText().toString());
			orders.orderPanel.getCancelButton().performClick();
			final int left = running - 1;
			host.waitFor(() -> orders.orderListView.getAdapter().getCount() == left);
		}
		// the cancelled orders' detail names each one's type
		final CancelledOrderListActivity cancelled = openFrom(orders, 24);
		cancelled.findViewById(R.id.btnToday).performClick();
		// After btnToday, the list is polled until it shows both orders cancelled above.
		host.waitFor(() -> cancelled.orderListView.getAdapter() != null && cancelled.orderListView.getAdapter().getCount() == 2);
		java.util.Set<String> types = new java.util.HashSet<String>();
		for (int i = 0; i < 2; i++) {
			row(cancelled.orderListView, i).findViewById(R.id.llOrder).performClick();
			// Waits until the panel's reference text equals the selected order's number, so the
			// type read next belongs to the tapped row and not to the one shown before.
			host.waitFor(() -> cancelled.orderDetailPanel != null
					&& cancelled.app.selectedItem.getOrderNo().equals(cancelled.orderDetailPanel.refText().getText().toString()));
			String type = cancelled.orderDetailPanel.limitStopText().getText().toString();
			// The order whose number equals limitNo must read tb_limit and the other must read
			// tb_stop, so the row order does not matter.
			assertEquals(cancelled.getString(limitNo.equals(cancelled.app.selectedItem.getOrderNo()) ? R.string.tb_limit : R.string.tb_stop), type);
			types.add(type);
		}
		// Two distinct texts show that one limit and one stop were cancelled.
		assertEquals(2, types.size());
	}

	@Test
	public void withoutOneClickAPriceTapHandsTheContractSideToTheService() throws Exception {
		final ContractListActivity quotes = open(5);
		final app.model.Instrument contract = (app.model.Instrument) quotes.priceList.getAdapter().getItem(0);
		// buy sets ONE_CLICK_TRADE_ENABLE, but this test never does. Here a bid tap hands the
		// contract to the app as selectedCategory, with S as the side.
		row(quotes.priceList, 0).findViewById(R.id.llBid).performClick();
		host.waitFor(() -> contract == quotes.app.selectedCategory && "S".equals(quotes.app.currentSymbolCode));
	}

	/** Drags the list's row from onto the row to, as a finger does: a long press on it, a move, a lift. */
	void drag(ListView list, int from, int to) {
		// getChildAt indexes laid-out children, not adapter positions. from and to are therefore
		// positions on screen, and they match the adapter only while the list sits at its top.
		View row = list.getChildAt(from), onto = list.getChildAt(to);
		// x stays at the centre of the dragged row, and y is the centre of the target row in list
		// coordinates.
		float x = row.getWidth() / 2f, y = onto.getTop() + onto.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
		// Running the main looper past the long-press and tap timeouts lets the long press fire
		// before the move, as a held finger does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()));
		// The move and the lift reuse the down time, which ties the three events into one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void aDraggedQuoteKeepsItsNewPlaceAfterTheNextLogin() throws Exception {
		ContractListActivity quotes = open(5);
		java.util.List<String> codes = new java.util.ArrayList<String>(quotes.settings.symbolList);
		drag(quotes.priceList, 0, 2);
		// Dragging row 0 onto row 2 moves the first code to the end, so [A, B, C] becomes [B, C,
		// A].
		java.util.List<String> moved = java.util.Arrays.asList(codes.get(1), codes.get(2), codes.get(0));
		assertEquals(moved, quotes.settings.symbolList);
		// quit from the dashboard and log in again: the market comes anew, the list in the order saved
		final Activity dashboard = host.back();
		dashboard.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The quit started the login screen, which is followed and logged into again before the
		// quote list is reopened.
		quotes = openFrom(logIn((LoginActivity) host.follow()), 5);
		assertEquals(moved, quotes.settings.symbolList);
	}

	/**
	 * Taps the view, which opens the order ticket; chooses the order type and, for a limit or stop,
	 * turns the rate's first wheel to item rateItem (0: ten steps below the price, 20: ten above)
	 * and picks item ocoItem of the OCO orders (0 none); sends the order.
	 */
	OrderActivity order(View tap, int type, int rateItem, int ocoItem) throws Exception {
		tap.performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		final OrderActivity ticket = (OrderActivity) host.follow();
		host.waitFor(() -> ticket.sendMessenger != null);
		ticket.findViewById(type).performClick();
		// A market order skips the rate and OCO pickers and is sent as the ticket opened.
		if (type != R.id.rbMarket) {
			ticket.rateButton.performClick();
			ticket.ratePicker.wheels[0].setCurrentItem(rateItem);
			// The wheel's item counts only after commitButton, which writes the rate onto
			// rateButton; callers read that text back.
			ticket.ratePicker.commitButton.performClick();
			ticket.ocoButton.performClick();
			ticket.ocoPicker.wheelView.setCurrentItem(ocoItem);
			ticket.ocoPicker.commitButton.performClick();
		}
		ticket.findViewById(R.id.btnSubmit).performClick();
		return ticket;
	}

	/** The open positions with the detail of the first one shown. */
	OpenPositionListActivity positionDetail(BaseActivity from) throws Exception {
		// Page 6 is the open positions list, and tapping its row 0 shows that position's detail
		// popup.
		final OpenPositionListActivity positions = openFrom(from, 6);
		row(positions.positionList, 0).findViewById(R.id.llPosition).performClick();
		host.waitFor(() -> positions.topBarController != null && positions.topBarController.binder.popupWindow.isShowing());
		return positions;
	}

	@Test
	public void aPositionIsClosedFromItsDetail() throws Exception {
		final ContractListActivity quotes = buy(1);
		// The liquidate button opens a ticket for the opposite side, so closing a buy reads S.
		OrderActivity ticket = order(positionDetail(quotes).topBarController.getLiquidateButton(), R.id.rbMarket, 0, 0);
		assertEquals("S", ticket.side);
		host.waitFor(() -> quotes.app.settings.openPositions.isEmpty());
	}

	@Test
	public void aLimitAndAStopSetOnAPositionShowInItsDetail() throws Exception {
		final ContractListActivity quotes = buy(1);
		// rateItem 20 places this limit ten steps above the price. The ticket's rate text is kept
		// to compare with the detail.
		String limit = order(positionDetail(quotes).topBarController.getLimitButton(), R.id.rbLimit, 20, 0).rateButton.getText().toString();
		host.waitFor(() -> quotes.app.settings.orders.size() == 1);
		int limitNo = quotes.app.settings.orderList.get(0).type;
		// the stop takes the limit as the order that cancels it
		String stop = order(positionDetail(quotes).topBarController.getStopButton(), R.id.rbStop, 0, 1).rateButton.getText().toString();
		host.waitFor(() -> quotes.app.settings.orders.size() == 2);
		assertEquals(limitNo, quotes.app.settings.orderList.get(1).ocoRef);
		// A fresh detail, opened after both orders exist, must show the rates from the two
		// tickets.
		final OpenPositionListActivity positions = positionDetail(quotes);
		assertEquals(limit, positions.topBarController.getLimitText().getText().toString());
		assertEquals(stop, positions.topBarController.getStopText().getText().toString());
	}
}
