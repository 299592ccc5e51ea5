/*
 * Detail popup for one cash-movement history entry, presented through the PriceLabels interface.
 * The constructor creates a CashMovementPresenter with this view, then inflates
 * v_cashmovement_history_detail into a ViewBinder on parentView. The presenter-facing getters
 * return views by id from that layout, and dismiss closes the binder's popup.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.presenter.CashMovementPresenter;
import app.trade.ui.widget.popup.ViewBinder;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

/**
 * The CashMovementHistory (or WithdrawalHistory) detail view.
 */
public class CashMovementHistoryDetailView implements PriceLabels {
    public CashMovementPresenter presenter;
    public ViewBinder viewHelper;

    @Override
    public void dismiss() {
        // Closes the popup held by the ViewBinder made in the constructor.
        viewHelper.popupWindow.dismiss();
    }

    public CashMovementHistoryDetailView(Context context, View parentView, MobileTraderApplication app,
                                         Messenger sendMessenger, Messenger replyMessenger) {
        // The presenter gets this view before viewHelper is assigned, so getter calls only work
        // once the constructor has finished.
        presenter = new CashMovementPresenter(this, context.getResources(), app, sendMessenger, replyMessenger);

        viewHelper = new ViewBinder(parentView);
        // A single layout is used here, with no AppConfig.useNewLayout switch.
        viewHelper.setContentLayout(R.layout.v_cashmovement_history_detail);
    }

    /**
     * Getter names follow PriceLabels rather than the field shown: getLastLabel returns
     * tvBankname, getHighLabel tvBankaccount, getTitleLabel tvAmount, getBidLabel tvRef,
     * getLowLabel tvStatus, getVolumeLabel tvReqdate and getChangeLabel
     * tvCashMovementHistoryLastUpdateBy.
     */
    @Override
    public TextView getLastLabel() {
        return (TextView) viewHelper.findView(R.id.tvBankname);
    }

    @Override
    public TextView getHighLabel() {
        return (TextView) viewHelper.findView(R.id.tvBankaccount);
    }

    @Override
    public Button getCloseButton() {
        return (Button) viewHelper.findView(R.id.btnClose);
    }

    @Override
    public TextView getVolumeLabel() {
        return (TextView) viewHelper.findView(R.id.tvReqdate);
    }

    @Override
    public TextView getTitleLabel() {
        return (TextView) viewHelper.findView(R.id.tvAmount);
    }

    @Override
    public TextView getBidLabel() {
        return (TextView) viewHelper.findView(R.id.tvRef);
    }

    @Override
    public TextView getLowLabel() {
        return (TextView) viewHelper.findView(R.id.tvStatus);
    }

    @Override
    public TextView getChangeLabel() {
        return (TextView) viewHelper.findView(R.id.tvCashMovementHistoryLastUpdateBy);
    }

}
