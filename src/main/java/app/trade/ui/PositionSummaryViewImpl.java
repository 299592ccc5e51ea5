/*
 * Implements the position summary popup on a ViewBinder whose layout is picked by
 * AppConfig.useNewLayout, and creates a PortfolioPresenter that works on it through these getters.
 * Each getter looks its widget up by id through the binder on every call, so both layouts need the
 * ids used here. dismiss closes the binder's popup window.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.ui.presenter.PortfolioPresenter;
import app.trade.ui.widget.popup.ViewBinder;

public class PositionSummaryViewImpl implements PositionSummaryView {
	public ViewBinder binder;
	public PortfolioPresenter presenter;
	
	@Override
	public void dismiss() {
		binder.popupWindow.dismiss();
	}

	public PositionSummaryViewImpl(Context context, View view, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
		// The presenter receives this view before the binder exists and its layout is set.
		presenter = new PortfolioPresenter(this, context.getResources(), app, messenger, replyMessenger);
        binder = new ViewBinder(view);
        binder.setContentLayout(AppConfig.useNewLayout ? R.layout.v_open_position_summ_detail_new : R.layout.v_open_position_summ_detail);
	}

	@Override
	public Button getCloseButton() {
		return (Button) binder.findView(R.id.btnClose);
	}

	@Override
	public Button getDetailButton() {
		// Cast to Button, so btnDetail must be a Button in both layouts.
		return (Button) binder.findView(R.id.btnDetail);
	}

	@Override
	public TextView getAmountText() {
		return (TextView) binder.findView(R.id.tvAmount);
	}

	@Override
	public TextView getContractText() {
		return (TextView) binder.findView(R.id.tvContract);
	}

	@Override
	public TextView getLotText() {
		return (TextView) binder.findView(R.id.tvLot);
	}

	@Override
	public TextView getBuySellText() {
		return (TextView) binder.findView(R.id.tvBuySell);
	}

	@Override
	public TextView getProfitText() {
		return (TextView) binder.findView(R.id.tvPL);
	}

	@Override
	public TextView getMarketPriceText() {
		return (TextView) binder.findView(R.id.tvMPrice);
	}

	@Override
	public TextView getPriceText() {
		return (TextView) binder.findView(R.id.tvPrice);
	}
}
