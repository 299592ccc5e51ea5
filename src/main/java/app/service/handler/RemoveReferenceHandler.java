/*
 * Selects the app product for the "ref" integer (0 when absent) and sends client code 8 only if a
 * product ends up selected; always returns true.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class RemoveReferenceHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    int i = paramMessage.getData().getInt("ref");
    paramFxMobileTraderService.app.selectProduct(i);
    if (paramFxMobileTraderService.app.selectedProduct != null) {
      paramFxMobileTraderService.notifyClients(8, null);
    }
    return true;
  }
}
