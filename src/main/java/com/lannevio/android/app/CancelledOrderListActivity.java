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
import app.ui.presenter.OrderDetailPresenter;
import app.util.UiUtils;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevio.android.zyj.R;

import java.util.Locale;

/**
 * Lists cancelled orders for a date range and shows the selected one in a detail popup.
 */
public class CancelledOrderListActivity extends BaseActivity {
    public DateFilterBar dateRangePicker;
    public CancelledOrderDetailView orderDetailPanel;
    public ListView orderListView = null;
    public CancelledOrderAdapter orderAdapter = null;
    public ListRefresher orderLoader = null;

    @Override
    public void handleMessage(Message p1) {
        // Message 28 shows the detail popup for the model's selectedOrder. Other messages are
        // ignored.
        if (p1.what == 28) {
            // The panel is built on the first message and reused after that.
            if (this.orderDetailPanel == null) {
                this.orderDetailPanel = new CancelledOrderDetailView(this, this.findViewById(R.id.rlTop), this.app, this.sendMessenger, this.replyMessenger);
            }
            CancelledOrderDetailView panel = this.orderDetailPanel;
            panel.popup.show();
            // clear runs before the null check, so it also runs when no order is selected.
            panel.presenter.clear();
            OrderDetailPresenter presenter = panel.presenter;
            Record selected = presenter.model.selectedOrder;
            if (selected != null) {
                // selectedOrder must be a TradeRecord here, or the cast throws.
                presenter.order = (TradeRecord) selected;
                ((CancelledOrderDetailContract) presenter.view).getOrderNumberView().setText(presenter.order.getOrderNo());
                TextView lotView = ((CancelledOrderDetailContract) presenter.view).getLotView();
                Record order = presenter.order;
                // Lots are the amount divided by the contract size, e.g. amount 200000 with size
                // 100000 shows 2.
                lotView.setText(NumberUtils.formatLots(order.amount / order.instrument.contractSize));
                ((CancelledOrderDetailContract) presenter.view).getContractView().setText(presenter.order.instrument.getLocalizedName(Locale.getDefault()));
                // Amount and remarks views may be missing from a layout, so they are null-checked.
                // The other views are used as if present.
                if (((CancelledOrderDetailContract) presenter.view).getAmountView() != null) {
                    ((CancelledOrderDetailContract) presenter.view).getAmountView()
                            .setText(UiUtils.newBuilder("(").append(String.valueOf(presenter.order.amount)).append(")").toString());
                }
                ((CancelledOrderDetailContract) presenter.view).getBuySellView()
                        .setText("B".equals(presenter.order.side) ? R.string.lb_buy : R.string.lb_sell);
                // Only "B" counts as buy, in green. Any other value shows as sell, in red.
                if ("B".equals(presenter.order.side)) {
                    ((CancelledOrderDetailContract) presenter.view).getBuySellView().setTextColor(Color.GREEN);
                } else {
                    ((CancelledOrderDetailContract) presenter.view).getBuySellView().setTextColor(Color.RED);
                }
                TextView priceView = ((CancelledOrderDetailContract) presenter.view).getPriceView();
                Record priced = presenter.order;
                double price = priced.price;
                int decimalPlaces = priced.instrument.digits;
                // The contract's decimal places are passed for both precision arguments.
                priceView.setText(NumberUtils.formatPrice(price, decimalPlaces, decimalPlaces));
                ((CancelledOrderDetailContract) presenter.view).getOrderTypeView()
                        .setText(presenter.order.orderType == 0 ? R.string.tb_limit : R.string.tb_stop);
                TextView referenceView = ((CancelledOrderDetailContract) presenter.view).getReferenceView();
                Record referenced = presenter.order;
                // A reference id of zero or less shows "---".
                referenceView.setText(referenced.refNo > 0 ? referenced.formatRefNo() : "---");
                ((CancelledOrderDetailContract) presenter.view).getCreatedTimeView().setText(NumberUtils.formatDateTime(presenter.order.createdTime));
                ((CancelledOrderDetailContract) presenter.view).getStatusView().setText(presenter.order.statusText);
                if ("".equals(presenter.order.remarks)) {
                    if (((CancelledOrderDetailContract) presenter.view).getRemarksView() != null) {
                        ((CancelledOrderDetailContract) presenter.view).getRemarksView().setText("---");
                    }
                } else {
                    // split takes a regex, so the pipe is escaped. Only the text before the first
                    // "|" is displayed.
                    presenter.remarkParts = presenter.order.remarks.split("\\|");
                    if (((CancelledOrderDetailContract) presenter.view).getRemarksView() != null) {
                        ((CancelledOrderDetailContract) presenter.view).getRemarksView().setText(presenter.remarkParts[0]);
                    }
                }
                // 2: good till end of day, 1: good till cancel, otherwise good till the given time
                int goodTillType = presenter.order.goodTillType;
                if (goodTillType == 2) {
                    ((CancelledOrderDetailContract) presenter.view).getGoodTillView().setText(R.string.tb_end_of_day);
                } else if (goodTillType == 1) {
                    ((CancelledOrderDetailContract) presenter.view).getGoodTillView().setText(R.string.tb_cancel);
                } else {
                    ((CancelledOrderDetailContract) presenter.view).getGoodTillView().setText(NumberUtils.formatDateTime(presenter.order.goodTillTime));
                }
            }
        }
    }

