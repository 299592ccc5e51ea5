/*
 * Lets a logged-in user switch fingerprint unlock on or off, and keeps the choice in the
 * preference "SETTING_SAVE_TOUCH_ID". initLayout finds the two buttons and reads the flag, and
 * refreshData redraws the button, image and texts from it. A submit click either asks to
 * deactivate, or runs a chain of checks (hardware, secure lock screen, enrolled fingerprints,
 * saved login) and then starts a scan. The scan reports to authCallback, which stores the flag on
 * success or swaps in a new dialog on failure or error. The dialog fields are shared: each step
 * dismisses the current dialog and reuses the builder.
 */
package com.lannevio.android.app;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.lannevio.android.zyj.R;

import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.TouchIdCancelListener;
import app.trade.ui.TouchIdDisableListener;
import app.trade.ui.TouchIdUnsupportedCancelListener;
import app.trade.ui.TouchIdNoPasscodeCancelListener;
import app.trade.ui.TouchIdNoFingerprintCancelListener;
import app.trade.ui.SettingIdCancelListener;
import app.trade.ui.SettingIdDismissListener;

public class SettingIDActivity extends BaseActivity
{
	// control
	public Button submitButton;
	public Button cancelButton;
	/**
	 * Cached copy of the stored flag. It is set in initLayout and refreshData and decides which
	 * branch the submit click takes.
	 */
	public boolean touchIdEnabled;
	// fingerprint
	public FingerprintManager fingerprintHelper;
	/**
	 * Non-null only while a scan started by the submit click may still run; cancelFingerprint
	 * cancels it and sets it back to null.
	 */
	public CancellationSignal fingerprintCancelSignal;
	// dialog
	public AlertDialog alertDialog;
	/**
	 * Kept as a field so authCallback can reuse it: its setMessage and setNegativeButton replace
	 * the earlier ones, and the title set at click time stays.
	 */
	public AlertDialog.Builder alertBuilder;

	@Override
    public boolean hasTitleBar() {
	    return true;
    }
	@Override
	public int getPageId()
	{
				// The hex string parses to 78; getPageCode returns the same value.
				return Integer.parseInt("4E", 16);
	}
	
	@Override
	public int getPageCode()
	{
		return Integer.parseInt("4E", 16);
	}
	
	@Override
	public boolean requiresLogin()
	{
				return true;
	}
	
	@Override
	public boolean isMenuEnabled()
	{
		return true;
	}
	
	@Override
	public boolean hasBackButton() {
	    return true;
	}
	
	@Override
	public boolean hasClockView()
	{
		return true;
	}
	
	@Override
	public boolean hasMenuButton()
	{
		return true;
	}
	
	@Override
	public void initLayout()
	{
		setContentView(R.layout.v_setup_id);
		this.submitButton = (Button)findViewById(R.id.btnSubmit);
		this.cancelButton = (Button)findViewById(R.id.btnCancel2);
		// Defaults to false when the key has never been written.
		this.touchIdEnabled = this.preferences.getBoolean("SETTING_SAVE_TOUCH_ID", false);
	}
	
