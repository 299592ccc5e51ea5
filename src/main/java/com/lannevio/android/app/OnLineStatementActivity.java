/*
 * Shows the account statement web page for the logged-in user inside this screen, with a close
 * button that finishes the activity.
 */
package com.lannevio.android.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.trade.ui.BaseActivity;

import com.lannevio.android.zyj.R;

/**
 * The logged-in account's statement: the server's account page (MobileTraderApplication's
 * account URL) for the login id, in a WebView.
 */
public class OnLineStatementActivity extends BaseActivity {

	public WebView webView;

	@Override
	public void initLayout() {
		setContentView(R.layout.v_online_statement);
		webView = (WebView) findViewById(R.id.wvReport);
	}

	@Override
	public void bindListeners() {
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// The login id is appended, unencoded, directly after the account URL.
		webView.loadUrl(app.getAccountUrl() + "id=" + settings.loginId);
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
}
