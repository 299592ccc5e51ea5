/*
 * Rebuilds the service's data objects and restarts its periodic refresh. It creates fresh
 * instances and stops any existing timer. It then gathers into one refresh task the objects whose
 * action numbers appear in the dashboard menu pages, and schedules that task on a new timer to run
 * at once and then repeatedly. The method returns true in every case.
 */
package app.service.handler;

import android.os.Message;

import com.lannevio.android.app.service.FxMobileTraderService;
import com.lannevio.android.hungkee.xml.dao.CompanyProfileDao;
import com.lannevio.android.hungkee.xml.dao.ContactUsDao;
import com.lannevio.android.hungkee.xml.dao.EconomicDataDao;
import com.lannevio.android.hungkee.xml.dao.HourProductDao;
import com.lannevio.android.hungkee.xml.dao.MasterDao;
import com.lannevio.android.hungkee.xml.dao.NewsContentDao;
import com.lannevio.android.hungkee.xml.dao.NewsDao;
import com.lannevio.android.hungkee.xml.dao.OtherDao;
import com.lannevio.android.hungkee.xml.dao.RealTimePriceDao;
import com.lannevio.android.hungkee.xml.dao.StrategyDao;

import app.trade.ui.MenuItem;
import app.trade.ui.DashboardMenu;

import java.util.ArrayList;
import java.util.Timer;

public class RefreshTimerHandler implements MessageHandler {

    @Override
    public boolean handle(Message msg, FxMobileTraderService service) {

        new RealTimePriceDao(service.app);
        service.companyProfileDao = new CompanyProfileDao(service.app);
        service.strategyDao = new StrategyDao(service.app);
        service.masterDao = new MasterDao(service.app);
        service.newsContentDao = new NewsContentDao(service.app);
        service.newsDao = new NewsDao(service.app);
        service.economicDataDao = new EconomicDataDao(service.app);
        service.contactUsDao = new ContactUsDao(service.app);
        service.otherDao = new OtherDao(service.app);
        service.hourProductDao = new HourProductDao(service.app);

        // Cancelling before replacing keeps at most one timer in service.timer running, and purge
        // drops the cancelled tasks from its queue.
        if (service.timer != null) {
            service.timer.cancel();
            service.timer.purge();
            service.timer = null;
        }

        // Only refresh the data sources that appear in the menu
        FxMobileTraderService.RefreshTask refreshTask = service.new RefreshTask(false);
        for (ArrayList<MenuItem> menuItems : DashboardMenu.pages) {
            // add is called once per matching menu item, so an action listed on several pages
            // reaches add more than once, and an action missing from every page adds nothing.
            for (MenuItem menuItem : menuItems) {
                if (menuItem.action == 49)
                    refreshTask.add(service.newsContentDao);
                if (menuItem.action == 55)
                    refreshTask.add(service.companyProfileDao);
                if (menuItem.action == 48)
                    refreshTask.add(service.economicDataDao);
                if (menuItem.action == 47)
                    refreshTask.add(service.strategyDao);
                if (menuItem.action == 50)
                    refreshTask.add(service.masterDao);
                if (menuItem.action == 56)
                    refreshTask.add(service.contactUsDao);
                if (menuItem.action == 61)
                    refreshTask.add(service.otherDao);
                if (menuItem.action == 46)
                    refreshTask.add(service.newsDao);
                if (menuItem.action == 63)
                    refreshTask.add(service.hourProductDao);
            }
        }

        service.timer = new Timer();
        // The period is reconnectIntervalSeconds times 60000 milliseconds: a value of 5 gives
        // 300000 ms, so the first refresh runs now and the rest follow every five minutes. Timer
        // rejects a period of zero or less with IllegalArgumentException.
        service.timer.schedule(refreshTask, 0, service.app.reconnectIntervalSeconds * 60 * 1000);

        return true;
    }
}
