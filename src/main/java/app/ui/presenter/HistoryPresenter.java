/*
 * Presenter for a statement record dialog that holds orderData and a columns array, both unset at
 * construction; its only behavior is the close-button listener inherited from ViewPresenter.
 */
package app.ui.presenter;

import android.content.res.Resources;
import android.os.Messenger;

import app.trade.ui.DialogView;
import app.model.StatementRecord;

import com.lannevio.android.app.MobileTraderApplication;

public class HistoryPresenter extends ViewPresenter {
    public StatementRecord orderData;
    public String[] columns = null;
    public HistoryPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        super(host, resources, app, messenger, replyMessenger);
    }
}
