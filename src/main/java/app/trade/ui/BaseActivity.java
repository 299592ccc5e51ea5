/*
 * The hooks run in a fixed order. onCreate applies a saved language, calls initLayout, wraps the
 * layout in bars, sets the title, binds listeners and only then binds the service. The first
 * refresh comes from whichever happens second, onResume or onServiceConnected, because refresh
 * needs sendMessenger. loggedIn is copied from app.isAutoReconnect on each resume and on each
 * service message. That value decides whether a screen that requires login is sent back to the
 * launcher Activity.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.AppState;
import app.model.Instrument;
import app.util.MessageSender;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.OrderActivity;
import com.lannevio.android.app.service.FxMobileTraderService;
import com.lannevio.android.zyj.R;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Locale;

/**
 * Base of every screen. It binds FxMobileTraderService and registers its reply Messenger there,
 * opens pages by page id, puts the title bar and the menu bar around the screen's layout, holds
 * the preferences and the shared progress dialog, and hands the service's messages to
 * handleMessage. A screen fills the hooks: initLayout, bindListeners, refreshData, getPageId.
 */
public abstract class BaseActivity extends Activity {

	/** The service's codes for registering a screen, dropping it and logging in. */
	public static final int MSG_REGISTER_CLIENT = 100, MSG_UNREGISTER_CLIENT = 101, MSG_LOGIN = 102;

	/** Page id to Activity class, from the getPageId of each Activity the manifest declares. */
	static SparseArray<Class<?>> pageTable;

	/**
	 * Static, so all screens share one dialog reference.
	 */
	public static ProgressDialog progressDialog;

	public MobileTraderApplication app;
	public AppState settings;
	public Resources resources;
	public Context context;
	public LayoutInflater inflater;
	public SharedPreferences preferences;
	public boolean loggedIn;

