/*
 * Logs the message and removes its replyTo messenger from the service clients when present, so an
 * unknown messenger is ignored. This mirrors the duplicate check in RegisterClientHandler, and the
 * method always returns true.
 */
package app.service.handler;

import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.lannevio.android.app.service.FxMobileTraderService;

public class UnregisterClientHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    Log.i("ServiceUnregisterProcessor", "[MSG_UNREGISTER_ACTIVITY][" + paramMessage + "]");
    Messenger localMessenger = paramMessage.replyTo;
    if (paramFxMobileTraderService.clients.contains(localMessenger)) {
      paramFxMobileTraderService.clients.remove(paramMessage.replyTo);
    }
    return true;
  }
}
