/*
 * Lists executed orders and lets the user fetch them for today or for a chosen date range. Buttons
 * clear app.settings.executedOrders and ask for new data through MessageSender. refreshData
 * rebinds the list to that collection. Message 29 opens a detail popup filled from the record in
 * app.selectedItem. initLayout must run before bindListeners and refreshData, since those use the
 * date filter and list view it creates.
 */
package com.lannevio.android.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.util.UiUtils;
import app.trade.ui.AppConfig;
import app.model.StatementRecord;
import app.model.Record;
import app.ui.presenter.HistoryPresenter;
import app.trade.ui.ExecutedOrderAdapter;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import app.util.ListRefresher;
import app.trade.ui.BaseActivity;
import app.trade.ui.DateFilterBar;
import app.trade.ui.OrderDetailPopup;
import app.trade.ui.OrderDetailView;

import com.lannevio.android.zyj.R;

import java.util.Locale;

public class ExecutedOrderListActivity extends BaseActivity {
	public ListView orderList = null;
	public DateFilterBar dateFilter;
	public ListRefresher orderListController = null;
	public ExecutedOrderAdapter orderAdapter = null;
	public OrderDetailPopup detailPopup;

	@Override
	public void bindListeners() {
		// Opens the date filter with the range and the selected date both set to the app's
		// creation date; split("-") breaks that display date into its parts.
		findViewById(R.id.btnSelectDate).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dateFilter.show();
						dateFilter.setDateRange(
								NumberUtils.formatDisplayDate(app.createdTime),
								NumberUtils.formatDisplayDate(app.createdTime));
						dateFilter
								.setSelectedDate(NumberUtils.formatDisplayDate(app.createdTime)
										.split("-"));

					}
				});

		findViewById(R.id.btnToday).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Today is taken from app.createdTime and sent as both start and end of
						// the request.
						String date= NumberUtils.formatRequestDate(app.createdTime);
						// The old list is cleared before the request, so results from different
						// ranges do not mix.
						app.settings.clearExecutedOrders();
						MessageSender.requestExecutedOrders(sendMessenger,
								replyMessenger, date, date);
					}
				});

		dateFilter.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedDates returns the start at index 0 and the end at index 1, each
				// converted from display to request format.
				String[] dates = dateFilter.getSelectedDates();

				String startDate = NumberUtils.toRequestDate(dates[0]);

				String endDate = NumberUtils.toRequestDate(dates[1]);

				dateFilter.dismiss();

				app.settings.clearExecutedOrders();

				MessageSender.requestExecutedOrders(sendMessenger, replyMessenger,
						startDate, endDate);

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
	public int getPageId() {
		return 22;
	}

	@Override
	public void refreshData() {

		// The adapter and refresher are created on the first call. Later calls only hand the
		// adapter the current order collection.
		if (orderAdapter == null) {

			orderAdapter = new ExecutedOrderAdapter(this,
					app.settings.executedOrders, sendMessenger, replyMessenger);

			orderList.setAdapter(orderAdapter);

			orderListController = new ListRefresher(orderList,
					orderAdapter);

		} else {
			orderAdapter.setOrders(app.settings.executedOrders);
		}

		// Runs on every call, after the adapter has been created or updated.
		orderListController.refresh();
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
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 29 fills the detail popup from app.selectedItem, which must be a StatementRecord
		// or the cast throws. The popup is created once and reused.
		case 29:
			// load order details

			if (detailPopup == null)
				detailPopup = new OrderDetailPopup(this,
						findViewById(R.id.rlTop),
						app, sendMessenger,
						replyMessenger);

			// The popup is filled only when it is not already showing, so a repeated message
			// leaves an open popup as it is.
			if (!detailPopup.panel.popupWindow
					.isShowing()) {
				detailPopup.panel.show();

				detailPopup.presenter.bindListeners();

				HistoryPresenter presenter = detailPopup.presenter;
				Record selected = presenter.app.selectedItem;
				if (selected != null) {
					presenter.orderData = (StatementRecord) selected;
					OrderDetailView view = (OrderDetailView) presenter.host;

					view.getOrderNoView().setText(presenter.orderData.getOrderNo());
					if (view.getAmountView() != null) {
						// The amount is shown in parentheses, for example "(1,000)" if
						// formatAmount yields "1,000".
						view.getAmountView().setText(UiUtils.newBuilder("(")
								.append(NumberUtils.formatAmount(presenter.orderData.amount))
								.append(")").toString());
					}
					view.getContractView().setText(
							presenter.orderData.instrument.getLocalizedName(Locale.getDefault()));

					StatementRecord lotRecord = presenter.orderData;
					// Lots are the quantity divided by the contract size; for example, a quantity
					// of 200000 with a contract size of 100000 gives 2 before formatting.
					view.getLotView().setText(NumberUtils.formatLots(
							lotRecord.quantity / lotRecord.instrument.contractSize));

					// Side "B" means buy and is shown in green; any other value is shown as sell
					// in red.
					view.getBuySellView().setText(
							"B".equals(presenter.orderData.side) ? R.string.lb_buy
									: R.string.lb_sell);
					if ("B".equals(presenter.orderData.side)) {
						view.getBuySellView().setTextColor(Color.GREEN);
					} else {
						view.getBuySellView().setTextColor(Color.RED);
					}

					Record priceRecord = presenter.orderData;
					int digits = priceRecord.instrument.digits;
					// The instrument's digits value is passed as both precision arguments, so
					// prices follow that instrument's decimal places.
					view.getPriceView().setText(NumberUtils.formatPrice(
							priceRecord.price, digits, digits));

					// Order type 0 shows as limit; any other value shows as stop.
					view.getOrderTypeView().setText(
							presenter.orderData.orderType == 0 ? R.string.tb_limit
									: R.string.tb_stop);

					Record refRecord = presenter.orderData;
					// A reference number of zero or less is shown as "---".
					view.getRefNoView().setText(
							refRecord.refNo > 0 ? refRecord.formatRefNo() : "---");

					view.getTimeView().setText(
							NumberUtils.formatTime(presenter.orderData.executedTime));

					// remark holds '|' separated parts; only the first is shown
					if ("".equals(presenter.orderData.remarks)) {
						if (view.getRemarkView() != null) {
							view.getRemarkView().setText("---");
						}
					} else {
						// For example, remarks "abc|def" produce the columns abc and def, which
						// are kept on the presenter.
						presenter.columns = presenter.orderData.remarks.split("\\|");
						if (view.getRemarkView() != null) {
							view.getRemarkView().setText(presenter.columns[0]);
						}
					}

					view.getCommentView().setText(presenter.orderData.comment);
				}
			}
			break;
		}
	}

	@Override
	public void initLayout() {
		// AppConfig.useNewLayout picks which of the two layouts is used; both are expected to
		// contain lvOrder, rlTop and the buttons bound later.
		setContentView(AppConfig.useNewLayout?
				R.layout.v_executed_order_new:R.layout.v_executed_order);
		this.orderList = (ListView) this.findViewById(R.id.lvOrder);
		
		this.orderList.setSelected(true);
		
		// The date filter is anchored to the rlTop view and shares the application context.
		dateFilter = new DateFilterBar(getApplicationContext(), 
				findViewById(R.id.rlTop));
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
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean hasClockView() {
		return true;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

	}

	@Override
	public int getPageCode() {
		return 22;
	}

}
