/*
 * Drives the detail dialog of one pending order, the record in app.selectedItem. load wires the
 * cancel and confirm buttons so that each sends one service message and then closes the dialog.
 * refresh copies the order's fields onto the dialog's labels, whatever the label names say.
 */
package app.ui.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.Locale;

import app.model.Instrument;
import app.model.StatementRecord;
import app.trade.ui.DialogView;
import app.trade.ui.OrderLabels;
import app.trade.ui.util.NumberUtils;
import app.util.MessageSender;

/**
 * Detail dialog of the running order app.selectedItem: shows it, cancels it (service request 107,
 * CancelOrderHandler) or asks to edit it (message 20 with its place in the order list).
 */
public class PendingOrderPresenter extends ViewPresenter {
    public PendingOrderPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger, Context context) {
        super(host, resources, app, messenger, replyMessenger);
    }

    /** Binds the buttons. */
    public void load() {
        bindListeners();
        // host must be an OrderLabels. The listeners below read app.selectedItem only when
        // clicked, so they act on whatever is selected at that moment.
        final OrderLabels view = (OrderLabels) host;
        view.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // The number sent as "orderno" is the selected item's type field.
                data.putInt("orderno", app.selectedItem.type);
                MessageSender.send(messenger, replyMessenger, 107, data);
                host.dismiss();
            }
        });
        view.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // indexOf gives the order's place in app.settings.orderList, or -1 when the list
                // no longer holds it.
                data.putInt("ref", app.settings.orderList.indexOf(app.selectedItem));
                MessageSender.send(messenger, replyMessenger, 20, data);
                host.dismiss();
            }
        });
    }

    /** Shows the selected order; nothing when none is selected. */
    public void refresh() {
        // Also returns for a null selection, since instanceof is false for null.
        if (!(app.selectedItem instanceof StatementRecord)) {
            return;
        }
        StatementRecord order = (StatementRecord) app.selectedItem;
        OrderLabels view = (OrderLabels) host;
        Instrument instrument = order.instrument;
        int digits = instrument.digits;
        view.getSymbolLabel().setText("(" + NumberUtils.formatAmount(order.quantity) + ")");
        view.getBidLabel().setText(instrument.getLocalizedName(Locale.getDefault()));
        view.getAskLabel().setText(order.getText());
        // Lots are the quantity divided by the contract size, shown with at most two decimals.
        view.getHighLabel().setText(NumberUtils.formatLots(order.quantity / instrument.contractSize));
        view.getLowLabel().setText("B".equals(order.side) ? R.string.lb_buy : R.string.lb_sell);
        // digits is both the minimum and the maximum number of decimals, so prices show exactly
        // that many places.
        view.getOpenLabel().setText(NumberUtils.formatPrice(order.price, digits, digits));
        view.getCloseLabel().setText(order.liqRefPrefix != null ? order.liqRefPrefix : "-");
        view.getChangeLabel().setText(order.description);
        view.getVolumeLabel().setText(order.ocoRef > 0 ? String.valueOf(order.ocoRef) : "-");
        double[] bidAsk = instrument.getBidAsk();
        // A buy shows bidAsk[1] and a sell shows bidAsk[0], the same choice sendOrder makes for
        // its "rr" price.
        view.getTimeLabel().setText(NumberUtils.formatPrice("B".equals(order.side) ? bidAsk[1] : bidAsk[0], digits, digits));
        // stopLoss 1 marks a stop order: its price goes to the note label and the status label
        // shows "-". Otherwise the order is shown as a limit order, with the price in the status
        // label.
        boolean stop = order.stopLoss == 1;
        view.getAmountLabel().setText(stop ? R.string.tb_stop : R.string.tb_limit);
        view.getStatusLabel().setText(stop ? "-" : NumberUtils.formatPrice(order.price, digits, digits));
        view.getNoteLabel().setText(stop ? NumberUtils.formatPrice(order.price, digits, digits) : "-");
        view.getDateLabel().setText(order.goodTillTime != null ? order.goodTillTime : "-");
    }
}