	@Override
	public void refreshData()
	{
		// Reread on every refresh so the button and texts follow the stored flag, which
		// authCallback writes after initLayout ran.
		this.touchIdEnabled = this.preferences.getBoolean("SETTING_SAVE_TOUCH_ID", false);
		if (this.touchIdEnabled)
		{
			submitButton.setText(resources.getString(R.string.Deactivate));
			submitButton.setBackgroundResource(R.drawable.btn_deactivate);
			((ImageView)findViewById(R.id.img_touch)).setImageResource(R.drawable.img_done);
			((TextView)findViewById(R.id.txt_id)).setText(resources.getString(R.string.id_text_ok));
			((TextView)findViewById(R.id.txt_done)).setVisibility(View.VISIBLE);
		}
		else
		{
			submitButton.setText(resources.getString(R.string.Activate));
			submitButton.setBackgroundResource(R.drawable.btn_submit);
			((ImageView)findViewById(R.id.img_touch)).setImageResource(R.drawable.img_finger);
			((TextView)findViewById(R.id.txt_id)).setText(resources.getString(R.string.id_text));
			((TextView)findViewById(R.id.txt_done)).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void handleMessage(Message message)
	{}
	
	@Override
	public void bindListeners()
	{
		// Chooses between a deactivate confirmation and the enrol path, based on the cached flag.
		this.submitButton.setOnClickListener(
		new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (touchIdEnabled)
				{
					// Confirmation dialog. Both listeners receive this activity and handle the
					// answer.
					alertBuilder = new AlertDialog.Builder(SettingIDActivity.this, AppConfig.dialogTheme);
					alertBuilder.setTitle(resources.getString(R.string.db_setting_id));
					alertBuilder
							.setMessage(resources.getString(R.string.Deactivate) + "?")
							.setCancelable(false)
							.setPositiveButton(resources.getString(R.string.btn_ok),
									new TouchIdDisableListener(SettingIDActivity.this))
							.setNegativeButton(resources.getString(R.string.btn_cancel),
									new TouchIdCancelListener(SettingIDActivity.this));
					alertDialog = alertBuilder.create();
					alertDialog.show();
				}
				else
				{
					alertBuilder = new AlertDialog.Builder(SettingIDActivity.this, AppConfig.dialogTheme);
					alertBuilder.setTitle(resources.getString(R.string.db_setting_id));
					
					// The checks run in this order, and the first one that fails shows a dialog
					// with only a cancel button. The scan starts only when all of them pass.
					fingerprintHelper = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
					if (fingerprintHelper == null || ! fingerprintHelper.isHardwareDetected())
					{
						alertBuilder.setMessage(resources.getString(R.string.id_not_support))
									.setCancelable(false)
									.setNegativeButton(resources.getString(R.string.btn_cancel),
											new TouchIdUnsupportedCancelListener(SettingIDActivity.this));
						alertDialog = alertBuilder.create();
						alertDialog.show();
					}
					else if ( ! ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure())
					{
						alertBuilder.setMessage(resources.getString(R.string.id_no_passcode))
									.setCancelable(false)
									.setNegativeButton(resources.getString(R.string.btn_cancel),
											new TouchIdNoPasscodeCancelListener(SettingIDActivity.this));
						alertDialog = alertBuilder.create();
						alertDialog.show();
					}
					else if ( ! fingerprintHelper.hasEnrolledFingerprints())
					{
						alertBuilder.setMessage(resources.getString(R.string.id_no_fingerprint))
									.setCancelable(false)
									.setNegativeButton(resources.getString(R.string.btn_cancel),
											new TouchIdNoFingerprintCancelListener(SettingIDActivity.this));
						alertDialog = alertBuilder.create();
						alertDialog.show();
					}
					else if ( ! preferences.getBoolean("SETTING_SAVE_LOGIN_INFO", false))
					{
						alertBuilder.setMessage(resources.getString(R.string.id_not_save_password))
									.setCancelable(false)
									.setNegativeButton(resources.getString(R.string.btn_cancel),
											new SettingIdDismissListener(SettingIDActivity.this));
						alertDialog = alertBuilder.create();
						alertDialog.show();
					}
					else
					{
						alertBuilder.setMessage(resources.getString(R.string.id_scaning))
									.setCancelable(false)
									.setNegativeButton(resources.getString(R.string.btn_cancel),
											new SettingIdCancelListener(SettingIDActivity.this));
						alertDialog = alertBuilder.create();
						alertDialog.show();
						// Each scan gets a fresh signal so cancelFingerprint can stop it. The call
						// passes no crypto object, flags 0 and a null handler, so the callbacks
						// arrive on the main thread.
						fingerprintCancelSignal = new CancellationSignal();
						fingerprintHelper.authenticate(null, fingerprintCancelSignal, 0, authCallback, null);
					}
				}
				
				// Runs right after the click, before any scan has finished, so the screen still
				// shows the old flag. onAuthenticationSucceeded calls refreshData again after
				// storing the new one.
				refreshData();
			}
		});
		
		this.cancelButton.setOnClickListener(
		new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SettingIDActivity.this.finish();
			}
		});
	}
	
	// fingerprint
	public FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {
		
		// Called when a finger does not match. The scanning dialog is replaced by a failure
		// message, and its cancel button also stops the scan.
		@Override
		public void onAuthenticationFailed()
		{
			alertDialog.dismiss();
			alertBuilder
					.setMessage(resources.getString(R.string.id_fail)).setCancelable(false)
					.setNegativeButton(resources.getString(R.string.btn_cancel),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
									cancelFingerprint(SettingIDActivity.this);
								}
							});
			alertDialog = alertBuilder.create();
			alertDialog.show();
		}
		
		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString)
		{
			// alertDialog is the scanning dialog here, so it is closed before any error message is
			// shown.
			alertDialog.dismiss();
			// The scan's own cancel (the cancel button) ends it without a new dialog.
			if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED)
				return;
			// Shows the system's own error text with a cancel button that also clears the cancel
			// signal.
			alertBuilder
					.setMessage(errString).setCancelable(false)
					.setNegativeButton(resources.getString(R.string.btn_cancel),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
									cancelFingerprint(SettingIDActivity.this);
								}
							});
			alertDialog = alertBuilder.create();
			alertDialog.show();
		}
		
		@Override
		public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
		{
			alertDialog.dismiss();
			
			// Storing true makes the next click take the deactivate branch.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("SETTING_SAVE_TOUCH_ID", true);
			// commit writes synchronously, so the refreshData below already reads true.
			editor.commit();
			
			refreshData();
		}
	};
	
	/**
	 * Static so dialog listeners holding only the activity can stop the scan. The null check makes
	 * repeat calls do nothing.
	 */
	public static void cancelFingerprint(SettingIDActivity activity)
	{
		if (activity.fingerprintCancelSignal != null)
		{
			activity.fingerprintCancelSignal.cancel();
			activity.fingerprintCancelSignal = null;
		}
	}

	/**
	 * Only forwards to the base class; a running scan is not cancelled here.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
	}
}
