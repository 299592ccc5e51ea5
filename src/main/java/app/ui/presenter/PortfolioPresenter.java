/*
 * Summarizes, in a dialog, all open trades of the selected instrument on one side: buy when
 * currentSymbolCode is "B", sell otherwise. bindView copies that side's trade map and sums profit,
 * quantity, lot volume, and an entry-price sum weighted by lots. It then shows the totals, the
 * average open price and the current market price, colored by profit sign and tick direction. The
 * detail button asks the receiving messenger to show the individual trades and closes the dialog.
 */
package app.ui.presenter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;

import app.trade.ui.DialogView;
import app.trade.ui.PositionSummaryView;
import app.chart.GeometryUtil;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import app.model.Trade;
import app.util.UiUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class PortfolioPresenter extends ViewPresenter {

    /**
     * A copy of the side's trade map, so the summing loop walks a snapshot rather than the
     * instrument's own map.
     */
    public HashMap<Integer, Trade> orders;
    public Iterator<Trade> orderIterator;

    public double totalProfit = 0.0d;
    public double totalQuantity = 0.0d;
    public double weightedPrice = 0.0d;
    public double totalVolume = 0.0d;
    /**
     * Market price for the chosen side, shown as the current price.
     */
    public double threshold = 0.0d;


    public PortfolioPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }

    @SuppressLint("ResourceAsColor")
    public void bindView() {
        // Needs both a selected instrument and a side code; otherwise the view is left unchanged.
        if (this.app.selectedCategory != null && this.app.currentSymbolCode != null) {
            // Totals are reset on each call, since these fields keep their values between binds.
            this.totalProfit = 0.0d;
            this.totalQuantity = 0.0d;
            this.weightedPrice = 0.0d;
            this.totalVolume = 0.0d;
            this.threshold = 0.0d;
            // The buy side shows bid and the sell side shows ask; an inverse instrument swaps
            // them.
            if ("B".equals(this.app.currentSymbolCode)) {
                this.orders = (HashMap) this.app.selectedCategory.buyTrades.clone();
                if (this.app.selectedCategory.inverse) {
                    this.threshold = this.app.selectedCategory.ask;
                } else {
                    this.threshold = this.app.selectedCategory.bid;
                }
            } else {
                this.orders = (HashMap) this.app.selectedCategory.sellTrades.clone();
                if (this.app.selectedCategory.inverse) {
                    this.threshold = this.app.selectedCategory.bid;
                } else {
                    this.threshold = this.app.selectedCategory.ask;
                }
            }
            this.orderIterator = this.orders.values().iterator();
            while (this.orderIterator.hasNext()) {
                Trade order = this.orderIterator.next();
                this.totalProfit += order.profit;
                this.totalQuantity += (double) order.lotSize;
                // Each trade adds its entry price times its lots. With contract size 1000, trades
                // of 1000 at 1.10 and 2000 at 1.20 sum to 3.50 over 3 lots.
                this.weightedPrice = ((order.entryPrice * ((double) order.lotSize)) / ((double) this.app.selectedCategory.contractSize)) + this.weightedPrice;
                // Lots are units divided by contract size, so 3000 units of size 1000 give 3 lots.
                this.totalVolume = (((double) order.lotSize) / ((double) this.app.selectedCategory.contractSize)) + this.totalVolume;
            }
            ((PositionSummaryView) this.host).getContractText().setText(this.app.selectedCategory.getLocalizedName(Locale.getDefault()));
            if (((PositionSummaryView) this.host).getAmountText() != null) {
                ((PositionSummaryView) this.host).getAmountText().setText(UiUtils.newBuilder("(").append(NumberUtils.formatQuantity(this.totalQuantity)).append(")").toString());
            }
            ((PositionSummaryView) this.host).getBuySellText().setText("B".equals(this.app.currentSymbolCode) ? R.string.lb_buy : R.string.lb_sell);
            // Buy text is drawn green and sell text red, as ARGB color integers.
            if ("B".equals(this.app.currentSymbolCode)) {
                ((PositionSummaryView) this.host).getBuySellText().setTextColor(-16711936);
            } else {
                ((PositionSummaryView) this.host).getBuySellText().setTextColor(-65536);
            }
            ((PositionSummaryView) this.host).getLotText().setText(NumberUtils.formatLots(this.totalVolume));
            ((PositionSummaryView) this.host).getProfitText().setText(NumberUtils.formatAmount(this.totalProfit));
            GeometryUtil.setSignColor(this.resources, this.totalProfit >= 0.0d, ((PositionSummaryView) this.host).getProfitText());
            // Average open price is the weighted sum divided by lots, e.g. 3.50 / 3 ≈ 1.1667. A side
            // with no positions left has none: 0.
            String priceDesc = NumberUtils.formatPrice(this.totalQuantity == 0 ? 0 : this.weightedPrice / (this.totalQuantity / ((double) this.app.selectedCategory.contractSize)), this.app.selectedCategory.digits, this.app.selectedCategory.digits);
            ((PositionSummaryView) this.host).getPriceText().setText(priceDesc);
            String currentPriceDesc = NumberUtils.formatPrice(this.threshold, this.app.selectedCategory.digits, this.app.selectedCategory.digits);
            ((PositionSummaryView) this.host).getMarketPriceText().setText(currentPriceDesc);
            ColorStateList l = ((PositionSummaryView) this.host).getContractText().getTextColors();
            // When the spread changed, the market price takes the tick color of the bid direction;
            // otherwise it gets direction 0. Either way the contract label's colors are the base.
            if (this.app.selectedCategory.spreadChanged) {
                GeometryUtil.setTickColor(this.resources, this.app.selectedCategory.bidDirection, ((PositionSummaryView) this.host).getMarketPriceText(), l);
            } else {
                GeometryUtil.setTickColor(this.resources, 0, ((PositionSummaryView) this.host).getMarketPriceText(), l);
            }
            Resources resources = this.resources;
            boolean z;
            if (this.totalProfit >= 0.0d) {
                z = true;
            } else {
                z = false;
            }
            GeometryUtil.setSignColor(resources, Boolean.valueOf(z), ((PositionSummaryView) this.host).getProfitText());
        }
    }

    /**
     * Adds the detail button handler after the inherited close handler.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        ((PositionSummaryView) this.host).getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 6 carries the side, the instrument code and fs true; the dialog is
                // dismissed right after sending.
                Bundle data = new Bundle();
                data.putString("b/s", PortfolioPresenter.this.app.currentSymbolCode);
                data.putString("contract", PortfolioPresenter.this.app.selectedCategory.code);
                data.putBoolean("fs", true);
                MessageSender.send(PortfolioPresenter.this.messenger, PortfolioPresenter.this.replyMessenger, 6, data);
                PortfolioPresenter.this.host.dismiss();
            }
        });
    }
}