    @Override
    public void initLayout() {
        // Both layouts must provide lvOrder, rlTop, btnSelectDate and btnToday.
        this.setContentView(AppConfig.useNewLayout ? R.layout.v_cancelled_order_new : R.layout.v_cancelled_order);
        this.orderListView = ((ListView) this.findViewById(R.id.lvOrder));
        this.orderListView.setSelected(true);
        // bindListeners uses this picker's buttons, so initLayout must run before bindListeners.
        this.dateRangePicker = new DateFilterBar(this.getApplicationContext(), this.findViewById(R.id.rlTop));
    }

    @Override
    public void refreshData() {
        // The adapter and refresher are created together on the first load. Later loads only hand
        // over the new list.
        if (this.orderAdapter != null) {
            this.orderAdapter.updateOrders(this.app.settings.cancelledOrders);
        } else {
            this.orderAdapter = new CancelledOrderAdapter(this, this.app.settings.cancelledOrders, this.sendMessenger, this.replyMessenger);
            this.orderListView.setAdapter(this.orderAdapter);
            this.orderLoader = new ListRefresher(this.orderListView, this.orderAdapter);
        }
        this.orderLoader.refresh();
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
    public boolean hasQuoteBar() {
        return true;
    }

    @Override
    public boolean hasClockView() {
        return true;
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btnSelectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelledOrderListActivity.this.dateRangePicker.show();
                CancelledOrderListActivity activity = CancelledOrderListActivity.this;
                // The picker opens at the server's date, not the device's, for both ends and the
                // selection.
                activity.dateRangePicker.setDateRange(NumberUtils.formatDate(activity.app.createdTime),
                        NumberUtils.formatDate(CancelledOrderListActivity.this.app.createdTime));
                CancelledOrderListActivity activity1 = CancelledOrderListActivity.this;
                activity1.dateRangePicker.setSelectedDate(NumberUtils.formatDate(activity1.app.createdTime).split("-"));
            }
        });
        findViewById(R.id.btnToday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today means today by server time, sent as both from and to. The stored list is
                // cleared before the request.
                String today = NumberUtils.formatRequestDate(CancelledOrderListActivity.this.app.createdTime);
                CancelledOrderListActivity.this.app.settings.cancelledOrders.clear();
                BaseActivity activity = CancelledOrderListActivity.this;
                MessageSender.requestCancelledOrders(activity.sendMessenger, activity.replyMessenger, today, today);
            }
        });
        dateRangePicker.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the start date and index 1 is the end date.
                String[] dates = CancelledOrderListActivity.this.dateRangePicker.getSelectedDates();
                String from = NumberUtils.toRequestDate(dates[0]);
                String to = NumberUtils.toRequestDate(dates[1]);
                CancelledOrderListActivity.this.dateRangePicker.dismiss();
                CancelledOrderListActivity.this.app.settings.cancelledOrders.clear();
                BaseActivity activity = CancelledOrderListActivity.this;
                MessageSender.requestCancelledOrders(activity.sendMessenger, activity.replyMessenger, from, to);
            }
        });
        dateRangePicker.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelledOrderListActivity.this.dateRangePicker.dismiss();
            }
        });
    }

    @Override
    public int getPageId() {
        // This page shares id 24 with its menu id.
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
