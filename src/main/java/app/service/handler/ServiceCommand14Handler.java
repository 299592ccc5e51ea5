/*
 * Relays code 14 through notifyClients with no bundle, ignoring the incoming message's data, and
 * always reports it handled.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ServiceCommand14Handler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.notifyClients(14, null);
    return true;
  }
}
