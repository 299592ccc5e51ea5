/*
 * Registers the sender's replyTo messenger as a service client only once. A first registration is
 * answered with what 0, result 0 and the service messenger for replies; a repeat registration gets
 * no answer. Unless the message sets "islogin" or the app auto-reconnects, code 2 then goes out
 * through notifyClients.
 */
package app.service.handler;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lannevio.android.app.service.FxMobileTraderService;

public class RegisterClientHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    Messenger localMessenger = paramMessage.replyTo;
    if (!paramFxMobileTraderService.clients.contains(localMessenger))
    {
      paramFxMobileTraderService.clients.add(paramMessage.replyTo);
      Message localMessage = Message.obtain(paramFxMobileTraderService.handler, 0);
      localMessage.getData().putInt("result", 0);
      localMessage.replyTo = paramFxMobileTraderService.messenger;
      try
      {
        paramMessage.replyTo.send(localMessage);
      }
      catch (RemoteException localRemoteException)
      {
        // A failed reply is only printed, and the messenger stays registered.
        localRemoteException.printStackTrace();
      }
    }
    if ((!paramMessage.getData().getBoolean("islogin")) && (!paramFxMobileTraderService.app.isAutoReconnect)) {
      paramFxMobileTraderService.notifyClients(2, null);
    }
    return true;
  }
}
