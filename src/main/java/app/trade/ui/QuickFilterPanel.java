/*
 * Implements PositionInfoView over a popup for one closed position, with the layout picked by
 * AppConfig.useNewLayout. It also creates a QuotePresenter that receives this view, the resources,
 * the application and both messengers. The presenter reaches the widgets only through the getters,
 * each a fresh lookup in the inflated layout, so every id they name must exist in both layouts.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.trade.ui.widget.popup.ViewBinder;
import app.ui.presenter.QuotePresenter;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

/**
 * Popup with the detail of one closed position of the liquidation history (app.currentOrder),
 * filled by its QuotePresenter.
 */
public class QuickFilterPanel implements PositionInfoView {
	public ViewBinder toolbar;
	public QuotePresenter summary;

	public QuickFilterPanel(Context context, View parentView, MobileTraderApplication app,
			Messenger sendMessenger, Messenger replyMessenger) {
		// The presenter is built before toolbar is assigned, so the getters can be called only
		// after the constructor has returned.
		summary = new QuotePresenter(this, context.getResources(), app, sendMessenger, replyMessenger);
		toolbar = new ViewBinder(parentView);
		toolbar.setContentLayout(AppConfig.useNewLayout ? R.layout.v_liquidation_detail_new : R.layout.v_liquidation_detail);
	}

	@Override
	public void dismiss() {
		toolbar.popupWindow.dismiss();
	}

	@Override
	public Button getCloseButton() {
		return (Button) toolbar.findView(R.id.btnClose);
	}

	/**
	 * This is the shared lookup for all text getters; the cast requires each id to be a TextView
	 * in the chosen layout.
	 */
	TextView text(int id) {
		return (TextView) toolbar.findView(id);
	}

	@Override
	public TextView getReferenceText() {
		return text(R.id.tvRef);
	}

	@Override
	public TextView getBuySellText() {
		return text(R.id.tvBuySell);
	}

	@Override
	public TextView getFloatingText() {
		return text(R.id.tvFloating);
	}

	@Override
	public TextView getLimitText() {
		return text(R.id.tvLimit);
	}

	@Override
	public TextView getStopText() {
		return text(R.id.tvStop);
	}

	@Override
	public TextView getVolumeText() {
		return text(R.id.tvVolume);
	}

	@Override
	public TextView getRatePriceText() {
		return text(R.id.tvRPrice);
	}

	@Override
	public TextView getAmountText() {
		return text(R.id.tvAmount);
	}

	@Override
	public TextView getContractText() {
		return text(R.id.tvContract);
	}

	@Override
	public TextView getLotText() {
		return text(R.id.tvLot);
	}

	@Override
	public TextView getTradeDateText() {
		return text(R.id.tvTradeDate);
	}

	@Override
	public TextView getProfitText() {
		return text(R.id.tvPL);
	}

	@Override
	public TextView getCommissionText() {
		return text(R.id.tvCommission);
	}

	@Override
	public TextView getInterestText() {
		return text(R.id.tvInterest);
	}

	@Override
	public TextView getStatusText() {
		return text(R.id.tvStatus);
	}

	@Override
	public TextView getNoteText() {
		return text(R.id.tvNote);
	}
}
