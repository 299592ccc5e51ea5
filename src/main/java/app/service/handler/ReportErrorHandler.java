/*
 * Logs the "MESSAGE" text and forwards it to the server under "msg". Returns true once sent, and
 * false after printing any other exception.
 */
package app.service.handler;

import android.os.Message;
import android.util.Log;

import app.service.ServerConnection;
import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ReportErrorHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    String str1 = paramMessage.getData().getString("MESSAGE");
    Log.i("ReportError", str1);
    try
    {
      RequestBuilder localRequestBuilder = RequestBuilder.create(2, 22);
      // A failure while adding msg is ignored, so the request is still built and sent without it.
      try
      {
        localRequestBuilder.put("msg", str1);
      }
      catch (Exception localException) {}
      ServerConnection localServerConnection = paramFxMobileTraderService.connection;
      String str2 = localRequestBuilder.build(true);
      localServerConnection.sender.send(str2);
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return false;
  }
}
