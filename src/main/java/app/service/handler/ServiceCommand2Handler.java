/*
 * Sends code 2 through notifyClients with no bundle, the same code RegisterClientHandler sends
 * outside login; always returns true.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ServiceCommand2Handler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.notifyClients(2, null);
    return true;
  }
}
