/*
 * Base for the dialog presenters. It holds the host dialog, the resources, the application and a
 * messenger pair that subclasses send through, and it wires the close button to dismiss the
 * dialog.
 */
package app.ui.presenter;

import android.content.res.Resources;
import android.os.Messenger;
import android.view.View;

import app.trade.ui.DialogView;

import com.lannevio.android.app.MobileTraderApplication;

public abstract class ViewPresenter {
    public MobileTraderApplication app;
    public DialogView host;
    public Resources resources;
    public Messenger messenger = null;
    public Messenger replyMessenger = null;


    public ViewPresenter(DialogView host, Resources resources, MobileTraderApplication app, Messenger messenger, Messenger replyMessenger) {
        this.host = host;
        this.resources = resources;
        this.app = app;
        this.messenger = messenger;
        this.replyMessenger = replyMessenger;
    }
    /**
     * The overriding subclasses call this before adding their own button handlers.
     */
    public void bindListeners() {
        host.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.dismiss();
            }
        });
    }
}
