/*
 * Shows entries from app.settings.accounts in a list. On its first call refreshData builds the
 * adapter and a ListRefresher, and on later calls it swaps in new items; either way the map is
 * re-keyed by date and account first. Message 26 creates a TransactionHelper on demand and shows
 * its panels. After that, refreshData also redraws the helper's account panel.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.widget.ListView;

import com.lannevio.android.zyj.R;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.TransactionAdapter;
import app.trade.client.core.TransactionHelper;
import app.model.OrderMessage;
import app.util.ListRefresher;
import app.trade.ui.util.NumberUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This activity is used to show the user's transaction list.
 *
 */
public class TransactionListActivity extends BaseActivity {
	public ListView transactionList = null;
	public TransactionAdapter transactionAdapter = null;
	public TransactionHelper transactionHelper;
	public ListRefresher listHelper;


	@Override
	public int getPageId() {
		// The hex string parses to 10; getPageCode returns the same value.
		return Integer.parseInt("A", 16);
	}


	@Override
	public int getPageCode() {
		return Integer.parseInt("A", 16);
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasClockView() {
		return true;
	}

	@Override
	public boolean hasMenuButton() {
		return true;
	}

	@Override
	public void initLayout() {
		// Both layouts must contain lvTransaction, because refreshData uses the list without a
		// null check.
		this.setContentView(AppConfig.useNewLayout ? R.layout.v_transaction_new : R.layout.v_transaction);

		this.transactionList = (ListView) this
				.findViewById(R.id.lvTransaction);
	}

	@Override
	public void refreshData() {
		// initLayout must run first so transactionList is set. listHelper is created only in this
		// branch, so the refresh below relies on it having run once.
		if (this.transactionAdapter == null)  {
			// create and assign adapter
			this.transactionAdapter = new TransactionAdapter(this, indexByDateAndId(app.settings.accounts),
					sendMessenger, replyMessenger);
			this.transactionList.setAdapter(this.transactionAdapter);
			this.listHelper = new ListRefresher(this.transactionList, this.transactionAdapter);
		} else {
			this.transactionAdapter.setItems(indexByDateAndId(app.settings.accounts));
		}
		this.listHelper.refresh();

		if (this.transactionHelper != null) {
			this.transactionHelper.accountPanel.redraw();
		}
	}

	/**
	 * Builds keys of the form "<formatted date>|<accountId>". The date is updatedDate, or
	 * createdDate when updatedDate is null. When two entries produce the same key, the one met
	 * later in iteration replaces the earlier one.
	 */
	public HashMap<String, OrderMessage> indexByDateAndId(HashMap<String, OrderMessage> msgMap)  {
		HashMap<String, OrderMessage> result = new HashMap<String, OrderMessage>(20);
		for (Map.Entry<String, OrderMessage> entry : msgMap.entrySet()) {
			StringBuilder sb = new StringBuilder();
			Date date = entry.getValue().updatedDate != null ? entry.getValue().updatedDate : entry.getValue().createdDate;
			sb.append(NumberUtils.keyDateFormat.format(date));
			sb.append("|");
			sb.append(entry.getValue().accountId);

			result.put(sb.toString(), entry.getValue());
		}
		return result;
	}


	@Override
	public void bindListeners() {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Creates the helper on the first such message and reuses it afterwards, then shows
			// its status panel and updates and redraws its account panel.
			case 26:
				if (this.transactionHelper == null) {
					this.transactionHelper = new TransactionHelper(this,
							findViewById(R.id.rlTop), this.app, this.sendMessenger, this.replyMessenger);
				}
				this.transactionHelper.statusPanel.show();
				this.transactionHelper.accountPanel.update();
				this.transactionHelper.accountPanel.redraw();
				return;
		}
	}

}
