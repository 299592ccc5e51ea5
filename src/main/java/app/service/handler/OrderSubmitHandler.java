/*
 * Submits an order. The order fields are read from the message bundle and placed in a request with
 * codes 4 and 1, together with the stored account and group codes and a pid encoded from the
 * account code. A local OrderMessage tagged "917" is handed to the service first, and then the
 * request is sent over the connection. It returns true once sent, and false after logging any
 * exception raised inside the try.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.chart.GeometryUtil;
import app.model.OrderMessage;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import com.lannevio.android.app.service.FxMobileTraderService;

import java.math.BigDecimal;

public class OrderSubmitHandler implements MessageHandler {
    public final String logTag = OrderSubmitHandler.class.getSimpleName();

    @Override
    public boolean handle(Message msgItem, FxMobileTraderService service) {
        Bundle bundle = msgItem.getData();
        String orderMethod = bundle.getString("order");
        String buySell = bundle.getString("bs");
        String currentRate = bundle.getString("rr");
        String contract = bundle.getString("contract");
        String profitRate = bundle.getString("profitrate");
        String cutRate = bundle.getString("cutrate");
        int orderNo = bundle.getInt("orderno");
        int contractSize = bundle.getInt("cs");
        // The amount is the lot size times the contract size, computed in BigDecimal and then
        // turned into a double. Lot "0.5" with cs 100000 gives 50000.0, and a missing cs reads as
        // 0, which makes the amount 0.
        double amount = NumberUtils.parseDecimal(bundle.getString("lt"), "0")
                .multiply(new BigDecimal(String.valueOf(contractSize))).doubleValue();
        int tempAmount = bundle.getInt("l/s");
        int goodType = bundle.getInt("gt");
        String ref = bundle.getString("ref");
        bundle.getDouble("amount");
        String liqRef;
        // Any ref other than "-1", including null when the key is missing, selects liquidation
        // method "3" with a liqref entry. A ref of "-1" sends method "-1" and no liqref.
        if (!"-1".equals(ref)) {
            liqRef = "3";
        } else {
            liqRef = "-1";
        }
        String oco = bundle.getString("oco");
        int trail = bundle.getInt("trail");
        double cr2 = bundle.getDouble("cr");
        String userId = service.app.settings.order.accountCode;
        // The same encoded pid goes into both the request and the local OrderMessage.
        String localPid = MessageSender.encode(userId);
        try {
            RequestBuilder request = RequestBuilder.create(4, 1);
            request.put("order", orderMethod);
            request.put("gc", service.app.settings.order.groupCode);
            request.put("ac", userId);
            request.put("accountID", userId);
            request.put("orderno", String.valueOf(orderNo));
            request.put("b/s", buySell);
            request.put("price", currentRate);
            request.put("contract", contract);
            request.put("amount", String.valueOf(amount));
            request.put("cs", String.valueOf(contractSize));
            request.put("otype", String.valueOf(tempAmount));
            request.put("goodtil", String.valueOf(goodType));
            request.put("gtdate", "");
            request.put("gttime", "");
            // goodType is reused for goodtil, profitgood and cutgood, and gtdate and gttime are
            // always sent empty.
            request.put("profitgood", String.valueOf(goodType));
            request.put("cutgood", String.valueOf(goodType));
            request.put("liqmethod", liqRef);
            if ("3".equals(liqRef)) {
                // liqref takes the form ref|amount with a trailing comma; ref "123" and amount
                // 50000.0 give "123|50000.0,".
                request.put("liqref", ref + "|" + String.valueOf(amount) + ",");
            }
            request.put("comment", "");
            request.put("ocoref", oco);
            request.put("liqrate", "-1");
            request.put("trail", String.valueOf(trail));
            request.put("refrate", String.valueOf(cr2));
            request.put("pid", localPid);
            request.put("profitrate", profitRate);
            request.put("cutrate", cutRate);

            // Double.valueOf throws on a null or non-numeric rr. That lands in the catch before
            // either the local message or the request goes out.
            final OrderMessage p = new OrderMessage(
                    localPid, "", contract, service.app.settings.order.accountCode, buySell, Double.valueOf(currentRate).doubleValue(),
                    0, GeometryUtil.getLocalizedString(service.resources, "917", service.app.locale),
                    923, 923, 1, amount,
                    service.app.settings.getInstrument(contract));

            p.messageType = "917";
            // The local message reaches the service before the send, so it has already been passed
            // on if the send then throws.
            service.sendOrderMessage(p);

            service.connection.sender.send(request.build(true));

            return true;
        } catch (Exception ex) {
            Log.e(logTag, "Exception in processMessage", ex.fillInStackTrace());
            return false;
        }
    }
}
