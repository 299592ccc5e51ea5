/*
 * Handlers act on one incoming message using the running service and return a boolean.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;

public interface MessageHandler
{
  boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService);
}
