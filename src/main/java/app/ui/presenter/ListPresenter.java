/*
 * Presenter for a trade record dialog that holds a detail record and a fields array, both null at
 * construction; its only behavior is the close-button listener inherited from ViewPresenter.
 */
package app.ui.presenter;

import android.content.res.Resources;
import android.os.Messenger;

import app.trade.ui.DialogView;
import app.model.TradeRecord;

import com.lannevio.android.app.MobileTraderApplication;

public class ListPresenter extends ViewPresenter {
    public TradeRecord detail = null;
    public String[] fields = null;
    public ListPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }
}
