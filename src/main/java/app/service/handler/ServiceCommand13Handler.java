/*
 * Relays code 13 through notifyClients with no bundle, ignoring the incoming message's data, and
 * always reports it handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ServiceCommand13Handler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.notifyClients(13, null);
    return true;
  }
}
