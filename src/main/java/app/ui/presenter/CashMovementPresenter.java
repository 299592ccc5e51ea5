/*
 * Fills a detail dialog from the application's current withdrawal record: a localized bank label,
 * amount, reference, account, a status text, and the request and update timestamps. The bank label
 * comes from a string resource whose id is read by reflection from a field named after the bank.
 * With no record, nothing is set.
 */
package app.ui.presenter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Messenger;
import android.widget.TextView;

import app.trade.ui.DialogView;
import app.trade.ui.PriceLabels;
import app.trade.ui.StringResources;
import app.trade.ui.util.NumberUtils;
import app.model.WithdrawalHistoryRecord;
import app.util.UiUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.Locale;

public class CashMovementPresenter extends ViewPresenter {
    public WithdrawalHistoryRecord cashMovement;

    public CashMovementPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }

    public void bindView() {
        // With no current record, the labels keep whatever they showed before.
        if (this.app.currentFeed != null) {
            this.cashMovement = this.app.currentFeed;
            TextView bankLabel = ((PriceLabels) this.host).getLastLabel();
            Resources res = this.resources;
            String bankName = UiUtils.newBuilder("bankname").append(this.cashMovement.bankName).toString();
            Locale locale = this.app.locale;
            String transferType = null;
            try {
                // Locales are compared by reference. When they differ, the shared Resources
                // configuration is switched to the app locale, so getString returns text in that
                // language.
                if (res.getConfiguration().locale != locale) {
                    Configuration cfg = res.getConfiguration();
                    cfg.locale = locale;
                    res.updateConfiguration(cfg, null);
                }
                // the string resource id is looked up by the field name built from the bank name
                transferType = res.getString(StringResources.class.getField(bankName).getInt((Object) null));
            } catch (Exception e) {
                // Any lookup failure, such as no field for that bank, shows the built key itself.
                transferType = bankName;
            }
            bankLabel.setText(transferType);

            ((PriceLabels) this.host).getTitleLabel().setText(this.cashMovement.amount);
            ((PriceLabels) this.host).getBidLabel().setText(this.cashMovement.reference);
            ((PriceLabels) this.host).getHighLabel().setText(this.cashMovement.bankAccount);

            transferType = this.cashMovement.status;
            TextView transferStatusLabel = ((PriceLabels) this.host).getLowLabel();
            String text = transferType;
            // Status codes 1, 2 and 3 map to verified, confirmed and rejected; any other value,
            // null included, shows N/A.
            if ("1".equals(transferType)) {
                text = this.resources.getString(R.string.cashmovement_Verified);
            } else if ("2".equals(transferType)) {
                text = this.resources.getString(R.string.cashmovement_Confirmed);
            } else if ("3".equals(transferType)) {
                text = this.resources.getString(R.string.cashmovement_Rejected);
            } else {
                text = this.resources.getString(R.string.cashmovement_NA);
            }
            transferStatusLabel.setText(text);
            ((PriceLabels) this.host).getVolumeLabel().setText(
                    NumberUtils.formatDate(this.cashMovement.requestDate) + " " + NumberUtils.formatTime(this.cashMovement.requestDate));
            ((PriceLabels) this.host).getChangeLabel().setText(
                    NumberUtils.formatDate(this.cashMovement.updateDate) + " " + NumberUtils.formatTime(this.cashMovement.updateDate));
        }
    }
}
