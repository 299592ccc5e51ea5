/*
 * Screen that lists cancelled orders and shows one order's details in a popup. initLayout sets the
 * content view and builds the date picker. refreshData then puts app.settings.cancelledOrders into
 * the list through an adapter. The date buttons in bindListeners clear that stored list and ask
 * MessageSender for cancelled orders over a date range. handleMessage fills the detail panel from
 * the app's selected record when message 28 arrives.
 */
package com.lannevio.android.app;

import app.model.Record;
import app.model.TradeRecord;
import app.trade.ui.util.NumberUtils;
import app.util.ListRefresher;
import app.util.MessageSender;
import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.CancelledOrderAdapter;
import app.trade.ui.CancelledOrderDetailContract;
import app.trade.ui.CancelledOrderDetailView;
import app.trade.ui.DateFilterBar;
import app.ui.presenter.ListPresenter;
import app.util.UiUtils;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevio.android.zyj.R;

import java.util.Locale;

public class CancelledOrderListActivity extends BaseActivity {
    public DateFilterBar dateRangePicker;
    /**
     * Built on the first message 28 and reused for every later one.
     */
    public CancelledOrderDetailView orderDetailPanel;
    public ListView orderListView = null;
    public CancelledOrderAdapter orderAdapter = null;
    /**
     * Created together with the adapter on the first refreshData call; every refreshData call ends
     * by refreshing it.
     */
    public ListRefresher orderLoader = null;

    @Override
    public void handleMessage(Message p1) {
        // Message 28 shows the detail popup for the app's selectedItem. Other messages are
        // ignored.
        if (p1.what == 28) {
            // Lazy creation means the panel is built only once, on the first message 28 after the
            // activity starts, and later messages reuse it.
            if (this.orderDetailPanel == null) {
                this.orderDetailPanel = new CancelledOrderDetailView(this, this.findViewById(R.id.rlTop), this.app, this.sendMessenger, this.replyMessenger);
            }
            CancelledOrderDetailView panel = this.orderDetailPanel;
            panel.viewHelper.show();
            // The close button is bound before the null check, so it also works when no order is
            // selected.
            panel.presenter.bindListeners();
            ListPresenter presenter = panel.presenter;
            Record selected = presenter.app.selectedItem;
            // With no selection the panel is still shown, but none of its fields are updated.
            if (selected != null) {
                // selectedItem must be a TradeRecord here, or the cast throws.
                presenter.detail = (TradeRecord) selected;
                ((CancelledOrderDetailContract) presenter.host).refText().setText(presenter.detail.getOrderNo());
                TextView lotView = ((CancelledOrderDetailContract) presenter.host).lotText();
                Record order = presenter.detail;
                // Lots are the amount divided by the instrument's contract size, e.g. amount 500
                // with contract size 100 gives 5.
                lotView.setText(NumberUtils.formatLots(order.amount / order.instrument.contractSize));
                ((CancelledOrderDetailContract) presenter.host).contractText().setText(presenter.detail.instrument.getLocalizedName(Locale.getDefault()));
                // amountText can return null, and then the bracketed raw amount, e.g. (500), is
                // not shown.
                if (((CancelledOrderDetailContract) presenter.host).amountText() != null) {
                    ((CancelledOrderDetailContract) presenter.host).amountText()
                            .setText(UiUtils.newBuilder("(").append(String.valueOf(presenter.detail.amount)).append(")").toString());
                }
                ((CancelledOrderDetailContract) presenter.host).buySellText()
                        .setText("B".equals(presenter.detail.side) ? R.string.lb_buy : R.string.lb_sell);
                // Only side "B" gives the buy label and green text; any other value, null
                // included, gives sell and red.
                if ("B".equals(presenter.detail.side)) {
                    ((CancelledOrderDetailContract) presenter.host).buySellText().setTextColor(Color.GREEN);
                } else {
                    ((CancelledOrderDetailContract) presenter.host).buySellText().setTextColor(Color.RED);
                }
                TextView priceView = ((CancelledOrderDetailContract) presenter.host).tradePriceText();
                Record priced = presenter.detail;
                double price = priced.price;
                int decimalPlaces = priced.instrument.digits;
                priceView.setText(NumberUtils.formatPrice(price, decimalPlaces, decimalPlaces));
                ((CancelledOrderDetailContract) presenter.host).limitStopText()
                        .setText(presenter.detail.orderType == 0 ? R.string.tb_limit : R.string.tb_stop);
                // A reference number of 0 or less shows "---" instead of the formatted number.
                TextView referenceView = ((CancelledOrderDetailContract) presenter.host).liquidText();
                Record referenced = presenter.detail;
                referenceView.setText(referenced.refNo > 0 ? referenced.formatRefNo() : "---");
                ((CancelledOrderDetailContract) presenter.host).cancelDateText().setText(NumberUtils.formatDateTime(presenter.detail.createdTime));
                ((CancelledOrderDetailContract) presenter.host).cancelTimeText().setText(presenter.detail.statusText);
                // Empty remarks show "---". Other remarks are split on a literal pipe, escaped
                // because split takes a regex, and only the first field is shown, e.g. "A|B" shows
                // A.
                if ("".equals(presenter.detail.remarks)) {
                    if (((CancelledOrderDetailContract) presenter.host).ocoText() != null) {
                        ((CancelledOrderDetailContract) presenter.host).ocoText().setText("---");
                    }
                } else {
                    presenter.fields = presenter.detail.remarks.split("\\|");
                    if (((CancelledOrderDetailContract) presenter.host).ocoText() != null) {
                        ((CancelledOrderDetailContract) presenter.host).ocoText().setText(presenter.fields[0]);
                    }
                }
                // 2: good till end of day, 1: good till cancel, otherwise good till the given time
                int goodTillType = presenter.detail.goodTillType;
                if (goodTillType == 2) {
                    ((CancelledOrderDetailContract) presenter.host).goodTillText().setText(R.string.tb_end_of_day);
                } else if (goodTillType == 1) {
                    ((CancelledOrderDetailContract) presenter.host).goodTillText().setText(R.string.tb_cancel);
                } else {
                    ((CancelledOrderDetailContract) presenter.host).goodTillText().setText(NumberUtils.formatDateTime(presenter.detail.goodTillTime));
                }
            }
        }
    }

