/*
 * Keeps the build's settings in static fields that other classes read directly. setup first points
 * NumberUtils at the application, then loads the chart servers and the trading server list from
 * raw resources. From those lists it picks the login and quote servers.
 */
package app.trade.ui;

import android.app.AlertDialog;

import app.chart.GeometryUtil;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.io.IOException;

/**
 * The build's settings: the trading servers (res/raw/servers.json), the chart servers
 * (res/raw/chart_servers.json, history port; the tick port is the next), the login groups, the layout
 * flag, the dialog theme and the optional features.
 */
public class AppConfig {
    /** Login group sent as rpgp for demo and for live accounts. */
    public static String demoGroup = "DEMO";
    public static String liveGroup = "LIVE";
    /** Distribution channel shown in the about box; none set. */
    public static String channel = null;
    public static boolean useSecureEcho = false;
    public static boolean useSeparatePriceConnection = false;
    /** The "_new" layouts of the screens. */
    public static boolean useNewLayout = true;
    public static boolean liquidationAllowed = true;
    public static boolean extendedOrderFields = false;
    /** The theme of every alert dialog. */
    public static int dialogTheme = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;

    /**
     * Loads the server list into the application: every entry is a demo (main) and a live
     * (backup) server; the first is the default login and quote server.
     */
    public static void setup(MobileTraderApplication app) {
        // Set first, so NumberUtils has its context even when a resource read below fails.
        NumberUtils.context = app;
        try {
            // A failure to read the chart servers is only printed, and setup goes on to the
            // trading servers.
            app.addChartServers(GeometryUtil.readAll(app.getResources().openRawResource(R.raw.chart_servers)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String servers;
        try {
            servers = GeometryUtil.readAll(app.getResources().openRawResource(R.raw.servers));
        } catch (IOException e) {
            e.printStackTrace();
            // Without the server list, setup returns early and leaves loginServer and quoteServer
            // untouched.
            return;
        }
        // The same JSON text fills both lists, so entry 0 of each comes from the same server
        // entry.
        app.addMainServers(servers);
        app.addBackupServers(servers);
        // Both size checks keep get(0) off an empty list; an empty list leaves its server field
        // unchanged.
        if (app.mainServers.size() > 0) {
            app.loginServer = app.mainServers.get(0);
        }
        if (app.backupServers.size() > 0) {
            app.quoteServer = app.backupServers.get(0);
        }
    }
}
