/*
 * Places an order. It reads the order fields from the screen's bundle, builds the order request,
 * records a matching OrderMessage with the service, and then sends the request over the
 * connection. Account and group codes come from the app's order settings, not from the bundle. The
 * local record is created before sending, so a failure while building it, such as a price that
 * does not parse, stops the request from going out. Any exception is logged and the method returns
 * false.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.chart.GeometryUtil;
import app.model.OrderMessage;
import app.service.ServerConnection;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

import java.math.BigDecimal;

public class PlaceOrderHandler
  implements MessageHandler
{
  public final String tag = PlaceOrderHandler.class.getSimpleName();
  
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    Bundle localBundle = paramMessage.getData();
    String str0 = localBundle.getString("order");
    String str1 = localBundle.getString("bs");
    String str2 = localBundle.getString("rr");
    String str3 = localBundle.getString("contract");
    String str4 = localBundle.getString("profitrate");
    String str5 = localBundle.getString("cutrate");
    int n = localBundle.getInt("cs");
    // The amount is "lt" times "cs", multiplied as decimals before the conversion to double; for
    // example, "lt" of 0.5 with "cs" of 100000 gives 50000.0.
    double d2 = NumberUtils.parseDecimal(localBundle.getString("lt"), "0").multiply(new BigDecimal(String.valueOf(n))).doubleValue();
    int i1 = localBundle.getInt("l/s");
    int i2 = localBundle.getInt("gt");
    String str6 = localBundle.getString("ref");
    // liqmethod stays "-1" only when "ref" is exactly "-1"; any other value, including a missing
    // ref (null), switches it to "3" and adds liqref below.
    String str7 = "-1";
    if (!"-1".equals(str6)) {
      str7 = "3";
    }
    String str8 = localBundle.getString("oco");
    int i3 = localBundle.getInt("trail");
    double d3 = localBundle.getDouble("cr");
    // The screen's request id (a new one when it gives none) goes into both the request and the
    // order tracked locally, so the screen finds the result under it.
    String str9 = localBundle.getString("pid", MessageSender.encode(paramFxMobileTraderService.app.settings.order.accountCode));
    try
    {
      RequestBuilder localRequestBuilder = RequestBuilder.create(4, 1);
      localRequestBuilder.put("order", str0);
      localRequestBuilder.put("gc", paramFxMobileTraderService.app.settings.order.groupCode);
      localRequestBuilder.put("ac", paramFxMobileTraderService.app.settings.order.accountCode);
      localRequestBuilder.put("accountID", paramFxMobileTraderService.app.settings.order.accountCode);
      localRequestBuilder.put("b/s", str1);
      localRequestBuilder.put("price", str2);
      localRequestBuilder.put("contract", str3);
      localRequestBuilder.put("amount", String.valueOf(d2));
      localRequestBuilder.put("cs", String.valueOf(n));
      localRequestBuilder.put("otype", String.valueOf(i1));
      localRequestBuilder.put("goodtil", String.valueOf(i2));
      localRequestBuilder.put("gtdate", "");
      localRequestBuilder.put("gttime", "");
      // profitgood and cutgood reuse the goodtil value from "gt", and gtdate and gttime above are
      // always sent empty.
      localRequestBuilder.put("profitgood", String.valueOf(i2));
      localRequestBuilder.put("cutgood", String.valueOf(i2));
      localRequestBuilder.put("liqmethod", str7);
      if ("3".equals(str7)) {
        // liqref is the reference, a bar, the amount and a trailing comma; ref "123" with amount
        // 50000.0 gives "123|50000.0,".
        localRequestBuilder.put("liqref", str6 + "|" + String.valueOf(d2) + ",");
      }
      localRequestBuilder.put("comment", "");
      localRequestBuilder.put("ocoref", str8);
      localRequestBuilder.put("liqrate", "-1");
      localRequestBuilder.put("trail", String.valueOf(i3));
      localRequestBuilder.put("refrate", String.valueOf(d3));
      localRequestBuilder.put("pid", str9);
      localRequestBuilder.put("profitrate", str4);
      localRequestBuilder.put("cutrate", str5);
      // The tracked order carries the same pid, contract, side, parsed price and amount as the
      // request.
      OrderMessage localOrderMessage = new OrderMessage(str9, "", str3, paramFxMobileTraderService.app.settings.order.accountCode, str1, Double.valueOf(str2).doubleValue(), 0, GeometryUtil.getLocalizedString(paramFxMobileTraderService.resources, "917", paramFxMobileTraderService.app.locale), 923, 923, 1, d2, paramFxMobileTraderService.app.settings.getInstrument(str3));
      localOrderMessage.messageType = "917";
      // Registration with the service happens before the network send, so the tracked order
      // already exists when the request leaves.
      paramFxMobileTraderService.sendOrderMessage(localOrderMessage);
      ServerConnection localServerConnection = paramFxMobileTraderService.connection;
      String str10 = localRequestBuilder.build(true);
      localServerConnection.sender.send(str10);
      return true;
    }
    catch (Exception localException)
    {
      Log.e(this.tag, "Exception in processMessage", localException.fillInStackTrace());
      return false;
    }
  }
}
