/*
 * Passes code 26 to notifyClients without a bundle; the incoming message's data is unused and the
 * result is always true.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ServiceCommand26Handler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.notifyClients(26, null);
    return true;
  }
}