    @Override
    public void initLayout() {
        // Either layout must contain lvOrder and rlTop, because both are used here without null
        // checks.
        this.setContentView(AppConfig.useNewLayout ? R.layout.v_cancelled_order_new : R.layout.v_cancelled_order);
        this.orderListView = ((ListView) this.findViewById(R.id.lvOrder));
        this.orderListView.setSelected(true);
        // bindListeners uses this picker's buttons, so initLayout must run before bindListeners.
        this.dateRangePicker = new DateFilterBar(this.getApplicationContext(), this.findViewById(R.id.rlTop));
    }

    @Override
    public void refreshData() {
        // The first call creates the adapter, attaches it to the list and wraps both in a
        // ListRefresher. Later calls only pass the current cancelledOrders list to updateOrders.
        // orderListView must already be set by initLayout.
        if (this.orderAdapter != null) {
            this.orderAdapter.updateOrders(this.app.settings.cancelledOrders);
        } else {
            this.orderAdapter = new CancelledOrderAdapter(this, this.app.settings.cancelledOrders, this.sendMessenger, this.replyMessenger);
            this.orderListView.setAdapter(this.orderAdapter);
            this.orderLoader = new ListRefresher(this.orderListView, this.orderAdapter);
        }
        // Runs on both paths, so every call ends with a refresh of the list.
        this.orderLoader.refresh();
    }

    /**
     * These five flags, from hasTitleBar to hasClockView, all return true for this screen.
     */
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
    public boolean hasQuoteBar() {
        return true;
    }

    @Override
    public boolean hasClockView() {
        return true;
    }

    @Override
    public void bindListeners() {
        // Both ends of the picker's range are set to the same formatted app.createdTime. The
        // picker then preselects that date, split on hyphens into its parts.
        findViewById(R.id.btnSelectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelledOrderListActivity.this.dateRangePicker.show();
                CancelledOrderListActivity activity = CancelledOrderListActivity.this;
                activity.dateRangePicker.setDateRange(NumberUtils.formatDate(activity.app.createdTime),
                        NumberUtils.formatDate(CancelledOrderListActivity.this.app.createdTime));
                CancelledOrderListActivity activity1 = CancelledOrderListActivity.this;
                activity1.dateRangePicker.setSelectedDate(NumberUtils.formatDate(activity1.app.createdTime).split("-"));
            }
        });
        // Asks for a single day, using the request-formatted app.createdTime as both start and
        // end, and clears the stored cancelled orders before sending.
        findViewById(R.id.btnToday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String today = NumberUtils.formatRequestDate(CancelledOrderListActivity.this.app.createdTime);
                CancelledOrderListActivity.this.app.settings.cancelledOrders.clear();
                BaseActivity activity = CancelledOrderListActivity.this;
                MessageSender.requestCancelledOrders(activity.sendMessenger, activity.replyMessenger, today, today);
            }
        });
        // getSelectedDates must return at least two entries: the first is the start and the second
        // the end, each converted by toRequestDate. The picker is dismissed and the stored list
        // cleared before the request goes out.
        dateRangePicker.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] dates = CancelledOrderListActivity.this.dateRangePicker.getSelectedDates();
                String from = NumberUtils.toRequestDate(dates[0]);
                String to = NumberUtils.toRequestDate(dates[1]);
                CancelledOrderListActivity.this.dateRangePicker.dismiss();
                CancelledOrderListActivity.this.app.settings.cancelledOrders.clear();
                BaseActivity activity = CancelledOrderListActivity.this;
                MessageSender.requestCancelledOrders(activity.sendMessenger, activity.replyMessenger, from, to);
            }
        });
        // Cancel only closes the picker; the stored list and any request stay untouched.
        dateRangePicker.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelledOrderListActivity.this.dateRangePicker.dismiss();
            }
        });
    }

    /**
     * Same value, 24, as getPageCode returns.
     */
    @Override
    public int getPageId() {
        return 24;
    }

    @Override
    public int getPageCode() {
        return 24;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
