/*
 * Stores in newsContent the newsContentData entry for the "key" integer (0 when absent), then
 * sends client code 43 with the same bundle so clients can read the key too.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class SelectGroupHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    MobileTraderApplication localMobileTraderApplication = paramFxMobileTraderService.app;
    Integer localInteger = paramMessage.getData().getInt("key");
    localMobileTraderApplication.newsContent = localInteger == null ? null : localMobileTraderApplication.settings.newsContentData.get(localInteger);
    paramFxMobileTraderService.notifyClients(43, paramMessage.getData());
    return true;
  }
}
