/*
 * Opens a new session. A server is chosen from the message's product type and connection index,
 * the shared worker thread is made sure to be running, and any existing ServerConnection is
 * replaced with one to that server. A login request is then sent with credentials, client
 * properties, the public address from an echo service and the wlan0 hardware address. DEMO uses
 * the main server list and enables trading; any other type uses the backup list and disables it.
 * On a failure while connecting or building the request, clients get notifications 21 and 0 and
 * the method returns false.
 */
package app.service.handler;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;

import app.chart.GeometryUtil;
import app.service.ServerConnection;
import app.trade.ui.AppConfig;
import app.trade.ui.AppGlobals;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import com.lannevio.android.app.LoginActivity;
import com.lannevio.android.app.service.FxMobileTraderService;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class LoginHandler implements MessageHandler {
    @Override
    public boolean handle(Message item, FxMobileTraderService service) {
        String otp;
        String ip;
        int port;
        String rpgp;
        String appVersion = "5.2.8";
        Bundle bundle = item.getData();
        // Any ptype other than "DEMO", including null, takes the live branch.
        String ptype = bundle.getString("ptype");
        // The login id sent and stored always carries the AppGlobals.statusText prefix.
        String loginId = AppGlobals.statusText + bundle.getString("login_id");
        // getInt gives 0 when connidx is absent, so a missing index picks the first listed server,
        // not the default. Only -1 or an index past the list's end falls back.
        int connidx = bundle.getInt("connidx");
        service.app.settings.loginId = loginId;
        // Pick the server from the list by index, or fall back to the default one
        if ("DEMO".equals(ptype)) {
            if (connidx == -1 || connidx >= service.app.mainServers.size()) {
                ip = service.app.loginServer.ip;
                port = NumberUtils.parseInt(service.app.loginServer.port, 15000);
            } else {
                ip = service.app.mainServers.get(connidx).ip;
                port = NumberUtils.parseInt(service.app.mainServers.get(connidx).port, 15000);
            }
            // LogoutHandler reads this flag to decide which server index to advance.
            service.app.isTradingEnabled = true;
            rpgp = AppConfig.demoGroup;
        } else {
            if (connidx == -1 || connidx >= service.app.backupServers.size()) {
                ip = service.app.quoteServer.ip;
                port = NumberUtils.parseInt(service.app.quoteServer.port, 15000);
            } else {
                ip = service.app.backupServers.get(connidx).ip;
                port = NumberUtils.parseInt(service.app.backupServers.get(connidx).port, 15000);
            }
            service.app.isTradingEnabled = false;
            rpgp = AppConfig.liveGroup;
        }
        // The lookup only adds a numeric address to serverip. A failed lookup is printed, and the
        // login continues with the bare host.
        InetAddress _wanIP = null;
        String server = ip;
        try {
            _wanIP = InetAddress.getByName(server);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        InetAddress wanIP = _wanIP;

        String password = bundle.getString("password");
        otp = bundle.getString("otp");
        // The password is stored in settings before connecting, so it stays there even if the
        // connect below fails.
        service.app.settings.password = password;
        try {
            // Cleared here so that a later LogoutHandler call, which acts only while loggedOut is
            // false, will take effect.
            service.loggedOut = false;
            // The worker thread is static and shared. A new one is made only when none exists or
            // the previous one has ended, and each new connection is given that same thread.
            if (FxMobileTraderService.workerThread == null || !FxMobileTraderService.workerThread.isAlive()) {
                FxMobileTraderService.workerThread = service.new WorkerThread();
                FxMobileTraderService.workerThread.start();
            }

            // The old connection's callback is detached before it is closed and replaced.
            if (service.connection != null) {
                service.connection.callback = null;
                service.connection.close();
            }


            // The new connection is stored on the service before the send, because the send below
            // goes through service.connection.
            ServerConnection connection = new ServerConnection(server, port, FxMobileTraderService.workerThread, service);
            service.connection = connection;
            RequestBuilder request = RequestBuilder.create(1, 1);
            // System properties are best effort: any exception here is swallowed, and the login
            // goes on without the rest.
            try {
                request.put("java.version", System.getProperty("java.version"));
                request.put("os.arch", System.getProperty("os.arch"));
                request.put("os.name", System.getProperty("os.name"));
                request.put("os.version", System.getProperty("os.version"));
                request.put("user.dir", System.getProperty("user.dir"));
                request.put("user.home", System.getProperty("user.home"));
            } catch (Exception e) {
            }
            request.put("appver", appVersion);
            // The prefixed login id is sent as both the id and the name.
            request.put("myid", loginId);
            request.put("myname", loginId);
            request.put("passwd", password);
            request.put("role", "2");
            request.put("login_type", "1");
            if (wanIP != null) {
                request.put("serverip", server + "/" + wanIP.getHostAddress());
            } else {
                request.put("serverip", server);
            }
            request.put("rpgp", rpgp);
            request.put("ptype", "a");
            if (AppGlobals.serverTag != null) {
                request.put("trade_curr", AppGlobals.serverTag);
            }
            // Ask an echo service for the public address unless the server is local
            if (!(server == null || server.startsWith("127.0.0") || server.startsWith("192.168"))) {

                // Only MalformedURLException is caught here. Any other exception from the echo
                // fetch reaches the outer catch and aborts the login.
                try {
                    String ip2;
                    if (AppConfig.useSecureEcho) {
                        ip2 = GeometryUtil.fetchText("https://echo.example:19000/echoip.php");
                    } else {
                        ip2 = GeometryUtil.readUrl(new URL("http://echo-plain.example:17000"));
                    }
                    // A fetched address is both sent as selfip and kept as the application's
                    // serverHost.
                    if (ip2 != null) {
                        request.put("selfip", ip2);
                        service.app.serverHost = ip2;
                    }
                } catch (MalformedURLException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                WifiManager wifiManager = (WifiManager) service.getSystemService("wifi");

                // Each call rescans the network interfaces, and the same result fills all three
                // fields.
                request.put("network.mac", getWlanMacAddress());
                request.put("identifier", getWlanMacAddress());
                request.put("macaddr", getWlanMacAddress());

            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // This compares rpgp, the group name from AppConfig, not ptype. So ic_ok is forced to
            // 1 only when that group is literally "DEMO"; otherwise it mirrors
            // LoginActivity.icConfirmed.
            if ("DEMO".equals(rpgp)) {
                request.put("ic_ok", "1");
            } else {
                request.put("ic_ok", LoginActivity.icConfirmed ? "1" : "0");
            }
            if (otp != null) {
                request.put("otp", otp);
            }
            request.put("bymanual", "1");
            // The flag is the inverse of useSeparatePriceConnection: 0 when the separate price
            // connection is configured, and 1 otherwise.
            request.put("enable_price_listen", AppConfig.useSeparatePriceConnection ? "0" : "1");
            service.connection.sender.send(request.build(true));
            // disconnected is cleared only after the request has been handed to the sender.
            service.disconnected = false;
            return true;
        } catch (Exception ex) {
            // On failure, verbose mode is turned off and clients get code 21 and then code 0, in
            // that order.
            service.app.isVerbose = false;
            service.notifyClients(21, null);
            service.notifyClients(0, null);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the hardware address of the interface named wlan0, matched without regard to case,
     * as colon-separated uppercase hex pairs; bytes 0x0A, 0x1B give "0A:1B". It returns "" when no
     * such interface exists, its address is null, or enumeration throws.
     */
    public String getWlanMacAddress() {

        String result = "";

        try {
            List<NetworkInterface> interfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaceList) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A null address returns at once, without checking the other interfaces.
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a Byte argument, %02X prints the unsigned value, so -1 becomes "FF".
                        // The trailing colon is removed below.
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }
}
