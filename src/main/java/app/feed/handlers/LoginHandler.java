/*
 * Applies an account-update message to the one Order kept in service.app.settings, creating it on
 * first use, and then advances the login sequence through LoginProgress. handle reads the suffix-1
 * fields one by one, mostly inside per-field try blocks, so a bad or missing value falls back to a
 * default instead of aborting the update. Money fields go through the same scaleFactor branch on
 * defaultPeriod. Listeners get code 57 when the hedged flag changes and code 0 once all fields are
 * set, and the login step then runs for any message with a positive NOC.
 */
package app.feed.handlers;

import android.util.Log;

import app.login.LoginProgress;
import app.model.Order;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

public class LoginHandler extends BaseHandler {

    @Override
    public boolean isBlocking() {
        return false;
    }

    public LoginHandler(FxMobileTraderService Service) {
        super(Service);
    }

    @Override
    public void handle(RequestBuilder data) {
        // NOC is parsed without a guard, so a missing or non-numeric value throws before anything
        // changes; zero or negative skips both the account update and the login step below.
        int noc = Integer.parseInt(data.params.get("NOC"));
        if (noc <= 0) {
            return;
        }
        // Only _is1 values 1, 2 and 4 update the account; any other value still reaches the
        // LoginProgress step at the end.
        String is1 = data.getValue("_is1");
        if (is1.equals("2") || is1.equals("1") || is1.equals("4")) {
            // The Order is stored in settings before it is filled, and later messages write into
            // the same instance, so fields whose failure path assigns nothing keep their previous
            // values.
            Order o = service.app.settings.order;
            if (o == null) {
                o = new Order();
                service.app.settings.order = o;
            }
            o.accountCode = data.getValue("ac1");
            o.accountId = data.getValue("hier1");
            o.accountAlias = data.getValue("ae1");
            o.symbolCode = data.getValue("sc1");
            o.groupCode = data.getValue("gc1");
            if (data.getValue("hedged1") != null) {
                try {
                    // Only the integer 1 means hedged; a changed flag notifies with code 57 at
                    // once, while an unparseable value forces false without that notification.
                    boolean hedged = (Integer.valueOf(data.getValue("hedged1")).intValue() == 1);
                    if (hedged != o.hedged) {
                        o.hedged = hedged;
                        service.notifyClients(57, null);
                    }
                } catch (Exception ex) {
                    o.hedged = false;
                }
            }
            try {
                // Each scaled amount is divided by scaleFactor when defaultPeriod is "D" and
                // multiplied otherwise; with "D" and a scaleFactor of 100, bl1 "12345" gives
                // 123.45 before rounding, and a missing or malformed value gives 0.0.
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.balance = NumberUtils.round((Double.parseDouble(data.getValue("bl1")) / MobileTraderApplication.scaleFactor), 2, 2);
                } else {
                    o.balance = NumberUtils.round((Double.parseDouble(data.getValue("bl1")) * MobileTraderApplication.scaleFactor), 2, 2);
                }
            } catch (Exception ex) {
                o.balance = 0.0;
            }
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.equity = NumberUtils.round((Double.parseDouble(data.getValue("pe1")) / MobileTraderApplication.scaleFactor), 2, 2);
                } else {
                    o.equity = NumberUtils.round((Double.parseDouble(data.getValue("pe1")) * MobileTraderApplication.scaleFactor), 2, 2);
                }
            } catch (Exception ex) {
                o.equity = 0.0;
            }

            o.netting = NumberUtils.parse(data.getValue("net1"), 0);
            o.orderType = NumberUtils.parse(data.getValue("type1"), -1);
            o.symbolKey = data.getValue("mcu1");
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.netMargin = NumberUtils.round((Double.parseDouble(data.getValue("npm1")) / MobileTraderApplication.scaleFactor), 2, 2);
                } else {
                    o.netMargin = NumberUtils.round((Double.parseDouble(data.getValue("npm1")) * MobileTraderApplication.scaleFactor), 2, 2);
                }
            } catch (Exception ex) {
                o.netMargin = 0.0;
            }

            // Unlike its neighbours, a failure here assigns nothing, so hedgedMargin keeps what
            // the earlier update left.
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.hedgedMargin = NumberUtils.round((Double.parseDouble(data.getValue("hpm1")) / MobileTraderApplication.scaleFactor), 2, 2);
                } else {
                    o.hedgedMargin = NumberUtils.round((Double.parseDouble(data.getValue("hpm1")) * MobileTraderApplication.scaleFactor), 2, 2);
                }
            } catch (Exception ex) {
            }
            o.alertLevel = NumberUtils.parse(data.getValue("alk1"), 0);

            // These four balances are scaled like the amounts above but are not rounded.
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.prevBalance = Double.parseDouble(data.getValue("pbl1")) / MobileTraderApplication.scaleFactor;
                } else {
                    o.prevBalance = Double.parseDouble(data.getValue("pbl1")) * MobileTraderApplication.scaleFactor;
                }
            } catch (Exception ex) {
                o.prevBalance = 0.0;
            }

            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.settledBalance = Double.parseDouble(data.getValue("sbl1")) / MobileTraderApplication.scaleFactor;
                } else {
                    o.settledBalance = Double.parseDouble(data.getValue("sbl1")) * MobileTraderApplication.scaleFactor;
                }
            } catch (Exception ex) {
                o.settledBalance = 0.0;
            }
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.lastBalance = Double.parseDouble(data.getValue("lastbl1")) / MobileTraderApplication.scaleFactor;
                } else {
                    o.lastBalance = Double.parseDouble(data.getValue("lastbl1")) * MobileTraderApplication.scaleFactor;
                }
            } catch (Exception ex) {
                o.lastBalance = 0.0;
            }
            try {
                if (MobileTraderApplication.defaultPeriod.equals("D")) {
                    o.dayProfitLoss = Double.parseDouble(data.getValue("daypl1")) / MobileTraderApplication.scaleFactor;
                } else {
                    o.dayProfitLoss = Double.parseDouble(data.getValue("daypl1")) * MobileTraderApplication.scaleFactor;
                }
            } catch (Exception ex) {
                o.dayProfitLoss = 0.0;
            }

            try {
                // A missing or malformed rate becomes 1, not 0 as the balances do.
                o.exchangeRate = Double.parseDouble(data.getValue("fser1"));
            } catch (Exception ex) {
                o.exchangeRate = 1;
            }

            o.serviceReference = data.getValue("sref1");
            // Every processed update clears the lock flag and replaces the sync token.
            o.isLocked = false;
            o.syncToken = data.getValue("sync1");

            try {
                o.alertPercent = Double.parseDouble(data.getValue("famalert1"));
            } catch (Exception ex) {
                o.alertPercent = 0.0;
            }
            try {
                o.callPercent = Double.parseDouble(data.getValue("famcall1"));
            } catch (Exception ex) {
                o.callPercent = 0.0;
            }
            try {
                o.cutPercent = Double.parseDouble(data.getValue("famcut1"));
            } catch (Exception ex) {
                o.cutPercent = 0.0;
            }

            // Positive percentages are divided by 100, so famcall1 "80" becomes 0.8; zero,
            // negatives and parse failures stay as parsed or 0.0.
            if (o.alertPercent > 0.0) {
                o.alertPercent = o.alertPercent / 100.0;
            }

            if (o.callPercent > 0.0) {
                o.callPercent = o.callPercent / 100.0;
            }

            if (o.cutPercent > 0.0) {
                o.cutPercent = o.cutPercent / 100.0;
            }

            // For these two levels a parse failure falls back to 0.1 rather than 0.0.
            try {
                o.marginLevel = Double.parseDouble(data.getValue("mll1"));
            } catch (Exception ex) {
                o.marginLevel = 0.1;
            }

            try {
                o.marginLevelLimit = Double.parseDouble(data.getValue("mliu1"));
            } catch (Exception ex) {
                o.marginLevelLimit = 0.1;
            }

            try {
                // The rounded cr1 is used only when it is above zero, so "0" or a negative rate
                // yields 1; round is called twice on the same string.
                o.currencyRate = NumberUtils.round(data.getValue("cr1"), 2, 2) > 0.0 ? NumberUtils.round(data.getValue("cr1"), 2, 2) : 1;
            } catch (Exception ex) {
                o.currencyRate = 1;
            }

            try {
                // Integer.valueOf throws on null or on decimal text such as "1.5", which leaves
                // dataDelay at 0.
                o.dataDelay = Integer.valueOf(data.getValue("ddelay1"));
            } catch (Exception ex) {
                o.dataDelay = 0;
            }

            try {
                o.balanceInterest = NumberUtils.parse(data.getValue("balin1"), 0.0);
            } catch (Exception ex) {
                o.balanceInterest = 0.0;
            }

            try {
                o.adjustedBalance = NumberUtils.round(data.getValue("abalin1"), 2, 2);
            } catch (Exception ex) {
                o.adjustedBalance = 0.0;
            }

            // Without cl1 the previous creditLimit stays; this call has no try block, so any
            // exception from round leaves handle before the notification and the login step.
            if (data.getValue("cl1") != null)
                o.creditLimit = NumberUtils.round(data.getValue("cl1"), 2, 2);

            try {
                if (data.getValue("im1") != null) {
                    // Here rounding happens before scaling, the reverse of the balance fields; a
                    // missing im1 or a failure keeps the previous initialMargin.
                    double margin = NumberUtils.round(data.getValue("im1"), 2, 2);
                    if (MobileTraderApplication.defaultPeriod.equals("D")) {
                        o.initialMargin = margin / MobileTraderApplication.scaleFactor;
                    } else {
                        o.initialMargin = margin * MobileTraderApplication.scaleFactor;
                    }
                }
            } catch (Exception ex) {
            }

            try {
                // A missing leverage1 keeps the previous multiplier, while a failure during
                // rounding resets it to 1.0.
                if (data.getValue("leverage1") != null) {
                    o.multiplier = NumberUtils.round(data.getValue("leverage1"), 2, 2);
                }
            } catch (Exception ex) {
                o.multiplier = 1.0;
            }

            // Listeners are told once, after every account field has been written.
            service.notifyClients(0, null);
        }
        // The account step is marked done before checkLogonComplete is called, and the log line
        // records the LoginProgress state at that moment.
        LoginProgress.instance.accountUpdated = true;
        Log.i("LoginProgress", LoginProgress.instance.toString());
        LoginProgress.instance.checkLogonComplete(service);
    }
}
