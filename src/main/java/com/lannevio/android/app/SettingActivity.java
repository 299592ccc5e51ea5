/*
 * Builds a settings screen in which each preference has a button that opens a picker popup, and
 * the popup's commit handler writes the choice to shared preferences and, for some settings, to
 * the app object. initLayout finds the buttons, fills them with the saved values and creates every
 * popup. bindListeners then attaches handlers to those popups, so it must run after initLayout.
 * Timeout and start-page values are converted both ways: saved numbers become list positions on
 * load, and list positions become numbers on commit.
 */
package com.lannevio.android.app;

import app.chart.GeometryUtil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lannevio.android.zyj.R;

import app.trade.ui.AboutDialog;
import app.trade.ui.AppConfig;
import app.trade.ui.BaseActivity;
import app.trade.ui.ContractPopup;
import app.trade.ui.StartPagePopup;
import app.trade.ui.LotPopup;
import app.trade.ui.MenuItem;
import app.trade.ui.DashboardMenu;
import app.trade.ui.OneClickToggle;
import app.trade.ui.RefreshTimePopup;
import app.trade.ui.StatementClickListener;
import app.trade.ui.StringPopup;
import app.model.Instrument;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.util.WheelAdapters;

import java.util.ArrayList;
import java.util.Locale;

public class SettingActivity extends BaseActivity {

	public Button lotButton, languageButton, contractButton, startPageButton,
			refreshTimeButton, okButton, timeoutButton;

	public ContractPopup contractPicker;
	public ArrayList<Instrument> contractList;
	public OneClickToggle oneClickToggle;
	public LotPopup lotPicker;
	public StringPopup languagePicker, timeoutPicker;
	public StartPagePopup startPagePicker;
	public RefreshTimePopup refreshTimePicker;
	public String selectedLanguage;

