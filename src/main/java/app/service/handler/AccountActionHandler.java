/*
 * Turns an account action from a screen's bundle into a server request and sends it over the
 * service connection. The "act" value picks the layout: "open" and "open_pending" copy the "ac",
 * "contract", "b/s" and "time" values under keys ending in 1 and set "noitem" to 1, while other
 * actions send only "ac". The method returns true once the request is sent, and false after
 * printing any exception.
 */
package app.service.handler;

import android.os.Bundle;
import android.os.Message;

import app.service.ServerConnection;
import app.util.RequestBuilder;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class AccountActionHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    Bundle localBundle = paramMessage.getData();
    String str = localBundle.getString("act");
    try
    {  
      boolean bool = ((MobileTraderApplication)MobileTraderApplication.appContext.getApplicationContext()).featureFlag;
      RequestBuilder localRequestBuilder = RequestBuilder.create(2, 86);
      // A missing "act" makes str null, so this call throws and the method returns false without
      // sending anything.
      if ((str.equals("open")) || (str.equals("open_pending")))
      {
        localRequestBuilder.put("act", str);
        localRequestBuilder.put("ac1", localBundle.getString("ac"));
        localRequestBuilder.put("contract1", localBundle.getString("contract"));
        localRequestBuilder.put("b/s1", localBundle.getString("b/s"));
        localRequestBuilder.put("time1", localBundle.getString("time"));
        localRequestBuilder.put("noitem", "1");
      }
      else
      {
        localRequestBuilder.put("act", str);
        localRequestBuilder.put("ac", localBundle.getString("ac"));
      }
      // act_target is optional and is copied only when the bundle holds it.
      if (localBundle.containsKey("act_target")) {
        localRequestBuilder.put("act_target", localBundle.getString("act_target"));
      }
      ServerConnection localServerConnection = paramFxMobileTraderService.connection;
      String str1 = localRequestBuilder.build(true);
      localServerConnection.sender.send(str1);
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return false;
  }
}
