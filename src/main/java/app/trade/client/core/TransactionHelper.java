/*
 * Shows a popup for one OrderMessage, app.currentAccountInfo. The constructor wraps parentView in
 * a ViewBinder and picks the new or old detail layout from AppConfig.useNewLayout. It then builds
 * the inner AccountPanel with this object as its DialogView host. The panel's redraw looks up
 * every field view through the outer statusPanel, while dismiss and getCloseButton act on that
 * same popup.
 */
package app.trade.client.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.OrderMessage;
import app.trade.ui.AppConfig;
import app.trade.ui.DialogView;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.popup.ViewBinder;
import app.ui.presenter.ViewPresenter;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.Locale;

/**
 * Popup with the detail of one transaction-log row (app.currentAccountInfo): statusPanel is the
 * popup, accountPanel fills it.
 */
public class TransactionHelper implements DialogView {
	public ViewBinder statusPanel;
	public AccountPanel accountPanel;

	public TransactionHelper(Context context, View parentView, MobileTraderApplication app,
			Messenger sendMessenger, Messenger replyMessenger) {
		statusPanel = new ViewBinder(parentView);
		statusPanel.setContentLayout(AppConfig.useNewLayout ? R.layout.v_transaction_detail_new : R.layout.v_transaction_detail);
		// AccountPanel is an inner class whose text() finds views through this object's
		// statusPanel, so statusPanel must be set before redraw runs.
		accountPanel = new AccountPanel(this, context.getResources(), app, sendMessenger, replyMessenger);
	}

	@Override
	public void dismiss() {
		statusPanel.popupWindow.dismiss();
	}

	@Override
	public Button getCloseButton() {
		return (Button) statusPanel.findView(R.id.btnClose);
	}

	public class AccountPanel extends ViewPresenter {
		public AccountPanel(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger,
				Messenger replyMessenger) {
			super(host, resources, app, messenger, replyMessenger);
		}

		/** Binds the close button. */
		public void update() {
			bindListeners();
		}

		/** Shows the selected message; nothing when none is selected. */
		public void redraw() {
			OrderMessage item = app.currentAccountInfo;
			if (item == null)
				return;
			text(R.id.tvContract).setText(item.instrument.getLocalizedName(Locale.getDefault()));
			// Any side other than "B", null included, shows as sell.
			text(R.id.tvBuySell).setText("B".equals(item.side) ? R.string.lb_buy : R.string.lb_sell);
			// The lot column is item.rate divided by the contract size: for example, a rate of
			// 200000 with a contract size of 100000 shows 2 lots.
			text(R.id.tvLot).setText(NumberUtils.formatLots(item.rate / item.instrument.contractSize));
			// The price column shows item.volume, with the instrument's digits passed as both
			// digit arguments.
			text(R.id.tvPrice).setText(NumberUtils.formatPrice(item.volume, item.instrument.digits, item.instrument.digits));
			// orderType 0 shows as a deal and any other value as an order.
			text(R.id.tvType).setText(item.orderType == 0 ? R.string.lb_deal : R.string.lb_order);
			// The update time is shown when there is one; otherwise the creation time is.
			text(R.id.tvTime).setText(NumberUtils.formatDateTime(item.updatedDate != null ? item.updatedDate : item.createdDate));
			// String.valueOf shows a null display text as the word "null" rather than throwing.
			text(R.id.tvMessage).setText(String.valueOf(item.getDisplayText(resources, app)));
		}

		TextView text(int id) {
			return (TextView) statusPanel.findView(id);
		}
	}
}
