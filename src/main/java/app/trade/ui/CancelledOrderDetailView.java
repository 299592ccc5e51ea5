/*
 * Builds the cancelled-order detail popup and gives a ListPresenter access to its fields. The
 * constructor first creates the presenter with this view, then makes a ViewBinder on parentView
 * and inflates the layout into it. Each getter looks its view up by id in that content, and
 * dismiss closes the binder's popup window.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.presenter.ListPresenter;
import app.trade.ui.widget.popup.ViewBinder;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

public class CancelledOrderDetailView implements CancelledOrderDetailContract {
    /**
     * Receives this view at construction, along with the resources, the app and both messengers.
     */
    public ListPresenter presenter;
    public ViewBinder viewHelper;

    @Override
    public void dismiss() {
        // Closes the popup held by the ViewBinder created in the constructor.
        viewHelper.popupWindow.dismiss();
    }

    public CancelledOrderDetailView(Context context, View parentView, MobileTraderApplication app,
                                    Messenger sendMessenger, Messenger replyMessenger) {
        // The presenter is created before viewHelper is assigned, so the getters, which all go
        // through viewHelper, only work once the constructor has finished.
        presenter = new ListPresenter(this, context.getResources(), app, sendMessenger, replyMessenger);

        viewHelper = new ViewBinder(parentView);
        // Both layouts must define every id the getters below look up, because the same getters
        // serve whichever layout AppConfig.useNewLayout selects.
        viewHelper.setContentLayout(AppConfig.useNewLayout ? R.layout.v_cancelled_order_detail_new : R.layout.v_cancelled_order_detail);
    }

    /**
     * The getters cache nothing: each call runs a new findView by id against the current content
     * layout.
     */
    @Override
    public TextView cancelTimeText() {
        return (TextView) viewHelper.findView(R.id.tvCancelTime);
    }

    @Override
    public TextView cancelDateText() {
        return (TextView) viewHelper.findView(R.id.tvCancelDate);
    }

    @Override
    public Button getCloseButton() {
        // getCloseButton comes from DialogView and returns the btnClose button of whichever layout
        // was inflated.
        return (Button) viewHelper.findView(R.id.btnClose);
    }

    @Override
    public TextView amountText() {
        return (TextView) viewHelper.findView(R.id.tvAmount);
    }

    @Override
    public TextView contractText() {
        return (TextView) viewHelper.findView(R.id.tvContract);
    }

    @Override
    public TextView refText() {
        return (TextView) viewHelper.findView(R.id.tvRef);
    }

    @Override
    public TextView lotText() {
        return (TextView) viewHelper.findView(R.id.tvLot);
    }

    @Override
    public TextView buySellText() {
        return (TextView) viewHelper.findView(R.id.tvBuySell);
    }

    @Override
    public TextView tradePriceText() {
        return (TextView) viewHelper.findView(R.id.tvTPrice);
    }

    @Override
    public TextView liquidText() {
        return (TextView) viewHelper.findView(R.id.tvLiquid);
    }

    @Override
    public TextView ocoText() {
        return (TextView) viewHelper.findView(R.id.tvOCO);
    }

    @Override
    public TextView limitStopText() {
        return (TextView) viewHelper.findView(R.id.tvLimitStop);
    }

    @Override
    public TextView goodTillText() {
        return (TextView) viewHelper.findView(R.id.tvGdTill);
    }
}
