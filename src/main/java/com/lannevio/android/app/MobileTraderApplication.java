/*
 * Holds the process-wide mutable state of a trading client: the current category, order item and
 * open-position selection, connection flags and counters, one list of server addresses per
 * service, and two countdown timers. onCreate relaxes StrictMode, queues ApplicationInitRunnable
 * at the front of the main queue, bootstraps networking and AppConfig, then publishes the static
 * appContext. Each add*Servers method runs a JSON server string through parseServerList, expands
 * semicolon-separated ip and port fields into single addresses, and appends only pairs not already
 * in its list. startTimeout and stopTimers manage one TimeoutTimer at a time, and a countdown
 * reaching zero calls back into a Refreshable.
 */
package com.lannevio.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.StrictMode;

import app.trade.ui.AppConfig;
import app.trade.ui.AppGlobals;
import app.trade.ui.ApplicationInitRunnable;
import app.trade.ui.Refreshable;
import app.model.Instrument;
import app.model.OrderMessage;
import app.model.Record;
import app.model.SymbolKey;
import app.model.Trade;
import app.model.WithdrawalHistoryRecord;
import app.trade.ui.core.net.Bootstrap;
import app.trade.ui.core.net.PendingMessage;
import app.login.AppState;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.lannevio.android.hungkee.xml.Economicdata;
import com.lannevio.android.hungkee.xml.Hourproduct;
import com.lannevio.android.hungkee.xml.Master;
import com.lannevio.android.hungkee.xml.News;
import com.lannevio.android.hungkee.xml.Newscontent;
import com.lannevio.android.hungkee.xml.Strategy;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class MobileTraderApplication extends Application
{
	public Date lastUpdateTime;
	public boolean isDirty = false;
	public boolean isVerbose = Boolean.FALSE;
	public boolean isUpdating = false;

	public String statusMessage;
	public int retryCount;
	public int failureCount;
	public Activity currentActivity;
	public boolean isActivityVisible;
	public ServerAddress activeServer;

	/**
	 * One ip/port pair, both kept as strings. The add*Servers methods build these from JSON values
	 * or from single pieces of a semicolon-split field.
	 */
	static public class ServerAddress
	{
		public String ip = null;
		public String port = null;

		public ServerAddress(String ip, String port)
		{
			this.ip = ip;
			this.port = port;
		}

		/**
		 * Two addresses are equal when both ip and port strings match. ArrayList.indexOf depends
		 * on this in the add*Servers methods to skip a pair that is already listed.
		 */
		@Override
		public boolean equals(Object object)
		{
			ServerAddress serverAddress = (ServerAddress) object;
			return this.ip.equals(serverAddress.ip) && this.port.equals(serverAddress.port);
		}
	}

	public boolean isRunning = false;
	public Date createdTime = new Date();

	public static boolean isDebugMode = false;


	/**
	 * Deduplicated pool filled by addMainServers. Each sibling list below is filled by the add
	 * method of the same name, and each starts with capacity 20 but can grow past it.
	 */
	public ArrayList<ServerAddress> mainServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> backupServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> chartServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> tradeServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> newsServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> tickServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> alertServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> reportServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> historyServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> chatServers = new ArrayList<ServerAddress>(
	        20);

	public ArrayList<ServerAddress> priceServers = new ArrayList<ServerAddress>(
	        20);



	/**
	 * Shares the AppState singleton, so instruments, orders and open positions read here are the
	 * same objects other screens see.
	 */
	public AppState settings = AppState.instance;

	public int defaultPage = -1;

	public Instrument selectedCategory = null;

	public Instrument cachedCategory = null;

	/** The default contract chosen in the settings. */
	public Instrument currentContract = null;

	public Trade selectedProduct = null;

	public Record selectedItem = null;

	public OrderMessage currentAccountInfo = null;

	public int currentIndex = -1;

	public String currentSymbolCode = null;

	public SymbolKey currentOrder = null;

	public WithdrawalHistoryRecord currentFeed = null;

	public Locale locale = null;

	public boolean isLoginPending = false;

	public boolean isConnectedFlag = false;

	public boolean isReconnecting = false;

	public boolean isAutoReconnect = false;

	public boolean isSessionActive = false;

	/** This device's public address as the echo service reported it at login. */
	public String serverHost = null;

	public boolean featureFlag = false;

	public static Context appContext;
	public int attemptCount = 0;
	public int maxAttempts = 0;
	public int pendingCount = 0;
	public int lostCount = 0;
	public int sentCount = 0;
	public int sequenceNumber = 0;
	public int ackCount = 0;
	public int statusCode = 0;
	public int timeoutCount = 0;
	public int updateCount = 0;
	public int dataVersion = 0;
	public int receivedCount = 0;
	public int quoteCount = 0;
	public int tradeCount = 0;
	public int newsCount = 0;
	public int queueSize = 0;
	public int batchSize = 0;
	public int startIndex = 0;
	public int endIndex = 0;
	public int pageCount = 0;
	public int rowCount = 0;
	public int columnCount = 0;
	public int lastPageId = -1;
	public int lastProductId = -1;
	public int lastOrderId = -1;
	public int lastNewsId = -1;
	public int lastMessageId = -1;
	public int lastAccountId = -1;
	public HashMap<String, String> settingsMap = null;

	public HashMap<String, String> symbolNameMap = null;

	public HashMap<String, String> symbolTypeMap = null;

	public HashMap<String, String> currencyMap = null;

	public ServerAddress loginServer = null;

	public ServerAddress quoteServer = null;

	public ServerAddress tradeServer = null;

	public ServerAddress chatServer = null;

	public ServerAddress newsServer = null;

	public ServerAddress dataServer = null;

	public ServerAddress backupServer = null;

	public ServerAddress streamServer = null;
	public ServerAddress alertServer = null;
	public ServerAddress reportServer = null;
	public ServerAddress historyServer = null;
	public boolean isInitialized = false;

	static public class SymbolInfo
	{
	}

	public TimeoutTimer timeoutTimer = null;
	public ExpiryTimer expiryTimer = null;

	public boolean isTradingEnabled = false;
	public int reconnectAttempts = 0;
	public int reconnectIntervalSeconds = 5;
	public int errorCount = 0;
	public int sendErrorCount = 0;
	public int receiveErrorCount = 0;
	public int pingCount = 0;
	public Newscontent newsContent = null;
	public Economicdata economicData = null;
	public News newsItem = null;

	public Master masterData = null;

	public Strategy strategyData = null;

	public Hourproduct hourProduct = null;
	/**
	 * Atomic holders, so a socket, a pending-message iterator and the connected state can be
	 * swapped between threads without locking. isConnected reads connectedFlag, not the plain
	 * isConnectedFlag field.
	 */
	public final AtomicReference<Socket> socketRef = new AtomicReference<>();
	public final AtomicReference<Iterator<PendingMessage>> pendingIterator = new AtomicReference<>();
	public final AtomicBoolean connectedFlag = new AtomicBoolean();
	/**
	 * Built during field initialisation, so every instance has its executor before onCreate runs.
	 */
	public ScheduledExecutorService priceExecutor = createPriceExecutor();
	/**
	 * 60000 ms is one minute.
	 */
	public int reconnectDelayMs = 60000;

	/**
	 * Both URLs are built once, when the class initialises, from AppGlobals.versionTag as it
	 * stands then.
	 */
	public final static String contentServletUrl = "http://media-host.example:80/" + AppGlobals.versionTag + "/ContentServlet";
	public final static String contentServerUrl = "http://media-host.example:80/" + AppGlobals.versionTag + "/";
	public static String generalInfoKey = "GENERAL_INFO";
	public static final Boolean alwaysTrue = Boolean.TRUE;
	public static String currentAccount = null;
	public static String previousAccount = null;
	public static HashMap<String, SymbolInfo> symbolInfoMap = new HashMap<String, SymbolInfo>();
	public static double scaleFactor = 1.0;
	public static String defaultPeriod = "D";
	public static String sessionToken;

	/**
	 * Thread policies apply per thread, so this lets a thread other than the main one, which
	 * onCreate already relaxes, do disk or network work without StrictMode penalties.
	 */
	public static void permitAllStrictMode()
	{
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	/**
	 * Prefers cachedCategory over the active account's instrument from settings. Only when
	 * isAutoReconnect is set is the result checked for being non-null, enabled and listed in
	 * accountTypes. If no enabled type exists, the original, possibly null or disabled, category
	 * is returned unchanged.
	 */
	public Instrument findCurrentCategory()
	{
		Instrument category = null;
		if (null != this.cachedCategory)
		{
			category = this.cachedCategory;
		}
		else
		{
			category = this.settings.getInstrument(AppGlobals.getActiveAccount(this));
		}
		if (isAutoReconnect)
		{
			if (category == null || !category.enabled || !AppState.instance.accountTypes.contains(category.code))
			{
				// Looks for an enabled account type and returns the first one found
				for (int i = 0; i < AppState.instance.accountTypes.size(); i++)
				{
					if (AppState.instance.getInstrument(AppState.instance.accountTypes.get(i)).enabled)
					{
						category = AppState.instance.getInstrument(AppState.instance.accountTypes.get(i));
						break;
					}
				}
			}
		}
		return category;
	}

	/**
	 * The index must be valid for settings.orderList, or get throws. A null item or null productId
	 * gives -1, which selectProduct turns into a null selection. A non-numeric productId makes
	 * parseInt throw NumberFormatException.
	 */
	public void selectItemAt(int index)
	{
		this.selectedItem = settings.orderList.get(index);
		int productId = -1;
		if (this.selectedItem != null)
		{
			String productIdString = this.selectedItem.productId;
			if (productIdString != null)
				productId = Integer.parseInt(productIdString);
		}
		// Example: an item whose productId is "42" leads to settings.openPositions.get(42).
		this.selectProduct(productId);
	}

	public void selectCategory(String categoryCode)
	{
		// A code that is missing from instruments also gives null, because Map.get returns null
		// for absent keys.
		this.selectedCategory = (categoryCode == null) ? null : this.settings.instruments.get(categoryCode);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Lets the main thread do disk and network work during startup and after it without
		// StrictMode penalties.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// postAtFrontOfQueue runs the runnable on this thread's looper after onCreate returns,
		// ahead of messages already queued. The two calls below therefore run first and
		// synchronously.
		new Handler().postAtFrontOfQueue(new ApplicationInitRunnable());
		Bootstrap.initialize();
		AppConfig.setup(this);
		// Set last, so code reached from Bootstrap.initialize or AppConfig.setup that reads the
		// static appContext still sees its earlier value, null on a fresh process.
		appContext = this;
	}

	public void selectProduct(int productId)
	{
		// Integer.valueOf boxes the id so the lookup matches the map's Integer keys. An id absent
		// from openPositions also yields null.
		this.selectedProduct = (productId == -1) ? null : this.settings.openPositions.get(Integer.valueOf(productId));
	}

	/**
	 * Expects an object with a "server_conn" array of {"ip","port"} objects. Any JSONException is
	 * printed and the addresses parsed before the failure are returned, so bad input gives a
	 * partial or empty list instead of an exception.
	 */
	public final ArrayList<ServerAddress> parseServerList(String serverString)
	{
		ArrayList<ServerAddress> addresses = new ArrayList<ServerAddress>(20);
		try
		{
			JSONObject jsonRoot = new JSONObject(serverString);
			JSONArray server_conns = jsonRoot.getJSONArray("server_conn");
			for (int i = 0; i < server_conns.length(); i++)
			{
				JSONObject jsonObject = server_conns.getJSONObject(i);
				addresses.add(new ServerAddress(jsonObject.getString("ip"), jsonObject.getString("port")));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return addresses;
	}

	/**
	 * Does nothing while a TimeoutTimer reference is held, so a second call keeps the first
	 * duration and callback. stopTimers clears the reference so a new timer can start.
	 */
	public void startTimeout(long duration, Refreshable callback)
	{
		if (null == this.timeoutTimer)
		{
			this.timeoutTimer = new TimeoutTimer(duration, callback);
			this.timeoutTimer.start();
		}
	}

	/**
	 * Counts down in one-second steps on its own thread and calls the callback once when
	 * remainingMillis hits exactly zero. For example, 3000 goes 2000, 1000, 0, and refresh runs
	 * after the third sleep, about three seconds in.
	 */
	public class TimeoutTimer extends Thread
	{
		public boolean stopRequested = false;
		public long remainingMillis = 10000;
		public Refreshable callback = null;

		public TimeoutTimer(long millis, Refreshable callback)
		{
			this.callback = callback;
			remainingMillis = millis;
		}


		@Override
		public void run()
		{
			while (stopRequested == false)
			{
				// Decremented before sleeping, so the zero check below sees the value for the
				// second that just ended.
				remainingMillis -= 1000;
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				if (remainingMillis == 0)
				{
					// Runs on the timer thread, not the main thread.
					this.callback.refresh();
					stopRequested = true;
				}
			}
		}
	}

	/**
	 * Same countdown as TimeoutTimer, but marks the shared settings as expired before the
	 * callback, so the callback can already read that flag.
	 */
	public class ExpiryTimer extends Thread
	{
		public boolean stopRequested = false;
		public long remainingMillis = 10000;
		public Refreshable callback = null;

		public ExpiryTimer(long millis, Refreshable callback)
		{
			this.callback = callback;
			remainingMillis = millis;
		}

		@Override
		public void run()
		{
			while (stopRequested == false)
			{
				remainingMillis -= 1000;
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				if (remainingMillis == 0)
				{
					settings.expired = true;
					this.callback.refresh();
					stopRequested = true;
				}
			}
		}
	}


	/**
	 * A null country gives a language-only locale. This changes the context's current
	 * Configuration in place and does not store the locale in this.locale, so
	 * onConfigurationChanged will not reapply it.
	 */
	public void setAppLocale(Context context, String language, String country)
	{
		Locale locale = null;
		if (country == null)
		{
			locale = new Locale(language);
		}
		else
		{
			locale = new Locale(language, country);
		}
		Locale.setDefault(locale);
		Configuration config = context.getResources().getConfiguration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/**
	 * Builds a fresh Configuration with only the locale set and remembers the locale, so
	 * onConfigurationChanged can apply it again after the system pushes a new configuration.
	 */
	public void applyLocale(Locale locale)
	{
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		this.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Only a locale set through applyLocale is restored here. Before any such call, this.locale is
	 * null and nothing is done.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (this.locale != null)
		{
			applyLocale(this.locale);
		}
	}

	/**
	 * Reads the stored page from the private "PREF_SETTING" preferences, or 4 when none was saved,
	 * and caches it in defaultPage as well as returning it.
	 */
	public int getDefaultPage()
	{
		SharedPreferences prefs = this.getSharedPreferences("PREF_SETTING", MODE_PRIVATE);
		defaultPage = prefs.getInt("DEFAULT_PAGE", 4);

		return defaultPage;

	}
	/**
	 * Example: an entry with ip "a;b;c" and port "1;2" adds (a,1), (b,2) and (c,15000), because
	 * ips without a matching port get 15000. Pairs equal to one already in mainServers are
	 * skipped, so repeated calls only add new addresses.
	 */
	public void addMainServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		// The list allocated above is replaced at once by the parsed result.
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.mainServers.indexOf(address) < 0)
					this.mainServers.add(address);
			}
		}
	}

	/**
	 * Uses only the login server's ip with port 8888. If loginServer is still null, the
	 * NullPointerException is caught and an empty string is returned.
	 */
	public String getForgotPasswordUrl()
	{
		try
		{
			return "http://" + loginServer.ip + ":8888/mobile_service/forgot?";
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * Same host and port as the forgot-password URL, with the account path. It likewise returns an
	 * empty string when loginServer is unset.
	 */
	public String getAccountUrl()
	{
		try
		{
			return "http://" + loginServer.ip + ":8888/mobile_service/account?";
		}
		catch (Exception ex)
		{
			return "";
		}
	}


	/**
	 * Same expansion and de-duplication as addMainServers, into backupServers.
	 */
	public void addBackupServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.backupServers.indexOf(address) < 0)
					this.backupServers.add(address);
			}
		}
	}

	/**
	 * A single thread runs price tasks one at a time. Guava's name format numbers the threads from
	 * 0.
	 */
	public ScheduledExecutorService createPriceExecutor()
	{
		return Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setNameFormat("sad-priceagent-thread-%d").build());
	}

	/**
	 * Fills priceServers with the same semicolon expansion, 15000 fallback port and duplicate
	 * skipping as addMainServers.
	 */
	public void addPriceServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.priceServers.indexOf(address) < 0)
					this.priceServers.add(address);
			}
		}
	}

	/**
	 * Same parsing into chartServers. Entries already present compare equal by ip and port and are
	 * not re-added.
	 */
	public void addChartServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.chartServers.indexOf(address) < 0)
					this.chartServers.add(address);
			}
		}
	}

	/**
	 * Reads the atomic flag, so any thread sees the latest value set through connectedFlag.
	 */
	public boolean isConnected()
	{
		return connectedFlag.get();
	}

	/**
	 * Same expansion into tradeServers. Index i of the ip field pairs with index i of the port
	 * field.
	 */
	public void addTradeServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.tradeServers.indexOf(address) < 0)
					this.tradeServers.add(address);
			}
		}
	}


	/**
	 * Only sets each timer's stop flag and drops the reference. A thread still inside its
	 * one-second sleep finishes that sleep before its loop ends.
	 */
	public void stopTimers()
	{
		if (null != this.timeoutTimer)
		{
			this.timeoutTimer.stopRequested = true;
			this.timeoutTimer = null;
		}
		if (null != this.expiryTimer)
		{
			this.expiryTimer.stopRequested = true;
			this.expiryTimer = null;
		}
	}


	/**
	 * Same expansion and duplicate skipping, into newsServers.
	 */
	public void addNewsServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.newsServers.indexOf(address) < 0)
					this.newsServers.add(address);
			}
		}
	}

	/**
	 * Same expansion and duplicate skipping, into tickServers.
	 */
	public void addTickServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.tickServers.indexOf(address) < 0)
					this.tickServers.add(address);
			}
		}
	}

	/**
	 * Same expansion and duplicate skipping, into alertServers.
	 */
	public void addAlertServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.alertServers.indexOf(address) < 0)
					this.alertServers.add(address);
			}
		}
	}

	/**
	 * Same expansion and duplicate skipping, into reportServers.
	 */
	public void addReportServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.reportServers.indexOf(address) < 0)
					this.reportServers.add(address);
			}
		}
	}

	/**
	 * Same expansion and duplicate skipping, into historyServers.
	 */
	public void addHistoryServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.historyServers.indexOf(address) < 0)
					this.historyServers.add(address);
			}
		}
	}

	/**
	 * Same expansion and duplicate skipping, into chatServers. Malformed JSON adds whatever
	 * parseServerList returned before it failed.
	 */
	public void addChatServers(String serverString)
	{
		ArrayList<ServerAddress> servers = new ArrayList<ServerAddress>(20);
		servers = parseServerList(serverString);
		for (int i = 0; i < servers.size(); i++)
		{
			String[] serverIps = servers.get(i).ip.split(";");
			String[] serverPorts = servers.get(i).port.split(";");
			for (int index = 0; index < serverIps.length; index++)
			{
				String port = (serverPorts.length > index) ? serverPorts[index] : "15000";
				ServerAddress address = new ServerAddress(serverIps[index], port);
				if (this.chatServers.indexOf(address) < 0)
					this.chatServers.add(address);
			}
		}
	}
}
