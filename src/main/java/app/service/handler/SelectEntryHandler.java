/*
 * Stores in masterData the entry at "key" within the master page chosen by the app's
 * receiveErrorCount, then sends client code 41 with the same bundle. A missing key reads as 0.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class SelectEntryHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    MobileTraderApplication localMobileTraderApplication = paramFxMobileTraderService.app;
    Integer localInteger = paramMessage.getData().getInt("key");
    localMobileTraderApplication.masterData = localInteger == null ? null : localMobileTraderApplication.settings.masterPages.get(localMobileTraderApplication.receiveErrorCount).get(localInteger.intValue());
    paramFxMobileTraderService.notifyClients(41, paramMessage.getData());
    return true;
  }
}
