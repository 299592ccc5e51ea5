/*
 * Clears the pending password-change state and hands the server's result code to the screen in
 * front.
 */
package app.feed.handlers;

import android.os.Bundle;

import app.login.AppState;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * The server's answer to a password change (2|46): result 0 done, another code the reason it was
 * refused. The request is no longer pending; the screen in front gets 0 with the result.
 */
public class PasswordResultHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public PasswordResultHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        service.app.settings.symbolState = AppState.NONE;
        Bundle bundle = new Bundle();
        // The code is -1 when result is missing or unreadable.
        bundle.putInt("result", NumberUtils.parseInt(data.getValue("result"), -1));
        service.sendCommand(0, bundle);
    }
}
