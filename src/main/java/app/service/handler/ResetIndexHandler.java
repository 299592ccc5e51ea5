/*
 * Sets the app's receiveErrorCount to 0 and then sends client code 42; SelectEntryHandler uses
 * that count to pick its master page.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ResetIndexHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.app.receiveErrorCount = 0;
    paramFxMobileTraderService.notifyClients(42, null);
    return true;
  }
}
