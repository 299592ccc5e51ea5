/*
 * Flags the service as stopping and turns off auto-reconnect before closing the connection; unlike
 * the other handlers, it returns false even when nothing fails.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public class ShutdownHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    paramFxMobileTraderService.isStopping = true;
    paramFxMobileTraderService.app.isAutoReconnect = false;
    paramFxMobileTraderService.connection.close();
    return false;
  }
}
