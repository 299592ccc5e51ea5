/*
 * Robolectric tests that launch the app through AppHost and drive the login, dashboard, quit and
 * forgot-password screens against the trading server that AppHost runs. Each test gets a fresh
 * AppHost in setUp, which tearDown stops. The helpers build on one another: loginScreen waits for
 * the service link, logIn fills the fields and taps login, and dashboard follows the activity that
 * login starts. Started activities are read from the application's shadow queue, so each started
 * screen is seen at most once.
 */
package com.lannevio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import app.trade.ui.BaseActivity;
import app.trade.ui.DashboardMenu;

import com.lannevio.android.zyj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the start: from the launcher, against the trading stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	LoginActivity loginScreen() throws Exception {
		final LoginActivity login = (LoginActivity) host.launch();
		// Waits until sendMessenger is set, so the login tap that follows has a messenger to use.
		host.waitFor(() -> login.sendMessenger != null);
		return login;
	}

	LoginActivity logIn(String password) throws Exception {
		LoginActivity login = loginScreen();
		login.loginIdText.setText("demo1");
		login.passwordText.setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	DashboardActivity dashboard() throws Exception {
		logIn("pass1");
		// peek, not get, leaves the intent queued for host.follow to move onto.
		host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return (DashboardActivity) host.follow();
	}

	Class<?> started() throws Exception {
		// getNextStartedActivity removes the intent it returns, so successive calls step through
		// the started screens and give null once none is left.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : Class.forName(next.getComponent().getClassName());
	}

	@Test
	public void appStartsOnTheLoginScreen() throws Exception {
		assertEquals(View.VISIBLE, loginScreen().findViewById(R.id.btnLogin).getVisibility());
	}

	@Test
	public void demoLoginReachesTheDashboardWithItsMenuPages() throws Exception {
		DashboardActivity dashboard = dashboard();
		// Each grid shows one item per entry of its DashboardMenu page: gvItem holds page 0 and
		// gvItem2 holds page 1.
		assertEquals(DashboardMenu.pages.get(0).size(), ((GridView) dashboard.findViewById(R.id.gvItem)).getAdapter().getCount());
		assertEquals(DashboardMenu.pages.get(1).size(), ((GridView) dashboard.findViewById(R.id.gvItem2)).getAdapter().getCount());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
		LoginActivity login = logIn("wrong");
		// loginInProgress turning false shows that the login reply was handled, so the dialog read
		// next already holds the result.
		host.waitFor(() -> !LoginActivity.loginInProgress);
		assertEquals(login.getString(R.string.login_fail) + " (101)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(started());
	}

	@Test
	public void eachDashboardItemOpensItsScreen() throws Exception {
		DashboardActivity dashboard = dashboard();
		for (int grid : new int[] {R.id.gvItem, R.id.gvItem2}) {
			GridView items = (GridView) dashboard.findViewById(grid);
			for (int i = 0; i < items.getAdapter().getCount(); i++) {
				// A null convertView makes the adapter build a fresh row whose btnItem carries the
				// click handler. started() consumes this item's intent, so item i is compared only
				// with the screen it opened.
				items.getAdapter().getView(i, null, items).findViewById(R.id.btnItem).performClick();
				// a screen that is not in the build yet has no page to open
				Class<?> page = BaseActivity.findPage(dashboard, (int) items.getAdapter().getItemId(i));
				// When findPage gives null and the tap starts nothing, both sides are null and the
				// item still passes.
				assertEquals(page, started());
			}
		}
	}

	@Test
	public void quitLogsOutAndReturnsToTheLoginScreen() throws Exception {
		final DashboardActivity dashboard = dashboard();
		dashboard.onBackPressed();
		// The back press raises a confirmation, and its positive button quits.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(dashboard::isFinishing);
		assertEquals(LoginActivity.class, started());
		assertFalse(dashboard.app.isAutoReconnect);
	}

	@Test
	public void forgotPasswordNeedsTheIdThenReachesTheStandIn() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.btnForgot).performClick();
		View popup = login.forgotPopup.popFinder.popupWindow.getContentView();
		// Submitting with empty fields only shows the msg_register_1 toast. The final assertion
		// proves that this submit reached no server.
		popup.findViewById(R.id.btnSubmit).performClick();
		assertEquals(login.getString(R.string.msg_register_1), ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.etID)).setText("demo1");
		((EditText) popup.findViewById(R.id.etEmail)).setText("demo1+fx@example.com");
		popup.findViewById(R.id.btnSubmit).performClick();
		host.waitFor(() -> login.getString(R.string.msg_request_sent).equals(ShadowToast.getTextOfLatestToast()));
		// The server's forgotPasswords list holds exactly one entry with the id and email, from
		// the second submit.
		assertEquals("[demo1 demo1+fx@example.com]", host.server.forgotPasswords.toString());
	}
}
