/*
 * Shows one open position, the application's selectedProduct, in a detail dialog. The fields are
 * reference, lots and units, side, commission, trade date, market and entry prices, reference
 * rate, profit, swap, and any linked limit and stop order prices. bindListeners adds three buttons
 * that each send a message to the receiving messenger and then dismiss the dialog. Liquidate sends
 * the position id. Limit and stop edit an existing order of that kind or ask for a new one.
 * findOrder does that lookup, matching orders by display key against the position's display name.
 */
package app.ui.presenter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;

import app.trade.ui.AppGlobals;
import app.trade.ui.DialogView;
import app.trade.ui.PositionDetailView;
import app.chart.GeometryUtil;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import app.model.Instrument;
import app.model.Record;
import app.util.UiUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class PositionPresenter extends ViewPresenter {

    /**
     * Market price picked for the position's side in bindView, kept after binding.
     */
    public double price = 0.0d;

    public PositionPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }

    @SuppressLint("ResourceAsColor")
    public void bindView() {
        // Without a selected position the view is left unchanged. Lots shown are units divided by
        // the instrument's contract size.
        if (this.app.selectedProduct != null) {
            ((PositionDetailView) this.host).getRefText().setText(this.app.selectedProduct.getDisplayName());
            ((PositionDetailView) this.host).getLotText().setText(NumberUtils.formatLots(this.app.selectedProduct.lotSize / this.app.selectedProduct.instrument.contractSize));
            ((PositionDetailView) this.host).getContractText().setText(this.app.selectedProduct.instrument.getLocalizedName(Locale.getDefault()));
            // The raw unit count goes in brackets to the amount label, when the layout has one.
            if (((PositionDetailView) this.host).getAmountText() != null) {
                ((PositionDetailView) this.host).getAmountText().setText(UiUtils.newBuilder("(").append(String.valueOf(this.app.selectedProduct.lotSize)).append(")").toString());
            }
            ((PositionDetailView) this.host).getBuySellText().setText(this.app.selectedProduct.isBuy ? R.string.lb_buy : R.string.lb_sell);
            if (this.app.selectedProduct.isBuy) {
                ((PositionDetailView) this.host).getBuySellText().setTextColor(-16711936);
            } else {
                ((PositionDetailView) this.host).getBuySellText().setTextColor(-65536);
            }
            ((PositionDetailView) this.host).getCommissionText().setText(NumberUtils.formatAmount(this.app.selectedProduct.commission));
            // A zero commission passes null instead of a sign; other values pass whether they are
            // non-negative.
            GeometryUtil.setSignColor(this.resources, this.app.selectedProduct.commission == 0.0d ? null : this.app.selectedProduct.commission >= 0.0d, ((PositionDetailView) this.host).getCommissionText());
            ((PositionDetailView) this.host).getTradeDateText().setText(NumberUtils.formatDate(this.app.selectedProduct.tradeDate));
            Instrument ins = this.app.selectedProduct.instrument;
            boolean isSym1 = ins.inverse;
            double[] bidAsk = ins.getBidAsk();
            this.price = 0.0d;
            // A buy on a normal instrument or a sell on an inverse one uses index 0 of getBidAsk;
            // the other two cases use index 1.
            if ((this.app.selectedProduct.isBuy && !isSym1) || (!this.app.selectedProduct.isBuy && isSym1)) {
                this.price = bidAsk[0];
            } else {
                this.price = bidAsk[1];
            }
            // Market, entry and reference prices all use the instrument's digits for both format
            // arguments.
            String currentPriceDesc = NumberUtils.formatPrice(this.price, ins.digits, ins.digits);
            ((PositionDetailView) this.host).getMarketPriceText().setText(currentPriceDesc);
            ColorStateList l = ((PositionDetailView) this.host).getContractText().getTextColors();
            // The tick color follows the bid direction only when the spread changed; otherwise
            // direction 0 is used, with the contract label's colors as the base.
            if (this.app.selectedProduct.instrument.spreadChanged) {
                GeometryUtil.setTickColor(this.resources, this.app.selectedProduct.instrument.bidDirection, ((PositionDetailView) this.host).getMarketPriceText(), l);
            } else {
                GeometryUtil.setTickColor(this.resources, 0, ((PositionDetailView) this.host).getMarketPriceText(), l);
            }
            String priceDesc = NumberUtils.formatPrice(this.app.selectedProduct.entryPrice, this.app.selectedProduct.instrument.digits, this.app.selectedProduct.instrument.digits);
            ((PositionDetailView) this.host).getPriceText().setText(priceDesc);
            // rate is shown on the reference price label, which may be absent, hence the null
            // check.
            String mp = NumberUtils.formatPrice(this.app.selectedProduct.rate, this.app.selectedProduct.instrument.digits, this.app.selectedProduct.instrument.digits);
            if (((PositionDetailView) this.host).getRefPriceText() != null) {
                ((PositionDetailView) this.host).getRefPriceText().setText(mp);
            }
            ((PositionDetailView) this.host).getProfitText().setText(NumberUtils.formatAmount(this.app.selectedProduct.profit));
            Resources resources2 = this.resources;
            boolean z;
            // Profit color uses a plain non-negative test, so zero profit counts as positive,
            // unlike zero commission.
            if (this.app.selectedProduct.profit >= 0.0d) {
                z = true;
            } else {
                z = false;
            }
            GeometryUtil.setSignColor(resources2, Boolean.valueOf(z), ((PositionDetailView) this.host).getProfitText());
            if (((PositionDetailView) this.host).getInterestText() != null) {
                ((PositionDetailView) this.host).getInterestText().setText(NumberUtils.formatAmount(this.app.selectedProduct.swap));
            }
            // Linked orders are those in the settings order map whose display key equals the
            // position's display name.
            HashMap<Integer, Record> ordersRef = this.app.settings.orders;
            // Both labels must exist. Each starts as a dash, so a position with no linked orders
            // shows dashes.
            if (!(((PositionDetailView) this.host).getLimitText() == null || ((PositionDetailView) this.host).getStopText() == null)) {
                ((PositionDetailView) this.host).getLimitText().setText("-");
                ((PositionDetailView) this.host).getStopText().setText("-");
                // The loop does not stop on a match, so with several orders of one kind the last
                // one iterated sets the label, while findOrder returns the first. Kind 0 fills the
                // limit label; any other kind fills the stop label.
                for (Record record : ordersRef.values()) {
                    if (record.getDisplayKey().equals(this.app.selectedProduct.getDisplayName())) {
                        if (record.kind == 0) {
                            ((PositionDetailView) this.host).getLimitText().setText(NumberUtils.formatPrice(record.price, this.app.selectedProduct.instrument.digits, this.app.selectedProduct.instrument.digits));
                        } else {
                            ((PositionDetailView) this.host).getStopText().setText(NumberUtils.formatPrice(record.price, this.app.selectedProduct.instrument.digits, this.app.selectedProduct.instrument.digits));
                        }
                    }
                }
            }
            // Restricted options hide the limit and stop buttons unless debug is on; their
            // listeners are still set in bindListeners.
            if (this.app.settings.options.restricted && !AppGlobals.debugEnabled) {
                ((PositionDetailView) this.host).getLimitButton().setVisibility(View.GONE);
                ((PositionDetailView) this.host).getStopButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three handlers are added after the inherited close handler; each sends one message and then
     * dismisses the dialog.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        ((PositionDetailView) this.host).getLiquidateButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Message 15 asks to liquidate, keyed by the position id.
                data.putInt("ref", PositionPresenter.this.app.selectedProduct.id);
                MessageSender.send(PositionPresenter.this.messenger, PositionPresenter.this.replyMessenger, 15, data);
                PositionPresenter.this.host.dismiss();
            }
        });
        ((PositionDetailView) this.host).getLimitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // An existing limit order is sent by its place in the order list as "ref" with message 20. Otherwise
                // message 17 asks for a new one with contract, opposite side, l/s 0 and the
                // position id.
                Record record = PositionPresenter.findOrder(PositionPresenter.this, PositionPresenter.this.app.selectedProduct.getDisplayName(), 0);
                if (record != null) {
                    data.putInt("ref", PositionPresenter.this.app.settings.orderList.indexOf(record));
                    MessageSender.send(PositionPresenter.this.messenger, PositionPresenter.this.replyMessenger, 20, data);
                } else {
                    data.putString("contract", PositionPresenter.this.app.selectedProduct.instrument.code);
                    data.putString("bs", PositionPresenter.this.app.selectedProduct.isBuy ? "S" : "B");
                    data.putInt("l/s", 0);
                    data.putInt("did", PositionPresenter.this.app.selectedProduct.id);
                    MessageSender.send(PositionPresenter.this.messenger, PositionPresenter.this.replyMessenger, 17, data);
                }
                PositionPresenter.this.host.dismiss();
            }
        });
        ((PositionDetailView) this.host).getStopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Same flow as the limit button, with kind 1. An existing stop is edited by list
                // index with message 20; otherwise a new stop is requested with message 17 and l/s
                // 1.
                Record record = PositionPresenter.findOrder(PositionPresenter.this, PositionPresenter.this.app.selectedProduct.getDisplayName(), 1);
                if (record != null) {
                    data.putInt("ref", PositionPresenter.this.app.settings.orderList.indexOf(record));
                    MessageSender.send(PositionPresenter.this.messenger, PositionPresenter.this.replyMessenger, 20, data);
                } else {
                    data.putString("contract", PositionPresenter.this.app.selectedProduct.instrument.code);
                    data.putString("bs", PositionPresenter.this.app.selectedProduct.isBuy ? "S" : "B");
                    data.putInt("l/s", 1);
                    data.putInt("did", PositionPresenter.this.app.selectedProduct.id);
                    MessageSender.send(PositionPresenter.this.messenger, PositionPresenter.this.replyMessenger, 17, data);
                }
                PositionPresenter.this.host.dismiss();
            }
        });
    }

    /**
     * Returns the first order of the given kind (0 limit, 1 stop) for the symbol, or null.
     */
    public static Record findOrder(PositionPresenter presenter, String symbol, int type) {
        // Scans the values of the settings order map; the map's iteration order decides which
        // match counts as first.
        Collection<Record> orders = presenter.app.settings.orders.values();
        Record found = null;
        Iterator<Record> iterator = orders.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Record order = iterator.next();
                // symbol is the receiver of equals, so a null symbol throws; a null display key
                // merely fails to match.
                if (symbol.equals(order.getDisplayKey()) && order.kind == type) {
                    found = order;
                    break;
                }
            } else {
                // If every order is checked without a match, found stays null.
                break;
            }
        }
        return found;
    }
}
