/*
 * Implements OrderDetailView over a popup whose layout depends on AppConfig.useNewLayout. It also
 * creates a HistoryPresenter that receives this view, the resources, the application and both
 * messengers. The presenter drives the popup only through the view getters, which cast the widget
 * they find, so both layouts need every listed id with a matching widget type. Nothing is cached,
 * so each getter call repeats the lookup.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.trade.ui.widget.popup.ViewBinder;
import app.ui.presenter.HistoryPresenter;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

/**
 * Popup with the detail of one executed order. Each getter looks its widget up in the inflated
 * layout.
 */
public class OrderDetailPopup implements OrderDetailView {
	public ViewBinder panel;
	public HistoryPresenter presenter;

	public OrderDetailPopup(Context context, View parentView, MobileTraderApplication app,
			Messenger sendMessenger, Messenger replyMessenger) {
		// The presenter is created before panel is assigned, and the getters use panel, so they
		// work only after the constructor has finished.
		presenter = new HistoryPresenter(this, context.getResources(), app, sendMessenger, replyMessenger);
		panel = new ViewBinder(parentView);
		panel.setContentLayout(AppConfig.useNewLayout ? R.layout.v_excuted_order_detail_new : R.layout.v_excuted_order_detail);
	}

	@Override
	public void dismiss() {
		// Closes the popup window held by the ViewBinder directly.
		panel.popupWindow.dismiss();
	}

	@Override
	public Button getCloseButton() {
		return (Button) panel.findView(R.id.btnClose);
	}

	@Override
	public TextView getOrderNoView() {
		return (TextView) panel.findView(R.id.tvOrderNo);
	}

	@Override
	public TextView getAmountView() {
		return (TextView) panel.findView(R.id.tvAmount);
	}

	@Override
	public TextView getContractView() {
		return (TextView) panel.findView(R.id.tvContract);
	}

	@Override
	public TextView getLotView() {
		return (TextView) panel.findView(R.id.tvLot);
	}

	@Override
	public TextView getBuySellView() {
		return (TextView) panel.findView(R.id.tvBuySell);
	}

	@Override
	public TextView getPriceView() {
		return (TextView) panel.findView(R.id.tvPrice);
	}

	@Override
	public TextView getOrderTypeView() {
		return (TextView) panel.findView(R.id.tvOrderType);
	}

	@Override
	public TextView getRefNoView() {
		return (TextView) panel.findView(R.id.tvRef);
	}

	@Override
	public TextView getTimeView() {
		return (TextView) panel.findView(R.id.tvTime);
	}

	@Override
	public TextView getRemarkView() {
		return (TextView) panel.findView(R.id.tvRemark);
	}

	@Override
	public TextView getCommentView() {
		return (TextView) panel.findView(R.id.tvComment);
	}
}
