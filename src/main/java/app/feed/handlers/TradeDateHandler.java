/*
 * Handles the trade-date and server-time messages. A message with tradedate marks it received,
 * sends and flushes a follow-up request, ends the login flag and refreshes the account, then
 * notifies clients with code 2. Any other message sets createdTime from servertime.
 */
package app.feed.handlers;

import android.util.Log;

import com.lannevio.android.app.LoginActivity;
import com.lannevio.android.app.service.FxMobileTraderService;

import app.util.RequestBuilder;

import java.util.Date;

public class TradeDateHandler extends BaseHandler {
   public TradeDateHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         ;
      } else {
         if(request.params.get("tradedate") != null) {
            this.service.tradeDateReceived = true;

            try {
               RequestBuilder nextRequest = RequestBuilder.create(1, 2);
               this.service.requestSender.send(nextRequest.build(true));
               this.service.requestSender.flush();
               LoginActivity.loginInProgress = false;
               this.service.app.settings.refreshAccount();
            } catch (Exception e) {
               Log.e(this.logTag, e.getLocalizedMessage(), e.fillInStackTrace());
            }

            // Clients are notified even when sending the request failed.
            this.service.notifyClients(2, null);
         } else {
            // servertime is read as milliseconds since the epoch. A missing or non-numeric value
            // throws NumberFormatException, which is not caught here.
            Date serverTime = new Date(Long.valueOf(request.params.get("servertime")).longValue());
            this.service.app.createdTime = serverTime;
         }

      }
   }
}
