/*
 * Implements the position detail popup on a ViewBinder whose content is one of two layouts, picked
 * by AppConfig.useNewLayout. It creates a PositionPresenter and hands it this view, so the
 * presenter reaches the popup's widgets through these getters. Each getter asks the binder for a
 * view by id on every call instead of caching it, so both layouts must carry every id used here.
 * dismiss closes the binder's popup window.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.ui.presenter.PositionPresenter;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.popup.ViewBinder;

public class PositionDetailViewImpl implements PositionDetailView {
	public ViewBinder binder;
	/**
	 * Owned by this view and built from the same resources, application and messengers given to
	 * the constructor.
	 */
	public PositionPresenter presenter;
	
	@Override
	public void dismiss() {
		binder.popupWindow.dismiss();
	}

	public PositionDetailViewImpl(Context context, View view, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
		// The presenter receives this view before the binder is created and its layout set.
		presenter = new PositionPresenter(this, context.getResources(), app, messenger, replyMessenger);
        binder = new ViewBinder(view);
        // The layout picked here decides which widget each getter returns.
        binder.setContentLayout(AppConfig.useNewLayout ? R.layout.v_open_position_detail_new : R.layout.v_open_position_detail);
	}

	@Override
	public Button getCloseButton() {
		// The cast needs btnClose to be a Button in whichever layout was loaded.
		return (Button) binder.findView(R.id.btnClose);
	}

	@Override
	public Button getLimitButton() {
		return (Button) binder.findView(R.id.btnLimit);
	}

	@Override
	public Button getLiquidateButton() {
		return (Button) binder.findView(R.id.btnLiq);
	}

	@Override
	public Button getStopButton() {
		return (Button) binder.findView(R.id.btnStop);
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
	public TextView getRefText() {
		return (TextView) binder.findView(R.id.tvRef);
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
	public TextView getTradeDateText() {
		return (TextView) binder.findView(R.id.tvTradeDate);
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

	@Override
	public TextView getLimitText() {
		return (TextView) binder.findView(R.id.tvLimit);
	}

	@Override
	public TextView getCommissionText() {
		return (TextView) binder.findView(R.id.tvCommission);
	}

	@Override
	public TextView getInterestText() {
		// This id comes from NumberUtils.getResourceId rather than a generated R constant.
		return (TextView) binder.findView(NumberUtils.getResourceId("tvInterest"));
	}

	@Override
	public TextView getStopText() {
		return (TextView) binder.findView(R.id.tvStop);
	}

	@Override
	public TextView getRefPriceText() {
		return (TextView) binder.findView(R.id.tvRPrice);
	}
}