	/**
	 * Each popup's commit and close buttons are wired here, so every popup field must already be
	 * set by initLayout. The language handlers are skipped when the layout has no language button.
	 */
	@Override
	public void bindListeners() {
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (languageButton != null) {
			languageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					languagePicker.setSelected(languageButton.getText().toString());
					languagePicker.popupHelper.show();
				}
			});
			// After switching the language, the handler opens DashboardActivity and finishes this
			// screen.
			languagePicker.commitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					languagePicker.dismiss();
					selectedLanguage = languagePicker.getSelected();
					languageButton.setText(selectedLanguage);

					changeLanguage(selectedLanguage);
					Intent intent = new Intent(SettingActivity.this,
							DashboardActivity.class);
					startActivity(intent);
					finish();
				}
			});

			languagePicker.closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					languagePicker.dismiss();
				}
			});
		}
		refreshTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refreshTimePicker.popupHelper.show();
				WheelAdapters.setRefreshTimeWheels(refreshTimePicker.wheels,
						refreshTimeButton.getText().toString());
			}
		});
		// Builds the refresh interval from two wheels, keeps it in preferences and in
		// app.reconnectIntervalSeconds, and then sends action 57.
		refreshTimePicker.commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder builder = new StringBuilder();
				// A first wheel at position 0 adds no leading digit, so only the second wheel's
				// digit is used.
				if (refreshTimePicker.wheels[0].getCurrentItem() != 0) {
					builder.append(WheelAdapters.refreshTimeDigits.get(0).get(
							refreshTimePicker.wheels[0].getCurrentItem()));
				}
				// At first-wheel position 6 the second wheel is ignored and a "0" is appended
				// instead.
				if (refreshTimePicker.wheels[0].getCurrentItem() == 6) {
					builder.append("0");
				} else {
					builder.append(WheelAdapters.refreshTimeDigits.get(1).get(
							refreshTimePicker.wheels[1].getCurrentItem()));
				}
				String time = builder.toString();
				// A result of "0" becomes 1, so the interval stored is never zero.
				if (time.equals("0"))
					time = "1";
				refreshTimeButton.setText(time);
				refreshTimePicker.popupHelper.popupWindow.dismiss();
				int refreshTimeInt = Integer.parseInt(time);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(MobileTraderApplication.generalInfoKey,
						refreshTimeInt);
				app.reconnectIntervalSeconds = refreshTimeInt;
				editor.commit();
				sendAction(57);
			}
		});

		refreshTimePicker.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshTimePicker.popupHelper.popupWindow.dismiss();
			}
		});
		contractButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contractPicker.refresh(null,
						contractButton.getText().toString());
				contractPicker.popup.show();
			}
		});
		contractPicker.commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contractPicker.dismiss();
				String contractName = contractPicker.getSelectedContract();
				// The index comes from the popup, but the Instrument is looked up in this
				// activity's contractList, so both must hold the same list in the same order;
				// initLayout passes contractList to the popup for this reason.
				Instrument c = contractList.get(contractPicker
						.getSelectedIndex());
				if (c != null) {
					contractButton.setText(contractName);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("DEFAULT_CONTRACT", c.code);
					// app.currentContract is resolved again through settings.instruments by code,
					// not taken from the picked list entry.
					app.currentContract = app.settings.instruments.get(c.code);
					editor.commit();
				}
			}
		});
		contractPicker.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contractPicker.dismiss();
			}
		});

		startPageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPagePicker.contractWheel.setCurrentItem(startPagePicker.contractNames
						.indexOf(startPageButton.getText().toString()));
				startPagePicker.viewBinder.show();
			}
		});

		startPagePicker.commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPagePicker.viewBinder.popupWindow.dismiss();
				String selected = startPagePicker.contractNames.get(startPagePicker.contractWheel
						.getCurrentItem());
				startPageButton.setText(selected);
				MenuItem selectedItem = null;
				// Compares the chosen text with each menu item's group label and its item label,
				// and keeps the first match.
				for (MenuItem item : DashboardMenu.getItems()) {
					if (selected.equals((String) resources.getText(item.group))
							|| selected.equals((String) resources
									.getText(item.textResId))) {
						selectedItem = item;
						break;
					}
				}
				// The start page goes to the "PREF_SETTING" preferences reached through app, as
				// the action number of the matched menu item.
				SharedPreferences.Editor editor = app
						.getSharedPreferences("PREF_SETTING", 0).edit();
				editor.putInt("DEFAULT_PAGE", selectedItem.action);
				editor.commit();
			}
		});
		startPagePicker.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startPagePicker.viewBinder.popupWindow.dismiss();
			}
		});

		lotButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lotPicker.popupFinder.show();
				WheelAdapters.setLotWheels(lotPicker.wheels, lotButton.getText()
						.toString());
			}
		});
		lotPicker.commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String lotString = lotPicker.getValue();

				Boolean hasLimitOrder = false;
				// The minimum and step checks below apply only when no instrument has a positive
				// lotStep or minLot of its own.
				for (Instrument inst : app.settings.getInstruments()) {
					if (inst.lotStep > 0 || inst.minLot > 0) {
						hasLimitOrder = true;
						break;
					}
				}

				if (!hasLimitOrder) {
					// The message takes the minimum in place of its first "#s". Returning here
					// leaves the popup open and saves nothing.
					if (Double.valueOf(lotString) < app.settings.tradeConfig.minLot) {
						Toast toast = Toast.makeText(SettingActivity.this,
								GeometryUtil.getLocalizedString(resources,
										"620", app.locale).replaceFirst(
										"#s",
										String.valueOf(app.settings.tradeConfig.minLot)),
								Toast.LENGTH_LONG);
						toast.show();
						return;
					}

					// Both values are scaled by 1000 and rounded before the remainder test, which
					// avoids fractional remainders. For example, with step 0.1 a lot of 0.3 gives
					// 300 % 100 = 0 and passes, while 0.25 gives 250 % 100 = 50 and is rejected.
					if (Math.round(Double.valueOf(lotString) * 1000)
							% (double) Math.round(app.settings.tradeConfig.lotStep * 1000) != 0) {

						Toast toast = Toast.makeText(SettingActivity.this,
								GeometryUtil.getLocalizedString(resources,
										"621", app.locale).replaceFirst(
										"#s",
										String.valueOf(app.settings.tradeConfig.lotStep)),
								Toast.LENGTH_LONG);
						toast.show();
						return;
					}
				}

				lotButton.setText(lotString);
				lotPicker.dismiss();

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("DEFAULT_LOT", lotString);
				editor.commit();
			}
		});

		lotPicker.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lotPicker.dismiss();
			}
		});

		oneClickToggle.toggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The toggle's own state is updated before the new flag is saved under
						// ONE_CLICK_TRADE_ENABLE.
						oneClickToggle.update(false, isChecked);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("ONE_CLICK_TRADE_ENABLE", isChecked);
						editor.commit();
					}
				});

		timeoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				timeoutPicker.setSelected(timeoutButton.getText().toString());
				timeoutPicker.popupHelper.show();
			}
		});
		timeoutPicker.commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				timeoutPicker.dismiss();
				String timeout = timeoutPicker.getSelected();
				// The value is taken from the chosen entry's position in the list, not from its
				// text.
				int index = timeoutPicker.indexOfItem(timeout);
				int size = timeoutPicker.items.size();
				int timeoutPeriod = 0;
				// the last entry stands for no timeout, the others for steps of 15 minutes
				if (index + 1 == size) {
					timeoutPeriod = -1;
				} else {
					// For example, index 0 gives 900000 ms (15 minutes) and index 2 gives 2700000
					// ms (45 minutes). The int is saved as a long under TIMEOUT.
					timeoutPeriod = (index + 1) * 60000 * 15;
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("TIMEOUT", timeoutPeriod);
				editor.commit();

				timeoutButton.setText(timeout);
			}
		});
		timeoutPicker.closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				timeoutPicker.dismiss();
			}
		});

		findViewById(R.id.btnStatement).setOnClickListener(new StatementClickListener(this));
		findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));
			}
		});
		findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AboutDialog(SettingActivity.this, findViewById(R.id.rlTop)).viewBinder.show();
			}
		});
	}
	@Override
	public void refreshData() {
		
	}

	@Override
	public void handleMessage(Message message) {
		
	}
	/**
	 * Fills each button from the saved preferences and creates every popup that bindListeners
	 * later wires.
	 */
	@Override
	public void initLayout() {
		setContentView(AppConfig.useNewLayout ? R.layout.v_setup_new : R.layout.v_setup);
		findViewById(R.id.content_function).setVisibility(View.GONE);
		
		okButton = (Button) findViewById(R.id.btnOK);
		contractButton = (Button) findViewById(R.id.btnContract);
		Instrument c = getDefaultContract();
		if (c != null) {
			contractButton.setText(c.getLocalizedName(Locale.getDefault()));
		}

		// With auto reconnect the contract choices come from the available contracts; otherwise
		// they come from all instruments.
		contractList = app.isAutoReconnect ? app.settings.getAvailableContracts()
				: app.settings.getInstruments();

		contractPicker = new ContractPopup(getApplicationContext(),
				findViewById(R.id.rlTop), contractList);

		oneClickToggle = new OneClickToggle(
				(ToggleButton) findViewById(R.id.tbOneClick), resources,
				R.string.tb_on, R.string.tb_off);

		languageButton = (Button) findViewById(R.id.btnLanguage);
		// The language row exists only in some layouts, so its button and popup are created only
		// when the view is present.
		if (languageButton != null) {
			ArrayList<String> languageList = new ArrayList<String>();
			languageList.add("English");
			languageList.add("繁體");
			languageList.add("简体");
			languagePicker = new StringPopup(getApplicationContext(),
					findViewById(R.id.rlTop), languageList);
			// The saved language is shown only when app.isDirty is set. Otherwise the
			// default language name is shown.
			languageButton.setText(app.isDirty ? (getSavedLanguageName() != null ? getSavedLanguageName()
					: getDefaultLanguageName()) : getDefaultLanguageName());
		}

		lotButton = (Button) findViewById(R.id.btnLot);
		lotButton.setText(getDefaultLot());
		lotPicker = new LotPopup(getApplicationContext(),
				findViewById(R.id.rlTop));

		startPagePicker = new StartPagePopup(getApplicationContext(),
				findViewById(R.id.rlTop), DashboardMenu.getItems());

		startPageButton = (Button) findViewById(R.id.btnStartPage);
		timeoutButton = (Button) findViewById(R.id.btnTimeout);

		// This string array supplies the timeout popup's entries and is also used below to turn
		// the saved timeout back into a label.
		CharSequence[] sp_Timeout = resources.getTextArray(R.array.sp_time_out);
		timeoutPicker = new StringPopup(getApplicationContext(),
				findViewById(R.id.rlTop), NumberUtils.toStringList(sp_Timeout));
		refreshTimeButton = (Button) findViewById(R.id.btnRefreshGeneralTime);
		// Falls back to 5 when no interval has been saved, and copies the value into
		// app.reconnectIntervalSeconds straight away.
		int refreshTime = preferences
				.getInt(MobileTraderApplication.generalInfoKey, 5);
		app.reconnectIntervalSeconds = refreshTime;
		refreshTimeButton.setText(String.valueOf(refreshTime));
		refreshTimePicker = new RefreshTimePopup(getApplicationContext(),
				findViewById(R.id.rlTop));

		long timeoutMillis = getTimeout();
		// A server timeout other than -1 overrides the local setting. It is shown in whole
		// minutes, so 1800 seconds reads "30mins", and the button is disabled and dimmed.
		if (app.settings.serverTimeoutSeconds != -1) {
			timeoutButton.setText(String.valueOf(app.settings.serverTimeoutSeconds / 60) + "mins");
			timeoutButton.setEnabled(false);
			timeoutButton.setAlpha(0.5f);
		} else if (timeoutMillis == -1) {
			timeoutButton.setText(sp_Timeout[sp_Timeout.length - 1]);
		} else {
			try {
				// This inverts the commit formula: 900000 ms gives 1 - 1 = 0, the first entry, and
				// 1800000 ms gives index 1.
				int index = (int) ((timeoutMillis / 15 / 1000 / 60) - 1);
				timeoutButton.setText(sp_Timeout[index]);
			} catch (Exception e) {
				// A saved value that maps outside the array is shown as the last entry, the same
				// label used for -1.
				timeoutButton.setText(sp_Timeout[sp_Timeout.length - 1]);
			}
		}

		// Finds the menu item whose action equals the saved default page. If none matches, the
		// button keeps its layout text.
		MenuItem m = null;
		int page = app.getDefaultPage();
		for (MenuItem i : DashboardMenu.getItems()) {
			if (page == i.action) {
				m = i;
				break;
			}
		}
		if (m != null) {
			startPageButton.setText(resources.getString(m.textResId));

		}

		// The first argument is true here, while the change listener calls update with false.
		oneClickToggle.update(true, isOneClickTradeEnabled());
		
		// The login section is shown only when auto reconnect is on.
		findViewById(R.id.login_function).setVisibility(app.isAutoReconnect ?  View.VISIBLE : View.GONE);
	}
	@Override
	public int getPageId() {
		return 31;
	}

	@Override
	public int getPageCode() {
		return 31;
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
	public boolean hasMenuButton() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public boolean requiresLogin() {
		return true;
	}
}
