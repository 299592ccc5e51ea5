/*
 * Shows the application's currentOrder record in a dialog. Its string fields go to labels as they
 * are, except the open and close dates, which are formatted. Its numeric fields give lots,
 * commission, profit, interest and a price-change amount. Optional labels are set only when the
 * layout has them.
 */
package app.ui.presenter;

import app.trade.ui.DialogView;
import app.trade.ui.PositionInfoView;
import app.chart.GeometryUtil;
import app.trade.ui.util.NumberUtils;
import app.model.SymbolKey;
import app.util.UiUtils;

import android.content.res.Resources;
import android.os.Messenger;

import com.lannevio.android.app.MobileTraderApplication;

import java.util.Locale;

public class QuotePresenter extends ViewPresenter {
    public SymbolKey quote;
    public QuotePresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }

    public void bindView() {
        // No current record leaves the dialog unchanged, and quote keeps its last value.
        if (app.currentOrder != null) {
            quote = app.currentOrder;

            String takeActionStr;
            // The locals hold the record's fields under other names. takeAction, openPrice,
            // openDate, status, closePrice and closeDate go, in that order, to the stop, buy/sell,
            // rate price, note, volume and floating labels.
            takeActionStr = quote.takeAction;

            String buySellStr;
            buySellStr = quote.openPrice;

            String limitPriceStr;
            limitPriceStr = quote.openDate;

            String statusStr;
            statusStr = quote.status;

            String qtyStr;
            qtyStr = quote.closePrice;

            String marketPriceStr;
            marketPriceStr = quote.closeDate;

            ((PositionInfoView) host).getStopText().setText(takeActionStr);
            ((PositionInfoView) host).getBuySellText().setText(buySellStr);
            ((PositionInfoView) host).getRatePriceText().setText(NumberUtils.formatDate(limitPriceStr));
            ((PositionInfoView) host).getNoteText().setText(statusStr);
            ((PositionInfoView) host).getVolumeText().setText(qtyStr);
            ((PositionInfoView) host).getFloatingText().setText(NumberUtils.formatDate(marketPriceStr));
            // side must not be null. "B" shows the buy label text; anything else shows the sell
            // one.
            if (((PositionInfoView) host).getReferenceText() != null) {
                ((PositionInfoView) host).getReferenceText().setText(NumberUtils.getLabel(quote.side.equals("B") ? "lb_buy" : "lb_sell"));
            }
            if (((PositionInfoView) host).getAmountText() != null) {
                ((PositionInfoView) host).getAmountText().setText(UiUtils.newBuilder("(").append(String.valueOf(quote.quantity)).append(")").toString());
            }
            ((PositionInfoView) host).getContractText().setText(quote.instrument.getLocalizedName(Locale.getDefault()));
            ((PositionInfoView) host).getLotText().setText(NumberUtils.formatLots(quote.quantity / quote.instrument.contractSize));
            if (((PositionInfoView) host).getTradeDateText() != null) {
                ((PositionInfoView) host).getTradeDateText().setText(NumberUtils.formatDate(quote.tradeDate));
            }
            ((PositionInfoView) host).getCommissionText().setText(NumberUtils.formatAmount(quote.commission));
            // Zero commission passes null instead of a sign, while a profit of zero counts as
            // non-negative.
            GeometryUtil.setSignColor(resources, quote.commission == 0.0 ? null : quote.commission >= 0.0, ((PositionInfoView) host).getCommissionText());
            ((PositionInfoView) host).getProfitText().setText(NumberUtils.formatAmount(quote.profit));
            GeometryUtil.setSignColor(resources, quote.profit >= 0.0, ((PositionInfoView) host).getProfitText());
            // Shows (closePrice − openPrice) × quantity, parsed from the strings; open 1.10, close
            // 1.15 and quantity 1000 give 50. A null price throws NullPointerException, and a
            // non-numeric one throws NumberFormatException.
            if (((PositionInfoView) host).getStatusText() != null) {
                ((PositionInfoView) host).getStatusText().setText(NumberUtils.formatAmount((Double.parseDouble(quote.closePrice) - Double.parseDouble(quote.openPrice)) * quote.quantity));
                GeometryUtil.setSignColor(resources, (Double.parseDouble(quote.closePrice) - Double.parseDouble(quote.openPrice)) * quote.quantity >= 0.0, ((PositionInfoView) host).getStatusText());
            }
            // remark goes to the limit label as it is, and interest is formatted as an amount.
            if (((PositionInfoView) host).getLimitText() != null) {
                ((PositionInfoView) host).getLimitText().setText(quote.remark);
            }
            if (((PositionInfoView) host).getInterestText() != null) {
                ((PositionInfoView) host).getInterestText().setText(NumberUtils.formatAmount(quote.interest));
            }
        }
    }
}
