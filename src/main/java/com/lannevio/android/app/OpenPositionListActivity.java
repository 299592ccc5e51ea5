/*
 * Shows the open positions in a list and lets the user check several of them and close them
 * together in one request. refreshData chooses the data: the full open-position map from settings
 * when not reconnecting, or else the selected category's buy or sell trades. The adapter and its
 * ListRefresher are created on the first call and reused after that. The liquidate button works as
 * a two-press toggle: the first press turns on multi-select through setLiquidation, and the second
 * press, once the user confirms, sends message 12 through the adapter's messengers and turns the
 * mode off.
 */
package com.lannevio.android.app;

import app.chart.GeometryUtil;
import app.model.Instrument;
import app.model.Trade;
import app.order.OrderCodes;
import app.trade.ui.AppConfig;
import app.trade.ui.AppGlobals;
import app.trade.ui.BaseActivity;
import app.trade.ui.PositionDetailViewImpl;
import app.trade.ui.PositionListAdapter;
import app.util.ListRefresher;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevio.android.zyj.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OpenPositionListActivity extends BaseActivity {
	public ListView positionList = null;
	public ListRefresher listRefresher = null;
	public View functionPanel = null;
	public PositionDetailViewImpl topBarController = null;

	public PositionListAdapter positionAdapter = null;

	/**
	 * True while the list is in multi-select liquidation mode; it is flipped on each press that
	 * enters the mode and on each dialog answer, then handed to setLiquidation.
	 */
	public boolean liquidating = false;

	@Override
	public void initLayout() {
		setContentView(AppConfig.useNewLayout ? R.layout.v_open_position_new : R.layout.v_open_position);
		positionList = (ListView) findViewById(R.id.lvPosition);
		positionList.setSelected(true);
		functionPanel=findViewById(R.id.llFunction);
		functionPanel.setVisibility(View.INVISIBLE);
		// The liquidate button stays visible only when all three hold: reconnecting, not
		// view-only, and liquidation allowed in AppConfig; any failing condition hides it.
		if((!this.app.isReconnecting) || (this.app.settings.order.isViewOnly) || (!AppConfig.liquidationAllowed)){
			Button btnLiquidation = (Button) findViewById(R.id.btnLiq);
			btnLiquidation.setVisibility(View.INVISIBLE);
		}
		
		if (AppConfig.useNewLayout) {
			TextView tvMarketPriceLabel = (TextView) findViewById(R.id.lb_market_price);
			tvMarketPriceLabel.setText(NumberUtils.getLabel("lb_price") + "/" + NumberUtils.getLabel("lb_market_price_shortform"));
		}
	}

	@Override
	public int getPageId() {
		return 6;
	}

	@Override
	public int getPageCode() {
		return 6;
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
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean hasRefreshButton() {
		return true;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean isMenuEnabled() {
		return true;
	}

	@Override
	public void bindListeners() {
		this.findViewById(R.id.btnLiq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!app.isConnected()) {
					String msgPleaseWaitReconnect = GeometryUtil.getLocalizedString(resources, "307", app.locale);
					Toast.makeText(OpenPositionListActivity.this, msgPleaseWaitReconnect, Toast.LENGTH_LONG).show();
				} else {
					// In liquidation mode a press means submit; with nothing in checkedMap it does
					// nothing and the mode stays on.
					if(liquidating==true){
						if (positionAdapter.checkedMap.size() > 0) {
							AlertDialog ad = new AlertDialog.Builder(OpenPositionListActivity.this, AppConfig.dialogTheme).create();							
							ad.setMessage(resources.getText(R.string.are_you_sure));
							ad.setButton(AlertDialog.BUTTON_POSITIVE, OpenPositionListActivity.this.resources.getText(R.string.yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The adapter's positionList is reused as the batch: it is
									// cleared, then filled with each id whose checkedMap value is
									// true and whose position settings still return; other ids are
									// skipped.
									positionAdapter.positionList.clear();
									for (Integer id : positionAdapter.checkedMap.keySet()) {
										int positionId = id;
										if (positionAdapter.checkedMap.get(positionId).booleanValue()) {
											Trade trade = positionAdapter.app.settings.getPosition(positionId);
											if (trade != null) {
												positionAdapter.positionList.add(trade);
											}
										}
									}
									List<Trade> trades = positionAdapter.positionList;
									String time = Long.toString(new Date().getTime());
									boolean succeed = false;
									if (trades.size() != 0) {
										Trade first = trades.get(0);
										String contract = first.instrument.code;
										int contractSize = first.instrument.contractSize;
										double[] prices = first.instrument.getBidAsk();
										// Side and rate come from the first trade only and apply
										// to the whole batch: a buy is closed with "S" and a sell
										// with "B". A non-inverse buy takes prices[0] and a
										// non-inverse sell takes prices[1]; inverse instruments
										// swap the two.
										String side = "S";
										double rate;
										if (first.isBuy) {
											rate = !first.instrument.inverse ? prices[0] : prices[1];
										} else {
											rate = !first.instrument.inverse ? prices[1] : prices[0];
											side = "B";
										}
										// refs gets one "id|lotSize," entry per trade, including a
										// trailing comma, and amount keeps a running total of lot
										// sizes that is cast to int at each addition.
										String refs = "";
										int amount = 0;
										// All positions in one request must belong to the same contract
										boolean sameContract = true;
										for (Trade trade : trades) {
											// The first trade on another contract stops the loop,
											// so nothing is sent and the failure dialog shows.
											if (trade.instrument.code.compareTo(contract) != 0) {
												sameContract = false;
												break;
											}
											refs = refs + trade.id + "|" + trade.lotSize + ",";
											amount = (int) (amount + trade.lotSize);
										}
										if (sameContract) {
											try {
												// Replies go to the adapter's replyMessenger; pid
												// carries the encoded key of the current order
												// code's info.
												Message request = Message.obtain(null, 12);
												request.replyTo = positionAdapter.replyMessenger;
												String key = MessageSender.encode(OrderCodes.current.info.key);
												request.getData().putString("pid", key);
												request.getData().putString("refs", refs);
												request.getData().putString("contract", contract);
												request.getData().putInt("cs", contractSize);
												request.getData().putString("bs", side);
												request.getData().putDouble("rr", rate);
												request.getData().putDouble("am", amount);
												request.getData().putString("mktrange", "0");
												if (AppConfig.extendedOrderFields) {
													request.getData().putString("bUnrestrictedMarket", "false");
													request.getData().putString("tag", first.instrument.currency);
													request.getData().putString("ctime", time);
												}
												positionAdapter.sendMessenger.send(request);
												// Blocks for half a second after the send; succeed
												// becomes true only if neither the send nor the
												// sleep throws.
												Thread.sleep(500L);
												succeed = true;
											} catch (Exception ex) {
												Log.e(MessageSender.class.getSimpleName(), "Unable to send liquidation message", ex.fillInStackTrace());
											}
										}
									}
									// Reached for an empty batch, for mixed contracts, or when
									// sending throws.
									if (!succeed) {
										AlertDialog ad = new AlertDialog.Builder(positionAdapter.context, AppConfig.dialogTheme).create();									
										ad.setMessage(positionAdapter.resources.getText(R.string.liquidation_fail));
										ad.show();
									}	
									// The toast depends only on the batch being non-empty, not on
									// succeed.
									if(!positionAdapter.positionList.isEmpty()){
										Toast.makeText(OpenPositionListActivity.this, resources.getString(R.string.msg_request_sent), Toast.LENGTH_LONG).show();
									}
									// liquidating was true here, so both answers leave the mode.
									liquidating = !liquidating;
									setLiquidation(liquidating);
								}
							});
							ad.setButton(AlertDialog.BUTTON_NEGATIVE, OpenPositionListActivity.this.resources.getText(R.string.no), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									liquidating = !liquidating;
									setLiquidation(liquidating);
								}
							});
							ad.show();
						} 
					}else {
						// Outside the mode, the first press enters it without sending anything.
						liquidating = !liquidating;
						setLiquidation(liquidating);
					}
				}
			}
		});
		
		// Select-all and unselect-all sit in the function panel and check or clear every row
		// through the adapter.
		this.findViewById(R.id.llSelectAll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionAdapter.setAllChecked(true);
			}
		});
		
		this.findViewById(R.id.llUnSelectAll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionAdapter.setAllChecked(false);
			}
		});
	}
	
	@Override
	public void refreshData(){		
		Instrument category = this.app.selectedCategory;
		HashMap<Integer, Trade> positions = null;
		// Not reconnecting: show every open position from settings.
		if (!this.app.isReconnecting) {
			if (positionAdapter != null) {
				positionAdapter.setPositions(this.app.settings.openPositions);
			} else {
				positionAdapter = new PositionListAdapter(this, this.app.settings.openPositions, sendMessenger, replyMessenger);
				positionList.setAdapter(positionAdapter);
				listRefresher = new ListRefresher(positionList, positionAdapter);
			}
		} else {
			// "B" selects the category's buy trades; any other code, null included, selects its
			// sell trades.
			if ("B".equals(this.app.currentSymbolCode)) {
				positions = category.buyTrades;
			} else {
				positions = category.sellTrades;
			}
			if (positionAdapter != null) {
				positionAdapter.setPositions(positions);
			} else {
				positionAdapter = new PositionListAdapter(this, positions, sendMessenger, replyMessenger);
				positionList.setAdapter(positionAdapter);
				listRefresher = new ListRefresher(positionList, positionAdapter);
			}
		}
		// listRefresher is assigned in every branch that creates the adapter, so it is set here.
		listRefresher.refresh();
		// The top bar exists only after message 23; before that it is not rebound.
		if (topBarController != null) {
			topBarController.presenter.bindView();
		}
	}

	@Override
	public void handleMessage(Message message) {
		// The top bar is built on the first message 23 and rebound on every one after it. Until
		// then refreshData skips it.
		if (message.what == 23) {
			if (topBarController == null) {
				topBarController = new PositionDetailViewImpl(this, findViewById(R.id.rlTop), this.app, sendMessenger, replyMessenger);
			}
			topBarController.binder.show();
			topBarController.presenter.bindListeners();
			topBarController.presenter.bindView();
		}
	}

	/**
	 * Entering the mode clears every check, turns on multiSelect, shows the function panel only
	 * while reconnecting, and sends an "open"/"liq" request with the category and symbol codes.
	 * Leaving sends "close"/"liq". UI changes are posted with runOnUiThread.
	 */
	public void setLiquidation(boolean liquidate) {
		if (liquidate) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Button btnLiquidation = (Button) findViewById(R.id.btnLiq);
					btnLiquidation.setText(R.string.btn_submit);
					positionAdapter.setAllChecked(false);
					positionAdapter.multiSelect = true;
					if(!app.isReconnecting){
						functionPanel.setVisibility(View.INVISIBLE);
					}else{
						functionPanel.setVisibility(View.VISIBLE);
					}
				}
			});
			MessageSender.sendRequest(sendMessenger, replyMessenger, OrderCodes.current.code, this.app.selectedCategory.code, this.app.currentSymbolCode, "open", "liq");
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Button btnLiquidation = (Button) findViewById(R.id.btnLiq);
					btnLiquidation.setText(R.string.lb_liquidate);
					positionAdapter.multiSelect = false;
					functionPanel.setVisibility(View.INVISIBLE);
				}
			});
			MessageSender.sendRequest(sendMessenger, replyMessenger, OrderCodes.current.code, "close", "liq");
		}
	}

	@Override
	public void onDestroy() {
		// The "close"/"liq" request is sent on every destroy, whether or not the mode is on,
		// before super.onDestroy.
		MessageSender.sendRequest(sendMessenger, replyMessenger, OrderCodes.current.code, "close", "liq");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		Instrument category = this.app.selectedCategory;
		TextView title = (TextView)this.findViewById(R.id.tvTitle);
		// While reconnecting, the title adds the category name in the default locale, for example
		// "Open Position(Metals)".
		if(this.app.isReconnecting){
		title.setText(resources.getString(R.string.title_open_position) + "(" + category.getLocalizedName(Locale.getDefault()) + ")");
		}else{
			title.setText(R.string.title_open_position);
		}
	}
}
