/*
 * Selects a category from "contract" and then sends client code 15 with the same bundle. A given
 * contract goes to selectCategory unchanged. With no contract, it reselects the current category's
 * code when findCurrentCategory finds one, or else calls selectCategory with null; in both of
 * those cases it sets currentSymbolCode to "B".
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class SetContractHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    String str = paramMessage.getData().getString("contract");
    MobileTraderApplication localMobileTraderApplication = paramFxMobileTraderService.app;
    if (str == null)
    {
      if (localMobileTraderApplication.findCurrentCategory() != null) {
        localMobileTraderApplication.selectCategory(localMobileTraderApplication.findCurrentCategory().code);
      } else {
        localMobileTraderApplication.selectCategory(str);
      }
      localMobileTraderApplication.currentSymbolCode = "B";
    }
    else
    {
      localMobileTraderApplication.selectCategory(str);
    }
    paramFxMobileTraderService.notifyClients(15, paramMessage.getData());
    return true;
  }
}
