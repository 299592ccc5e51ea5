/*
 * Turns a Message from the service into one 4|1 request that closes positions. It reads the
 * contract, side, rate, amount and references from the Message's Bundle, and takes the group and
 * account codes from the order settings. It records an OrderMessage under the same pid through
 * sendOrderMessage and then writes the request on the connection. It returns true when both steps
 * finish, and false after logging any exception.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.chart.GeometryUtil;
import app.model.OrderMessage;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * Closes several positions of one contract at once (the positions list's liquidation, 12): one
 * market order of the opposite side whose liqref names each position with the amount it closes,
 * "ref|amount,ref|amount,". The screen's pid ties the request to the order message recorded here.
 */
public class PositionsCloseHandler implements MessageHandler {
    public final String logTag = PositionsCloseHandler.class.getSimpleName();

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {
        Bundle data = msg.getData();
        String pid = data.getString("pid");
        String contract = data.getString("contract");
        String side = data.getString("bs");
        // "rr" serves both as the request's price and as the rate of the recorded OrderMessage;
        // like "am", it reads 0.0 when the key is absent.
        double rate = data.getDouble("rr");
        double amount = data.getDouble("am");
        String account = service.app.settings.order.accountCode;
        try {
            RequestBuilder request = RequestBuilder.create(4, 1);
            request.put("gc", service.app.settings.order.groupCode);
            request.put("ac", account);
            request.put("accountID", account);
            request.put("b/s", side);
            request.put("price", String.valueOf(rate));
            request.put("contract", contract);
            request.put("amount", String.valueOf(amount));
            // Bundle.getInt gives 0 when "cs" is absent, so the request then carries "0".
            request.put("cs", String.valueOf(data.getInt("cs")));
            request.put("otype", "-1");
            request.put("liqmethod", "3");
            request.put("liqref", data.getString("refs"));
            request.put("mktrange", data.getString("mktrange"));
            request.put("bUnrestrictedMarket", data.getString("bUnrestrictedMarket"));
            request.put("tag", data.getString("tag"));
            request.put("ctime", data.getString("ctime"));
            request.put("pid", pid);
            OrderMessage message = new OrderMessage(pid, "", contract, account, side, rate, 0,
                    GeometryUtil.getLocalizedString(service.resources, "917", service.app.locale), 923, 923, 1, amount,
                    service.app.settings.getInstrument(contract));
            message.messageType = "917";
            // The message is recorded before the request is written, so it stays recorded even if
            // the send then throws and the method returns false.
            service.sendOrderMessage(message);
            service.connection.sender.send(request.build(true));
            return true;
        } catch (Exception e) {
            Log.e(logTag, "Exception in processMessage", e);
            return false;
        }
    }
}
