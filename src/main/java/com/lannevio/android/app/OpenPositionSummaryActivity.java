/*
 * Shows the open-position summaries from settings in a list, with a header controller that is
 * built on the first message 24 and refreshed when data reloads. refreshData creates the adapter
 * and ListRefresher on its first call; later calls only hand the adapter the new summaries and
 * redraw. Message 4 opens page 6.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.widget.ListView;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.OpenSummaryAdapter;
import app.trade.ui.PositionSummaryViewImpl;
import app.util.ListRefresher;

import com.lannevio.android.zyj.R;

public class OpenPositionSummaryActivity extends BaseActivity {
	public ListView summaryList = null;
	public ListRefresher listRefresher = null;
	public PositionSummaryViewImpl headerController = null;

	public OpenSummaryAdapter summaryAdapter = null;

	@Override
	public void initLayout() {
		setContentView(AppConfig.useNewLayout ? R.layout.v_open_summary_new : R.layout.v_open_summary);
		summaryList = (ListView) findViewById(R.id.lvOpenSummary);
	}

	@Override
	public int getPageId() {
		return 30;
	}

	@Override
	public int getPageCode() {
		return 30;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasHomeButton() {
		return true;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	/**
	 * The screen adds no listeners of its own; the header's are bound in handleMessage.
	 */
	@Override
	public void bindListeners() {

	}

	@Override
	public void refreshData() {
		// The adapter is created once and reused; later calls only pass in the current summaries.
		if (summaryAdapter != null) {
			summaryAdapter.setData(this.app.settings.summaries);
		} else {
			summaryAdapter = new OpenSummaryAdapter(this, this.app.settings.summaries, sendMessenger, replyMessenger);
			summaryList.setAdapter(summaryAdapter);
			listRefresher = new ListRefresher(summaryList, summaryAdapter);
		}
		// listRefresher is set together with the adapter, so it is never null here.
		listRefresher.refresh();
		if (headerController != null) {
			headerController.presenter.bindView();
		}
	}

	@Override
	public void handleMessage(Message message) {
		// The header is built on the first message 24 and rebound on every one after it. Until
		// then refreshData skips refreshing it.
		if (message.what == 24) {
			if (headerController == null) {
				headerController = new PositionSummaryViewImpl(this, findViewById(R.id.rlTop), this.app, sendMessenger, replyMessenger);
			}
			headerController.binder.show();
			headerController.presenter.bindListeners();
			headerController.presenter.bindView();
		} else if (message.what == 4) {
			// the service took the dialog's contract side (6 with fs): its positions open
			startPage(this, 6, null);
		}
	}
}
