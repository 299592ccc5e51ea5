/*
 * Shows a registration web page in a WebView, picking the page address from app.settingsMap by the
 * app locale. bindListeners does the work: it chooses the URL, sets up the WebView and its client,
 * wires the close button and starts the load. It uses closeButton, which initLayout looks up, so
 * initLayout must run first. The page and close button are made visible when loading ends, and a
 * progress dialog covers the load.
 */
package com.lannevio.android.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;

import com.lannevio.android.zyj.R;

import java.util.Locale;

public class DemoRegistrationActivity extends BaseActivity {
	public WebView webView;
	public Button closeButton;

	@Override
	public int getPageId() {
		return 73;
	}

	@Override
	public void refreshData() {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public void handleMessage(Message paramMessage) {
	}

	@Override
	public int getPageCode() {
		return 73;
	}

	@Override
	public boolean hasCloseButton() {
		return true;
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.v_demo_registration);
		// Looked up only once, so a later call to initLayout keeps the existing button reference.
		if (this.closeButton == null)
			this.closeButton = (Button) findViewById(R.id.btnClose);
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public boolean hasHomeButton() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean hasClockView() {
		return true;
	}

	@Override
	public void bindListeners() {

		
		String url = "";
		// Each locale branch applies only when its key is present; with no match, url keeps its
		// initial value.
		if (getAppLocale() == Locale.ENGLISH
				&& app.settingsMap.containsKey("")) {
			
			url = app.settingsMap.get("");
		} else if (getAppLocale() == Locale.SIMPLIFIED_CHINESE
				&& app.settingsMap.containsKey("")) {
			url = app.settingsMap.get("");
		} else if (getAppLocale() == Locale.TRADITIONAL_CHINESE
				&& app.settingsMap.containsKey("")) {
			url = app.settingsMap.get("");
		}

		if (this.webView == null)
			webView = (WebView) findViewById(R.id.wvReport);

	// JavaScript is switched on before any page loads.
	webView.getSettings().setJavaScriptEnabled(true);
	
	webView.setWebViewClient(new WebViewClient() {
			// ProgressDialog.show displays the dialog as soon as this client is built, before
			// loadUrl is called; onPageStarted shows it again and onPageFinished dismisses it.
			private ProgressDialog progressDialog = ProgressDialog.show(
					DemoRegistrationActivity.this, null,
					resources.getText(R.string.lb_loading));

			// Returning false lets the WebView follow every link itself instead of handing it to
			// another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				// On a certificate error the user sees a dialog, and the handler is left pending
				// until a button is tapped.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						DemoRegistrationActivity.this, AppConfig.dialogTheme);
				alertDialog.setTitle(resources.getText(R.string.ssl));
				alertDialog.setMessage(resources.getText(R.string.ssl_continue));

				alertDialog.setPositiveButton(
						resources.getText(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancel();
							}
						});

				alertDialog.setNegativeButton(
						resources.getText(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancel();
							}
						});

				final AlertDialog alert = alertDialog.create();
				alert.show();
			}

			@Override
	        public void onPageStarted(WebView view,
	                                  String url,
	                                  Bitmap favicon) {
	            progressDialog.show();
	        }
	        
	        @Override 
	        public void onPageFinished(WebView view,
	                                   String url) {
	            progressDialog.dismiss();
	            
	            // Page and close button are revealed only once the load completes.
	            webView.setVisibility(View.VISIBLE);
	            closeButton.setVisibility(View.VISIBLE);
	            
	        }
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The zoom and viewport settings below are applied after the load has been started.
		webView.loadUrl(url);
		
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);  
		
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setUseWideViewPort(true);

	// A scale of 1 together with the wide viewport starts the page zoomed out to fit its width.
	webView.setInitialScale(1);
	
	}
}