	/** The service's Messenger, and the one it answers to. */
	public Messenger sendMessenger;
	/**
	 * The Handler runs on the main looper, so onServiceMessage and the hooks it calls always run
	 * on the UI thread.
	 */
	public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onServiceMessage(msg);
		}
	});

	public boolean firstTabOpen, secondTabOpen, thirdTabOpen, fourthTabOpen, fifthTabOpen;
	public Button firstTabButton, secondTabButton, thirdTabButton, fourthTabButton;
	public LinearLayout tabPanel;

	public final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			sendMessenger = new Messenger(service);
			Bundle data = new Bundle();
			data.putBoolean("islogin", isLoginScreen());
			// After registering, the screen in front refreshes here; this covers an onResume that
			// ran before the bind finished and so skipped refresh.
			MessageSender.send(sendMessenger, replyMessenger, MSG_REGISTER_CLIENT, data);
			// the lists hand this Messenger to their rows: the screen shows its data once it is here
			if (app.currentActivity == BaseActivity.this && !(requiresLogin() && !loggedIn))
				refresh();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With sendMessenger null, onResume skips refresh and onDestroy skips the unregister
			// message.
			sendMessenger = null;
		}
	};

	// ---- hooks ---------------------------------------------------------------------------

	/** Sets the content view and finds the views. */
	public void initLayout() {
	}

	public void bindListeners() {
	}

	/** Shows the current data; runs on resume and on each update of the service. */
	public void refreshData() {
	}

	/** Content screens: puts the data they show into their views, before refreshData. */
	public void updateContent() {
	}

	/** False while the screen's data has not arrived: its loading view shows instead. */
	public boolean hasData() {
		// The default true shows the data at once and hides any loading view.
		return true;
	}

	/** The service sent this screen's page code: its data changed. */
	public void onDataChanged() {
	}

	public void releaseResources() {
	}

	/** Each message of the service, after the base has acted on it. */
	public void handleMessage(Message msg) {
	}

	/** The page id that opens this screen; -1 for none. */
	public int getPageId() {
		// findPage leaves out ids below 0, so a screen that keeps -1 can never be opened by page
		// id.
		return -1;
	}

	/** The code of the service's updates of this screen's data, and of its menu item. */
	public int getPageCode() {
		return getPageId();
	}

	public int getLoadingViewId() {
		// refresh looks for a view only when the id is above 0, so 0 also means no loading view.
		return -1;
	}

	/** {title view id, title string id}, or null. */
	public int[] getTitleInfo() {
		// Used once in onCreate, and only when title[0] names a view in the layout.
		return null;
	}

	public boolean hasTitleBar() {
		return false;
	}

	public boolean hasBackButton() {
		return false;
	}

	public boolean hasHomeButton() {
		return false;
	}

	public boolean hasRefreshButton() {
		return false;
	}

	/** The menu bar: one tab per menu page, showing that page's items. */
	public boolean isMenuEnabled() {
		return false;
	}

	/** Without a login the screen goes back to the login screen. */
	public boolean requiresLogin() {
		return false;
	}

	// Set by some screens; no bar of this base reads them.
	public boolean hasMenuButton() {
		return false;
	}

	public boolean hasClockView() {
		return false;
	}

	public boolean hasQuoteBar() {
		return false;
	}

	public boolean hasCloseButton() {
		return false;
	}

	public boolean isTitled() {
		return false;
	}

	public boolean isSwipeEnabled() {
		return false;
	}

	public boolean isSearchEnabled() {
		return false;
	}

	public boolean isLoadingEnabled() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isSortable() {
		return false;
	}

	public boolean isFilterEnabled() {
		return false;
	}

	public boolean isRetryEnabled() {
		return false;
	}

	/** The login screen registers with "islogin", so the service does not send it back there. */
	public boolean isLoginScreen() {
		return false;
	}

	// ---- life cycle ----------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MobileTraderApplication) getApplication();
		settings = app.settings;
		resources = getResources();
		context = this;
		inflater = getLayoutInflater();
		preferences = getSharedPreferences("PREF_SETTING", MODE_PRIVATE);
		// The saved language is applied only while app.locale is still null, and before
		// initLayout, so it takes effect before any view is inflated.
		if (app.locale == null && getSavedLanguageName() != null)
			changeLanguage(getSavedLanguageName());
		initLayout();
		// addBars moves the view that initLayout set; it must come after it, because before
		// initLayout the content root has no child and addBars does nothing.
		addBars();
		int[] title = getTitleInfo();
		// Runs after addBars, so a tvTitle view that addBars created is found when title[0] names
		// it.
		if (title != null && findViewById(title[0]) != null)
			((TextView) findViewById(title[0])).setText(title[1]);
		bindListeners();
		// Binding is asynchronous: sendMessenger stays null until onServiceConnected runs.
		bindService(new Intent(this, FxMobileTraderService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set first, so the currentActivity checks in onServiceConnected and onServiceMessage
		// match this screen from now on.
		app.currentActivity = this;
		app.isActivityVisible = true;
		loggedIn = app.isAutoReconnect;
		// returnToLogin also finishes this screen, so no refresh runs for it.
		if (requiresLogin() && !loggedIn)
			returnToLogin();
		else if (sendMessenger != null)
			refresh();
	}

	@Override
	public void onPause() {
		app.isActivityVisible = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		releaseResources();
		if (sendMessenger != null)
			MessageSender.send(sendMessenger, replyMessenger, MSG_UNREGISTER_CLIENT, null);
		unbindService(connection);
		super.onDestroy();
	}

	/**
	 * 2 (the session changed) and 31 (logged out) send a screen back to the login screen once no
	 * login is left; 44 closes it; an update (0 or its page code) refreshes the screen shown.
	 */
	public void onServiceMessage(Message msg) {
		loggedIn = app.isAutoReconnect;
		// The login screen itself is never sent back, and a screen stays open while a login
		// remains.
		if ((msg.what == 2 || msg.what == 31) && !loggedIn && !isLoginScreen()) {
			returnToLogin();
			return;
		}
		if (msg.what == 44) {
			finish();
			return;
		}
		// The service selected what to trade: 7 a contract and side, 10 a position's new limit or
		// stop (commands to the screen in front), 8 a position to close, 11 an order to edit (to
		// every screen): the screen in front opens the order ticket on it.
		if ((msg.what == 7 || msg.what == 8 || msg.what == 10 || msg.what == 11) && app.currentActivity == this) {
			// The extra carries which of the four codes it was; the early return keeps
			// handleMessage from seeing it.
			startActivity(new Intent(this, OrderActivity.class).putExtra("what", msg.what));
			return;
		}
		// Example: a message whose what equals the page code first calls onDataChanged; the screen
		// in front then refreshes, and every screen then gets handleMessage. A what of 0 only
		// refreshes the screen in front.
		if (msg.what == getPageCode())
			onDataChanged();
		if ((msg.what == 0 || msg.what == getPageCode()) && app.currentActivity == this)
			refresh();
		handleMessage(msg);
	}

	/** Shows the loading view until the data is there, then the data. */
	public void refresh() {
		boolean ready = hasData();
		// hasData is read first, so a screen without data shows its loading view and skips both
		// content hooks.
		View loading = getLoadingViewId() > 0 ? findViewById(getLoadingViewId()) : null;
		if (loading != null)
			loading.setVisibility(ready ? View.GONE : View.VISIBLE);
		if (ready) {
			updateContent();
			refreshData();
		}
	}

	// ---- navigation by page id -----------------------------------------------------------

	public static Class<?> findPage(Context context, int pageId) {
		// Built once on first use and then kept for the process. The build has no lock, so two
		// threads may both build it; both tables are the same and the last one is kept.
		if (pageTable == null) {
			SparseArray<Class<?>> table = new SparseArray<Class<?>>();
			try {
				for (ActivityInfo activity : context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
					try {
						Class<?> type = Class.forName(activity.name);
						// Abstract classes are skipped because newInstance cannot create them.
						if (BaseActivity.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
							// Each page class is created with newInstance, which does not run
							// onCreate, just to read its id. getPageId must therefore not depend
							// on state that onCreate sets.
							int id = ((BaseActivity) type.newInstance()).getPageId();
							// With duplicate ids, SparseArray.put keeps the Activity that comes
							// later in the manifest.
							if (id >= 0)
								table.put(id, type);
						}
					} catch (Throwable notInThisBuild) {
						// an Activity of the manifest whose class is not built opens no page
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// pageTable is still null after this throw, so the next call tries the build
				// again.
				throw new IllegalStateException(e);
			}
			pageTable = table;
		}
		return pageTable.get(pageId);
	}

	/** Starts the page's Activity, over the same one if it is open already; false for no page. */
	public static boolean startPage(Context context, int pageId, Bundle extras) {
		Class<?> page = findPage(context, pageId);
		if (page == null)
			return false;
		// If the page is already in the task, CLEAR_TOP finishes the screens above it and
		// SINGLE_TOP hands the Intent to the open instance instead of creating a new one.
		Intent intent = new Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A context that is not an Activity has no task of its own, so NEW_TASK is needed to start
		// one from it.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
		return true;
	}

	/** Tells the service (which selects the page's data) and opens the page, if it is one. */
	public void openPage(int pageId, Bundle extras) {
		// The service gets pageId as the message code even when no Activity has that id and
		// nothing opens.
		MessageSender.send(sendMessenger, replyMessenger, pageId, extras);
		startPage(this, pageId, extras);
	}

	public void openPage(int pageId) {
		openPage(pageId, null);
	}

	public void showPage(int pageId, Bundle extras) {
		openPage(pageId, extras);
	}

	/**
	 * performAction, navigateTo and showPage all go through openPage, so each of them also tells
	 * the service.
	 */
	public void performAction(int code) {
		openPage(code);
	}

	public void navigateTo(int pageId) {
		openPage(pageId);
	}

	public void sendAction(int code) {
		MessageSender.send(sendMessenger, replyMessenger, code, null);
	}

	public void exitWithCode(int code) {
		// The code is sent before finishing, while sendMessenger is still bound.
		sendAction(code);
		finish();
	}

	public void handleNewLayoutClick() {
		// Goes through openPage with page id 4, so the service is told as well.
		navigateTo(4);
	}

	public void returnToLogin() {
		Intent login = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// The launcher Activity serves as the login screen; CLEAR_TOP finishes every screen above
		// it in the task.
		login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(login);
		finish();
	}

	// ---- preferences ---------------------------------------------------------------------

	/** The languages the settings offer, by the names they show. */
	static final String[] languageNames = {"English", "繁體", "简体"};
	static final Locale[] languageLocales = {Locale.ENGLISH, Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE};

	public String getDefaultLot() {
		return preferences.getString("DEFAULT_LOT", "1");
	}

	public String getLotSize() {
		return getDefaultLot();
	}

	public boolean isOneClickTradeEnabled() {
		return preferences.getBoolean("ONE_CLICK_TRADE_ENABLE", false);
	}

	/**
	 * One-click trading: a price tap on the quote list confirms and sends the order there
	 * (PriceListAdapter.confirmTrades); without it the tap opens the order ticket.
	 */
	public boolean isConfirmTrades() {
		return isOneClickTradeEnabled();
	}

	/** Milliseconds, -1 for no timeout. */
	public long getTimeout() {
		return preferences.getLong("TIMEOUT", -1);
	}

	public Instrument getDefaultContract() {
		return settings.getInstrument(preferences.getString("DEFAULT_CONTRACT", null));
	}

	/** The quote list's order of contracts, "A|B|C|". */
	public void saveOrder(String contracts) {
		// commit writes synchronously on the calling thread.
		preferences.edit().putString("CONTRACT_ORDER", contracts).commit();
	}

	/** The language set in the settings, else the device's as one of the settings' languages. */
	public Locale getAppLocale() {
		// Example: a device set to zh_CN gives "简体", index 2, so SIMPLIFIED_CHINESE. The default
		// name is always one of languageNames, so indexOf never returns -1 here.
		return app.locale != null ? app.locale : languageLocales[Arrays.asList(languageNames).indexOf(getDefaultLanguageName())];
	}

	public String getSavedLanguageName() {
		return preferences.getString("LANGUAGE", null);
	}

	public String getDefaultLanguageName() {
		Locale locale = Locale.getDefault();
		// Any non-Chinese language maps to English. Chinese with country CN maps to simplified;
		// any other Chinese country, or none, maps to traditional.
		if (!locale.getLanguage().equals(Locale.CHINESE.getLanguage()))
			return languageNames[0];
		return locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? languageNames[2] : languageNames[1];
	}

	public void changeLanguage(String name) {
		// An unknown name gives -1, which Math.max turns into 0, so English is both saved and
		// applied.
		int index = Math.max(0, Arrays.asList(languageNames).indexOf(name));
		preferences.edit().putString("LANGUAGE", languageNames[index]).commit();
		app.applyLocale(languageLocales[index]);
	}

	// ---- title and menu bars -------------------------------------------------------------

	/** Puts the title bar above and the menu bar below the layout that initLayout set. */
	public void addBars() {
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		// Returns when the layout is empty or when the screen wants neither bar, leaving the
		// layout unwrapped.
		if (root.getChildCount() == 0 || !(hasTitleBar() || isMenuEnabled()))
			return;
		View content = root.getChildAt(0);
		// A view can have only one parent, so the content is removed before it goes into the
		// frame.
		root.removeView(content);
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		if (hasTitleBar()) {
			LinearLayout bar = new LinearLayout(this);
			if (hasBackButton())
				addBarButton(bar, R.string.btn_back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			// A title view is made only when the layout has none; with weight 1 it takes the room
			// between the buttons.
			if (content.findViewById(R.id.tvTitle) == null) {
				TextView title = new TextView(this);
				title.setId(R.id.tvTitle);
				bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			if (hasRefreshButton())
				addBarButton(bar, R.string.btn_refresh, new RefreshClickListener(this));
			if (hasHomeButton())
				addBarButton(bar, R.string.btn_home, new ButtonClickHandler(this));
			frame.addView(bar);
		}
		// Height 0 with weight 1 lets the content fill whatever space the bars leave.
		frame.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		if (isMenuEnabled()) {
			tabPanel = new LinearLayout(this);
			// Hidden until showTab fills it, and hidden again by resetTabButtons.
			tabPanel.setVisibility(View.GONE);
			frame.addView(tabPanel);
			LinearLayout bar = new LinearLayout(this);
			View.OnClickListener[] tabs = {new FirstTabClickListener(this), new SecondTabClickListener(this),
					new ThirdTabClickListener(this), new FourthTabClickListener(this)};
			Button[] buttons = new Button[4];
			// At most four tabs, fewer when the menu has fewer pages; buttons for missing tabs
			// stay null, and resetTabButtons skips them.
			for (int i = 0; i < DashboardMenu.pages.size() && i < 4; i++)
				buttons[i] = addBarButton(bar, DashboardMenu.pageTitles[i], tabs[i]);
			firstTabButton = buttons[0];
			secondTabButton = buttons[1];
			thirdTabButton = buttons[2];
			fourthTabButton = buttons[3];
			frame.addView(bar);
		}
		root.addView(frame);
	}

	public Button addBarButton(LinearLayout bar, int text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		// Weight 1 with width 0 gives every button in the bar an equal share of the width.
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void resetTabButtons() {
		for (Button tab : new Button[] {firstTabButton, secondTabButton, thirdTabButton, fourthTabButton})
			if (tab != null)
				tab.setBackgroundResource(android.R.drawable.btn_default);
		// tabPanel exists only when isMenuEnabled() made addBars build it.
		tabPanel.setVisibility(View.GONE);
	}

	/** Shows the items of menu page index above the menu bar; each opens its page. */
	public void showTab(int index) {
		// Clearing first makes each call replace the items rather than append to them.
		tabPanel.removeAllViews();
		TabClickListener listener = new TabClickListener(this);
		for (MenuItem item : DashboardMenu.pages.get(index))
			addBarButton(tabPanel, item.textResId, listener).setTag(item);
		tabPanel.setVisibility(View.VISIBLE);
	}
}
