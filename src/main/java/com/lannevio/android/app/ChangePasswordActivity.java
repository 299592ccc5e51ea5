/*
 * Screen where a logged-in user changes their password. Submit packs both entered passwords into a
 * Bundle and sends it to the service. The reply arrives in handleMessage, which shows a dialog
 * saying whether the change succeeded.
 */
package com.lannevio.android.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.trade.ui.BaseActivity;
import app.trade.ui.ChangePasswordDialogListener;
import app.util.MessageSender;

import com.lannevio.android.zyj.R;

/**
 * Changes the logged-in account's password: the old and the new one go to the service
 * (ChangePasswordHandler, opwd and npwd); the server's result (0 done) comes back as 0 with
 * "result" and is shown.
 */
public class ChangePasswordActivity extends BaseActivity {

	/** The service's code for a password change (ChangePasswordHandler). */
	public static final int MSG_CHANGE_PASSWORD = 108;

	public EditText oldPasswordText, newPasswordText;

	@Override
	public void initLayout() {
		setContentView(R.layout.v_change_password);
		oldPasswordText = (EditText) findViewById(R.id.etOldPassword);
		newPasswordText = (EditText) findViewById(R.id.etNewPassword);
	}

	@Override
	public void bindListeners() {
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putString("opwd", oldPasswordText.getText().toString());
				data.putString("npwd", newPasswordText.getText().toString());
				// Both fields are sent as typed, even when empty; any checking is left to the
				// service.
				MessageSender.send(sendMessenger, replyMessenger, MSG_CHANGE_PASSWORD, data);
			}
		});
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		// A message with what 0 but no result, and every other message code, is ignored here.
		if (msg.what == 0 && msg.getData().containsKey("result")) {
			int result = msg.getData().getInt("result");
			// A non-zero result is passed as the format argument of the failure text; e.g. result
			// 5 puts 5 into the string's placeholder.
			new AlertDialog.Builder(this)
					.setTitle(R.string.title_information)
					.setMessage(result == 0 ? getString(R.string.msg_password_changed)
							: getString(R.string.msg_password_not_changed, result))
					.setPositiveButton(R.string.btn_ok, new ChangePasswordDialogListener(this))
					.show();
		}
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
