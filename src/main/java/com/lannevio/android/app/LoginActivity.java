package com.lannevio.android.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.ForgotPasswordPopup;
import app.trade.ui.LoginCancelListener;
import app.util.MessageSender;

import com.lannevio.android.zyj.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The launcher: login id, password, demo or live and the server. It sends the login to the
 * service and shows the error the service reports (21); once the login is complete, the service
 * opens the default page.
 */
public class LoginActivity extends BaseActivity {

	/** The live account's identity check was confirmed (sent as ic_ok). */
	public static boolean icConfirmed = false;
	public static boolean loginInProgress = false;

	public EditText loginIdText, passwordText, otpText;
	public RadioButton demoButton, liveButton;
	public Spinner serverSpinner;
	public CheckBox saveLoginBox;
	public ForgotPasswordPopup forgotPopup;
	// fingerprint login (touch ID, turned on in SettingIDActivity)
	public CancellationSignal fingerprintCancelSignal;
	public AlertDialog alertDialog;
	public AlertDialog.Builder alertBuilder;

	/** The progress dialog's cancel: the login is given up and its connection logged out (3). */
	public static void handleDialogCancel(LoginActivity activity) {
		loginInProgress = false;
		activity.sendAction(3);
	}

	@Override
	public boolean isLoginScreen() {
		return true;
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.v_login);
		loginIdText = (EditText) findViewById(R.id.etLoginId);
		passwordText = (EditText) findViewById(R.id.etPassword);
		otpText = (EditText) findViewById(R.id.etOtp);
		demoButton = (RadioButton) findViewById(R.id.rbDemo);
		liveButton = (RadioButton) findViewById(R.id.rbLive);
		serverSpinner = (Spinner) findViewById(R.id.spServer);
		saveLoginBox = (CheckBox) findViewById(R.id.cbSaveLogin);
		saveLoginBox.setChecked(preferences.getBoolean("SETTING_SAVE_LOGIN_INFO", false));
		if (saveLoginBox.isChecked())
			fillLoginInfo();
		listServers();
	}

	/** The login id and password that "Save login info" saved. */
	public void fillLoginInfo() {
		loginIdText.setText(preferences.getString("SETTING_LOGIN_ID", ""));
		passwordText.setText(preferences.getString("SETTING_PASSWORD", ""));
	}

	/** The servers of the chosen kind: demo logs in to the main list, live to the backup list. */
	public void listServers() {
		ArrayList<String> names = new ArrayList<String>();
		for (MobileTraderApplication.ServerAddress server : demoButton.isChecked() ? app.mainServers : app.backupServers)
			names.add(server.ip + ":" + server.port);
		serverSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
	}

	@Override
	public void bindListeners() {
		View.OnClickListener kind = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listServers();
			}
		};
		demoButton.setOnClickListener(kind);
		liveButton.setOnClickListener(kind);
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		((Button) findViewById(R.id.btnForgot)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showForgotPassword();
			}
		});
		if (saveLoginBox.isChecked() && preferences.getBoolean("SETTING_SAVE_TOUCH_ID", false))
			askFingerprint();
	}

	/** As SettingIDActivity scans: a recognised finger logs in with the saved login info. */
	public void askFingerprint() {
		alertBuilder = new AlertDialog.Builder(this, AppConfig.dialogTheme).setTitle(R.string.db_setting_id)
				.setMessage(R.string.id_scaning).setCancelable(false)
				.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						fingerprintCancelSignal.cancel();
					}
				});
		alertDialog = alertBuilder.show();
		fingerprintCancelSignal = new CancellationSignal();
		((FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE))
				.authenticate(null, fingerprintCancelSignal, 0, authCallback, null);
	}

	public FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {
		@Override
		public void onAuthenticationFailed() {
			alertDialog.dismiss();
			alertDialog = alertBuilder.setMessage(R.string.id_fail).show();
		}

		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			alertDialog.dismiss();
			// the scan's own cancel (the cancel button, or the pause) ends it without a new dialog
			if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
				alertDialog = alertBuilder.setMessage(errString).show();
		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
			alertDialog.dismiss();
			fillLoginInfo();
			login();
		}
	};

	public void login() {
		Bundle data = new Bundle();
		data.putString("login_id", loginIdText.getText().toString());
		data.putString("password", passwordText.getText().toString());
		data.putString("ptype", demoButton.isChecked() ? "DEMO" : "LIVE");
		data.putInt("connidx", serverSpinner.getSelectedItemPosition());
		if (otpText.length() > 0)
			data.putString("otp", otpText.getText().toString());
		// the id and password are kept for the next start only with "Save login info" (null removes them)
		boolean save = saveLoginBox.isChecked();
		preferences.edit().putBoolean("SETTING_SAVE_LOGIN_INFO", save)
				.putString("SETTING_LOGIN_ID", save ? data.getString("login_id") : null)
				.putString("SETTING_PASSWORD", save ? data.getString("password") : null).commit();
		loginInProgress = true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(resources.getText(R.string.lb_loading));
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getText(R.string.btn_cancel),
				new LoginCancelListener(this));
		progressDialog.show();
		MessageSender.send(sendMessenger, replyMessenger, MSG_LOGIN, data);
	}

	/** 21: the login was refused (its result code) or could not be sent. */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 21) {
			loginInProgress = false;
			if (progressDialog != null)
				progressDialog.dismiss();
			int result = msg.getData().getInt("result");
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.title_information)
					.setMessage(resources.getString(R.string.login_fail) + (result == 0 ? "" : " (" + result + ")"))
					.setPositiveButton(R.string.btn_ok, null)
					.show();
		}
	}

	/** The service opened the page of the login, or the login was cancelled: a finger logs in no more. */
	@Override
	public void onPause() {
		if (progressDialog != null)
			progressDialog.dismiss();
		if (fingerprintCancelSignal != null)
			fingerprintCancelSignal.cancel();
		super.onPause();
	}

	public void showForgotPassword() {
		forgotPopup = new ForgotPasswordPopup(this, findViewById(R.id.rlTop), resources, app.getForgotPasswordUrl());
		forgotPopup.btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forgotPopup.popFinder.popupWindow.dismiss();
			}
		});
		forgotPopup.popFinder.findView(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String url = forgotPopup.buildRequest();
				if (url != null) {
					forgotPopup.popFinder.popupWindow.dismiss();
					new Thread(new Runnable() {
						@Override
						public void run() {
							sendForgotPassword(url);
						}
					}).start();
				}
			}
		});
		forgotPopup.popFinder.show();
	}

	/** The login server's page takes the request; the user is told once it has answered. */
	public void sendForgotPassword(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.getResponseCode();
			connection.disconnect();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(LoginActivity.this, R.string.msg_request_sent, Toast.LENGTH_LONG).show();
				}
			});
		} catch (IOException e) {
			Log.e("LoginActivity", "forgot password request failed", e);
		}
	}
}
