/*
 * Restarts background refreshing. Any running refresh timer is cancelled, and a new RefreshTask
 * gets the DAO for each dashboard menu item whose action matches one of nine codes. A new timer
 * then runs that task. The first run comes after 60000 ms and then repeats every
 * reconnectIntervalSeconds times 60000 ms, so a value of 5 gives 300000 ms.
 */
package app.service.handler;

import android.os.Message;

import app.trade.ui.MenuItem;
import app.trade.ui.DashboardMenu;
import com.lannevio.android.app.service.FxMobileTraderService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class RestartPollingHandler
  implements MessageHandler
{
  @Override
  public boolean handle(Message paramMessage, FxMobileTraderService paramFxMobileTraderService)
  {
    if (paramFxMobileTraderService.refreshTimer != null)
    {
      // Cancelling and dropping the old timer keeps its task from running alongside the new one.
      paramFxMobileTraderService.refreshTimer.cancel();
      paramFxMobileTraderService.refreshTimer.purge();
      paramFxMobileTraderService.refreshTimer = null;
    }
    FxMobileTraderService.RefreshTask localRefreshTask = paramFxMobileTraderService.new RefreshTask(false);
    Iterator localIterator = DashboardMenu.pages.iterator();
    while (localIterator.hasNext())
    {
      Iterator localIterator1 = ((ArrayList)localIterator.next()).iterator();
      while (localIterator1.hasNext())
      {
        MenuItem localMenuItem = (MenuItem)localIterator1.next();
        // These checks are independent, so each matching item calls add again, even when another
        // item shares the same action.
        if (localMenuItem.action == 49) {
          localRefreshTask.add(paramFxMobileTraderService.newsContentDao);
        }
        if (localMenuItem.action == 55) {
          localRefreshTask.add(paramFxMobileTraderService.companyProfileDao);
        }
        if (localMenuItem.action == 48) {
          localRefreshTask.add(paramFxMobileTraderService.economicDataDao);
        }
        if (localMenuItem.action == 47) {
          localRefreshTask.add(paramFxMobileTraderService.strategyDao);
        }
        if (localMenuItem.action == 50) {
          localRefreshTask.add(paramFxMobileTraderService.masterDao);
        }
        if (localMenuItem.action == 56) {
          localRefreshTask.add(paramFxMobileTraderService.contactUsDao);
        }
        if (localMenuItem.action == 61) {
          localRefreshTask.add(paramFxMobileTraderService.otherDao);
        }
        if (localMenuItem.action == 46) {
          localRefreshTask.add(paramFxMobileTraderService.newsDao);
        }
        if (localMenuItem.action == 63) {
          localRefreshTask.add(paramFxMobileTraderService.hourProductDao);
        }
      }
    }
    paramFxMobileTraderService.refreshTimer = new Timer();
    // Timer.schedule rejects a period of zero or less, so an interval of 0 throws here, uncaught,
    // after the old timer is already gone.
    paramFxMobileTraderService.refreshTimer.schedule(localRefreshTask, 60000L, paramFxMobileTraderService.app.reconnectIntervalSeconds * 60 * 1000);
    return true;
  }
}
