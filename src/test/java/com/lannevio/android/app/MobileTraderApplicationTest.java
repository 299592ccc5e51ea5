/*
 * Checks the application's trading-server settings: what is loaded at start, and how server_conn
 * text is parsed by addMainServers and parseServerList. The tests share the Robolectric
 * application, so the test that adds servers first clears mainServers to start from an empty list.
 */
package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trading server list: res/raw/servers.json at start, and the server_conn lists it reads. */
@RunWith(RobolectricTestRunner.class)
public class MobileTraderApplicationTest {

    @Test
    public void startLoadsTheServerSetting() {
        MobileTraderApplication app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
        // At start the login server comes from the bundled settings, and the quote server equals
        // it.
        assertEquals("127.0.0.1", app.loginServer.ip);
        assertEquals("15000", app.loginServer.port);
        assertEquals(app.loginServer, app.quoteServer);
        assertEquals(1, app.mainServers.size());
        assertEquals(1, app.backupServers.size());
    }

    @Test
    public void serverListsSplitAddressesAndSkipDuplicates() {
        MobileTraderApplication app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
        app.mainServers.clear();
        String servers = "{\"server_conn\":[{\"ip\":\"127.0.0.2;127.0.0.3\",\"port\":\"16000\"},"
                + "{\"ip\":\"127.0.0.2\",\"port\":\"16000\"}]}";
        // The first entry holds two addresses split by ';'. The second entry repeats the first
        // address and port, so it is skipped, which leaves two servers.
        app.addMainServers(servers);
        assertEquals(2, app.mainServers.size());
        // Insertion order is kept: the split addresses come first, in the order written.
        assertEquals(new MobileTraderApplication.ServerAddress("127.0.0.2", "16000"), app.mainServers.get(0));
        // a second address without its own port takes the default port
        assertEquals(new MobileTraderApplication.ServerAddress("127.0.0.3", "15000"), app.mainServers.get(1));
    }

    @Test
    public void aBrokenServerListGivesNoServers() {
        MobileTraderApplication app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
        // JSON without server_conn and text that is not JSON both give an empty list, and neither
        // throws.
        ArrayList<MobileTraderApplication.ServerAddress> none = app.parseServerList("{\"server\":[]}");
        assertTrue(none.isEmpty());
        assertTrue(app.parseServerList("not json").isEmpty());
    }
}
