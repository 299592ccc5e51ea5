package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Instrument;
import app.trade.ui.BaseActivity;

import com.lannevio.android.zyj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import trading.TradingServer;

/** The settings' jobs, from the launcher against the trading stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	/** Logs in from the launcher; the page the login opens. */
	BaseActivity logIn(String password) throws Exception {
		final LoginActivity login = (LoginActivity) host.launch();
		host.waitFor(() -> login.sendMessenger != null);
		login.loginIdText.setText("demo1");
		login.passwordText.setText(password);
		login.saveLoginBox.setChecked(true);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		ShadowAlertDialog.reset();
		login.findViewById(R.id.btnLogin).performClick();
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return (BaseActivity) host.follow();
	}

	BaseActivity open(int page) throws Exception {
		((BaseActivity) host.current).openPage(page);
		return (BaseActivity) host.follow();
	}

	SettingActivity settings() throws Exception {
		logIn("pass1");
		return (SettingActivity) open(31);
	}

	static String fetch(String url) throws Exception {
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	@Test
	public void defaultLotIsCheckedAgainstTheAccountsLimitsAndSaved() throws Exception {
		SettingActivity s = settings();
		s.lotButton.performClick();
		s.lotPicker.wheels[0].setCurrentItem(1);
		s.lotPicker.wheels[1].setCurrentItem(5);
		s.lotPicker.commitButton.performClick();
		assertEquals(s.getString(R.string.msg_621).replace("#s", "1.0"), ShadowToast.getTextOfLatestToast());
		s.lotPicker.wheels[1].setCurrentItem(0);
		s.lotPicker.wheels[0].setCurrentItem(0);
		s.lotPicker.commitButton.performClick();
		assertEquals(s.getString(R.string.msg_620).replace("#s", "1.0"), ShadowToast.getTextOfLatestToast());
		s.lotPicker.wheels[0].setCurrentItem(3);
		s.lotPicker.commitButton.performClick();
		ContractListActivity quotes = (ContractListActivity) open(5);
		assertEquals("3", ((TextView) quotes.findViewById(R.id.tvDefLot)).getText().toString());
	}

	@Test
	public void oneClickTradesTheDefaultLotFromTheQuoteList() throws Exception {
		SettingActivity s = settings();
		s.oneClickToggle.toggleButton.performClick();
		assertEquals(s.getString(R.string.tb_on), s.oneClickToggle.toggleButton.getText().toString());
		final ContractListActivity quotes = (ContractListActivity) open(5);
		host.waitFor(() -> quotes.adapter != null && quotes.adapter.confirmTrades && quotes.priceList.getCount() > 0);
		quotes.priceList.getAdapter().getView(0, null, quotes.priceList).findViewById(R.id.llAsk).performClick();
		AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(order).getMessage().toString().contains(s.getString(R.string.lb_lot) + " " + s.getDefaultLot()));
		order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(() -> !quotes.app.settings.openPositions.isEmpty());
		// one lot of the contract's size
		assertEquals(((Instrument) quotes.adapter.getItem(0)).contractSize,
				quotes.app.settings.openPositions.values().iterator().next().lotSize, 0);
	}

	@Test
	public void languageSwitchesTheScreensTexts() throws Exception {
		SettingActivity s = settings();
		s.languageButton.performClick();
		s.languagePicker.wheel.setCurrentItem(1);
		s.languagePicker.commitButton.performClick();
		DashboardActivity dashboard = (DashboardActivity) host.follow();
		assertEquals("繁體", dashboard.getSavedLanguageName());
		assertEquals("設定", dashboard.getString(R.string.db_setting));
	}

	@Test
	public void startPageOpensAfterTheNextLogin() throws Exception {
		SettingActivity s = settings();
		s.startPageButton.performClick();
		s.startPagePicker.contractWheel.setCurrentItem(s.startPagePicker.contractNames.indexOf(s.getString(R.string.db_setting)));
		s.startPagePicker.commitButton.performClick();
		s.sendAction(3);
		host.waitFor(() -> !s.app.isAutoReconnect);
		assertEquals(SettingActivity.class, logIn("pass1").getClass());
	}

	@Test
	public void refreshIntervalRestartsTheContentTimer() throws Exception {
		SettingActivity s = settings();
		java.util.Timer before = host.service.get().timer;
		s.refreshTimeButton.performClick();
		s.refreshTimePicker.wheels[0].setCurrentItem(1);
		s.refreshTimePicker.wheels[1].setCurrentItem(5);
		s.refreshTimePicker.commitButton.performClick();
		host.idle();
		assertEquals(15, s.preferences.getInt(MobileTraderApplication.generalInfoKey, 0));
		assertEquals(15, s.app.reconnectIntervalSeconds);
		assertTrue(host.service.get().timer != null && host.service.get().timer != before);
	}

	@Test
	public void touchIdSaysWhyItCannotThenTurnsOnAndOff() throws Exception {
		logIn("pass1");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
		SettingIDActivity id = (SettingIDActivity) open(78);
		ShadowFingerprintManager fingerprints = Shadow.extract(id.getSystemService(Context.FINGERPRINT_SERVICE));
		fingerprints.setIsHardwareDetected(true);
		id.submitButton.performClick();
		assertEquals(id.getString(R.string.id_no_fingerprint), shadowOf(id.alertDialog).getMessage().toString());
		fingerprints.setDefaultFingerprints(1);
		id.submitButton.performClick();
		// the cancel button stops the scan, whose error then opens no dialog
		id.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.idle();
		id.authCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "cancelled");
		assertFalse(id.alertDialog.isShowing());
		id.submitButton.performClick();
		fingerprints.authenticationSucceeds();
		assertEquals(id.getString(R.string.Deactivate), id.submitButton.getText().toString());
		id.submitButton.performClick();
		id.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.idle();
		assertFalse(id.preferences.getBoolean("SETTING_SAVE_TOUCH_ID", true));
		assertEquals(id.getString(R.string.Activate), id.submitButton.getText().toString());
	}

	@Test
	public void touchIdLogsInWithTheSavedInfoAtTheNextStart() throws Exception {
		logIn("pass1");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
		final SettingIDActivity id = (SettingIDActivity) open(78);
		ShadowFingerprintManager fingerprints = Shadow.extract(id.getSystemService(Context.FINGERPRINT_SERVICE));
		fingerprints.setIsHardwareDetected(true);
		fingerprints.setDefaultFingerprints(1);
		id.submitButton.performClick();
		fingerprints.authenticationSucceeds();
		id.sendAction(3);
		host.waitFor(() -> !id.app.isAutoReconnect);
		LoginActivity login = (LoginActivity) host.launch();
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		assertEquals("demo1", login.loginIdText.getText().toString());
		assertEquals(login.getString(R.string.id_scaning), shadowOf(login.alertDialog).getMessage().toString());
		fingerprints.authenticationFails();
		assertEquals(login.getString(R.string.id_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(LoginActivity.loginInProgress);
		fingerprints.authenticationSucceeds();
		host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(DashboardActivity.class, host.follow().getClass());
		// the pause cancels the scan, whose error then opens no dialog
		login.authCallback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "cancelled");
		assertFalse(login.alertDialog.isShowing());
	}

	@Test
	public void timeoutChosenInTheSettingsRunsFromTheNextLoginUntilALogout() throws Exception {
		final SettingActivity s = settings();
		assertNull(s.app.timeoutTimer);
		s.timeoutButton.performClick();
		s.timeoutPicker.wheel.setCurrentItem(0);
		s.timeoutPicker.commitButton.performClick();
		s.sendAction(3);
		host.waitFor(() -> !s.app.isAutoReconnect);
		logIn("pass1");
		MobileTraderApplication.TimeoutTimer timer = s.app.timeoutTimer;
		assertTrue(timer.isAlive() && timer.remainingMillis > 14 * 60000);
		((BaseActivity) host.current).sendAction(3);
		host.waitFor(() -> !s.app.isAutoReconnect);
		assertNull(s.app.timeoutTimer);
		assertTrue(timer.stopRequested);
	}

	@Test
	public void savedTimeoutLogsOutWhenItRunsOut() throws Exception {
		// the settings save steps of 15 minutes; the same saved value, two seconds here
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF_SETTING", Context.MODE_PRIVATE).edit()
				.putLong("TIMEOUT", 2000).commit();
		BaseActivity dashboard = logIn("pass1");
		host.waitFor(dashboard::isFinishing);
		assertEquals(LoginActivity.class, host.follow().getClass());
		assertFalse(dashboard.app.isAutoReconnect);
	}

	@Test
	public void passwordChangeMakesTheNextLoginNeedTheNewOne() throws Exception {
		settings().findViewById(R.id.btnChangePassword).performClick();
		ChangePasswordActivity change = (ChangePasswordActivity) host.follow();
		((EditText) change.findViewById(R.id.etOldPassword)).setText("pass1");
		((EditText) change.findViewById(R.id.etNewPassword)).setText("pass9");
		ShadowAlertDialog.reset();
		change.findViewById(R.id.btnSubmit).performClick();
		host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(change.getString(R.string.msg_password_changed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		change.sendAction(3);
		host.waitFor(() -> !change.app.isAutoReconnect);
		assertEquals(null, logIn("pass1"));
		assertEquals(DashboardActivity.class, logIn("pass9").getClass());
	}

	@Test
	public void statementShowsTheAccountsPage() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.btnStatement).performClick();
		OnLineStatementActivity statement = (OnLineStatementActivity) host.follow();
		String url = shadowOf(statement.webView).getLastLoadedUrl();
		assertEquals(statement.app.getAccountUrl() + "id=demo1", url);
		assertTrue(fetch(url).contains("Statement demo1"));
	}

	@Test
	public void demoRegistrationLoadsTheServersPage() throws Exception {
		logIn("pass1");
		DemoRegistrationActivity demo = (DemoRegistrationActivity) open(73);
		String url = shadowOf((android.webkit.WebView) demo.findViewById(R.id.wvReport)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://127.0.0.1:" + TradingServer.HTTP_PORT));
		assertTrue(fetch(url).contains("<form"));
		// an untrusted certificate stops the page, even when the warning gets OK
		final java.util.List<String> answers = new java.util.ArrayList<String>();
		android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
			public void proceed() { answers.add("proceed"); }
			public void cancel() { answers.add("cancel"); }
		};
		shadowOf(demo.webView).getWebViewClient().onReceivedSslError(demo.webView, handler, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.idle();
		assertEquals(java.util.Arrays.asList("cancel"), answers);
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.btnAbout).performClick();
		TextView version = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tvVersion);
		assertTrue(version.getText().toString().endsWith("." + s.getString(R.string.release_date)));
	}
}
