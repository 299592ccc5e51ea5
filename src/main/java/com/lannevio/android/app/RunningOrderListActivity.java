/*
 * Shows the order map from app.settings as a list and, when message 25 arrives, in a detail panel
 * that is built on first use. initLayout has to run before refreshData, because refreshData uses
 * orderListView. The first refreshData builds the adapter and ListRefresher; later calls only pass
 * in the current map, and then refresh the panel if it has been opened.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.widget.ListView;

import com.lannevio.android.zyj.R;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.OrderListAdapter;
import app.trade.ui.PendingOrderDetailView;
import app.util.ListRefresher;

/**
 * Shows the running orders held in app.settings.orderMap, with a detail panel that
 * opens on message 25.
 */
public class RunningOrderListActivity extends BaseActivity {

	public ListView orderListView = null;
	public OrderListAdapter orderAdapter = null;
	public ListRefresher listUpdater;
	public PendingOrderDetailView orderPanel;

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public int getPageId() {
		return 16;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 25) {

			// The panel is built on the first message 25 and reused afterwards, so later messages
			// only show it again and reload its presenter.
			if (this.orderPanel == null) {
				this.orderPanel = new PendingOrderDetailView(this,
						findViewById(R.id.rlTop), app, sendMessenger, replyMessenger);
			}

			this.orderPanel.viewHelper.show();
			this.orderPanel.presenter.load();
			this.orderPanel.presenter.refresh();
		}
	}

	@Override
	public void initLayout() {
		setContentView(AppConfig.useNewLayout ? R.layout.v_running_order_new
				: R.layout.v_running_order);
		this.orderListView = (ListView) findViewById(R.id.lvOrder);

		this.orderListView.setSelected(true);
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void refreshData() {
		// The first call wires the adapter, the list view and listUpdater together. listUpdater is
		// assigned only here, so the refresh below depends on this branch having run once.
		if (this.orderAdapter == null) {
			this.orderAdapter = new OrderListAdapter(this,
					app.settings.orderMap, sendMessenger, replyMessenger);
			this.orderListView.setAdapter(orderAdapter);
			this.listUpdater = new ListRefresher(orderListView, orderAdapter);
		} else {
			this.orderAdapter.setItems(app.settings.orderMap);
		}
		listUpdater.refresh();

		if (this.orderPanel != null) {
			this.orderPanel.presenter.refresh();
		}
	}

	@Override
	public int getPageCode() {
		return 16;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasMenuButton() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}
}
