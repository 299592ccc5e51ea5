/*
 * Shows a login-required list of history records for a date range, fetched over the send and reply
 * messengers from the shared app.settings.historyData. The today button and the filter bar's
 * confirm button clear that stored history and request either the created-time day or a picked
 * from–to range. refreshData builds the adapter on its first call and only feeds it fresh records
 * and totals after that. initLayout must run before bindListeners and refreshData, since both use
 * views it creates. A message whose what is 27 builds the quick filter panel, which refreshData
 * then keeps updated.
 */
package com.lannevio.android.app;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lannevio.android.zyj.R;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.DateFilterBar;
import app.trade.ui.HistoryAdapter;
import app.trade.ui.QuickFilterPanel;
import app.util.ListRefresher;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

public class LiquidationHistoryListActivity extends BaseActivity {
    public ListView recordList = null;
    public HistoryAdapter recordAdapter = null;
    public ListRefresher listBinder = null;
    public DateFilterBar dateFilter;
    public QuickFilterPanel quickPanel;

    @Override
    public int getPageId() {
        return 26;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasClockView() {
        return true;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean isMenuEnabled() {
        return true;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public int getPageCode() {
        return 26;
    }

    @Override
    public void initLayout() {
        // Both layouts must contain lvRecord, rlTop, btnSelectDate and btnToday, because these are
        // looked up without any null check.
        setContentView(AppConfig.useNewLayout ? R.layout.v_liquidation_history_new : R.layout.v_liquidation_history);

        recordList = (ListView) findViewById(R.id.lvRecord);
        recordList.setSelected(true);
        dateFilter = new DateFilterBar(getApplicationContext(), findViewById(R.id.rlTop));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btnSelectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFilter.show();
                // The range and the selection are both set to the created-time day, so the picker
                // opens on that single day.
                dateFilter.setDateRange(NumberUtils.formatDisplayDate(app.createdTime), NumberUtils.formatDisplayDate(app.createdTime));
                // The date is split on hyphens, so this relies on formatDisplayDate giving
                // hyphen-separated parts.
                dateFilter.setSelectedDate(NumberUtils.formatDisplayDate(app.createdTime).split("-"));
            }
        });
        findViewById(R.id.btnToday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = NumberUtils.formatRequestDate(app.createdTime);
                // Stored history is emptied before the request, so the next refreshData shows no
                // earlier records.
                app.settings.historyData.clear();
                MessageSender.sendHistoryRequest(sendMessenger, replyMessenger, date, date);
            }
        });
        // dateFilter must already be built by initLayout, or these calls fail.
        dateFilter.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] date = dateFilter.getSelectedDates();
                // Index 0 is the start and index 1 the end; both are turned from display form into
                // request form.
                String from = NumberUtils.toRequestDate(date[0]);
                String to = NumberUtils.toRequestDate(date[1]);
                dateFilter.dismiss();
                app.settings.historyData.clear();
                MessageSender.sendHistoryRequest(sendMessenger, replyMessenger, from, to);
            }
        });
        dateFilter.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFilter.dismiss();
            }
        });
    }

    @Override
    public void refreshData() {
        // A null adapter marks the first call; listBinder is created only in this branch, so the
        // refresh below depends on it having run once.
        if (recordAdapter == null) {
            // First load: request today's history and set up the list
            String date = NumberUtils.formatRequestDate(app.createdTime);
            MessageSender.sendHistoryRequest(sendMessenger, replyMessenger, date, date);
            recordAdapter = new HistoryAdapter(this, app.settings.historyData.records, app.settings.historyData.totals, sendMessenger, replyMessenger);
            recordList.setAdapter(recordAdapter);
            listBinder = new ListRefresher(recordList, recordAdapter);
        } else {
            // Later calls keep the same adapter and list and only swap in the current records and
            // totals.
            recordAdapter.setData(app.settings.historyData.records, app.settings.historyData.totals);
        }
        listBinder.refresh();

        // quickPanel stays null until the first message with what 27, so the summary is rebound
        // only after that.
        if (quickPanel != null) {
            quickPanel.summary.bindView();
        }
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 27) {
            // The panel is built once and reused, so later messages only show the toolbar and
            // rebind the summary.
            if (quickPanel == null) {
                quickPanel = new QuickFilterPanel(this, findViewById(R.id.rlTop), app, sendMessenger, replyMessenger);
            }
            quickPanel.toolbar.show();
            // The close button is bound, then the fields are filled from app.currentOrder.
            quickPanel.summary.bindListeners();
            quickPanel.summary.bindView();
        }
    }
}
