/*
 * Sends a password change request with the login id and the old and new passwords from the
 * message, unless settings already hold a pending state. Checking settings.symbolState, sending
 * and storing a new state happen under one lock, so two calls on the same handler cannot both pass
 * the check. When a request is sent, command 0 follows. The method returns true in every case.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

import app.login.AppState;
import app.session.SymbolState;
import app.util.RequestBuilder;

import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class ChangePasswordHandler implements MessageHandler {

    /**
     * The lock belongs to this handler instance, so it only orders calls made through the same
     * object.
     */
    public ReentrantLock lock = new ReentrantLock();

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        Bundle bundle = msg.getData();
        RequestBuilder builder = RequestBuilder.create(2, 46);

        String userId = service.app.settings.loginId;
        builder.params.remove("uid");
        builder.params.put("uid", userId);

        String opwd = bundle.getString("opwd");
        builder.params.remove("opwd");
        builder.params.put("opwd", opwd);

        String npwd = bundle.getString("npwd");
        builder.params.remove("npwd");
        builder.params.put("npwd", npwd);

        SymbolState currentSymbolState, symbolState;
        lock.lock();
        try {
            currentSymbolState = service.app.settings.symbolState;
            // Only send when no request of this kind is pending
            if (currentSymbolState != AppState.NONE && currentSymbolState.isDefault) {
                symbolState = null;
            } else {
                String transactionId = UUID.randomUUID().toString();
                symbolState = new SymbolState(transactionId, false, true);
                service.connection.channel.send(builder.build(true));
                service.app.settings.symbolState = symbolState;
            }
        } finally {
            lock.unlock();
        }

        if (symbolState != null)
            service.sendCommand(0, null);

        return true;
    }
}
