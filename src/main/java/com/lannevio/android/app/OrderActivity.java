/*
 * Order ticket screen. initLayout builds pickers for the contract, lots, rate, closing position
 * and linked order, then fills the ticket from the intent's "what" case and the app's current
 * selection. Each button opens its picker, and each picker's commit button writes the choice back
 * into the fields and buttons; one shared close listener dismisses them all. Submit packs side,
 * rate, contract, lots, type, ref and oco into a Bundle for the service and closes the screen.
 * refreshData keeps a market order's rate on the live price.
 */
package com.lannevio.android.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import app.model.Instrument;
import app.model.StatementRecord;
import app.model.Trade;
import app.trade.ui.BaseActivity;
import app.trade.ui.ContractPopup;
import app.trade.ui.LotPopup;
import app.trade.ui.OpenPositionPopup;
import app.trade.ui.OrderPopup;
import app.trade.ui.OrderWheelAdapter;
import app.trade.ui.PositionWheelAdapter;
import app.trade.ui.RatePopup;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.util.WheelAdapters;
import app.util.MessageSender;

import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The order ticket, opened by the screen in front on the service's word (BaseActivity): "what" 7 a
 * new order for the selected contract and side, 10 a limit (app.currentIndex 0) or stop (1) on the
 * selected position, 8 closing the selected position, 11 editing the selected running order. A
 * market, limit or stop order goes to OrderSubmitHandler, with the position it closes (ref) and,
 * when editing, the order's number (orderno).
 */
public class OrderActivity extends BaseActivity {

	public Instrument contract;
	public String side;
	/** The order's type on the ticket: 0 market, 1 limit, 2 stop; the service sends it less one (otype 0 limit, 1 stop, -1 market). */
	public int orderType;
	public int orderNo;
	/** The position the order closes, "-1" for none. */
	public String ref = "-1";
	/**
	 * The linked order's number, -1 for none; its button shows "-" unless the number is positive.
	 */
	public int oco = -1;

	public ArrayList<Instrument> contracts;
	public ContractPopup contractPicker;
	public LotPopup lotPicker;
	public RatePopup ratePicker;
	public OrderPopup ocoPicker;
	public OpenPositionPopup positionPicker;
	public RadioGroup typeGroup;
	public Button contractButton, sideButton, lotButton, rateButton, refButton, ocoButton;

	@Override
	public void initLayout() {
		setContentView(R.layout.v_order);
		typeGroup = (RadioGroup) findViewById(R.id.rgType);
		contractButton = (Button) findViewById(R.id.btnContract);
		sideButton = (Button) findViewById(R.id.btnBuySell);
		lotButton = (Button) findViewById(R.id.btnLot);
		rateButton = (Button) findViewById(R.id.btnRate);
		refButton = (Button) findViewById(R.id.btnRef);
		ocoButton = (Button) findViewById(R.id.btnOco);
		View anchor = findViewById(R.id.rlTop);
		contracts = settings.getAvailableContracts();
		contractPicker = new ContractPopup(this, anchor, contracts);
		lotPicker = new LotPopup(this, anchor);
		ratePicker = new RatePopup(this, anchor);
		ocoPicker = new OrderPopup(this, anchor, new OrderWheelAdapter(this, settings.orders, sendMessenger, replyMessenger));
		positionPicker = new OpenPositionPopup(this, anchor, new PositionWheelAdapter(this, settings.openPositions, sendMessenger, replyMessenger));

		// The default lots, which some cases below replace; a missing "what" extra counts as 7.
		String lot = getDefaultLot();
		Double rate = null;
		switch (getIntent().getIntExtra("what", 7)) {
		case 7:
			contract = app.selectedCategory;
			side = app.currentSymbolCode;
			break;
		case 10:
			contract = app.selectedCategory;
			side = app.currentSymbolCode;
			// currentIndex 0 or 1 becomes ticket type 1 (limit) or 2 (stop).
			orderType = app.currentIndex + 1;
			if (app.selectedProduct != null) {
				ref = String.valueOf(app.selectedProduct.id);
				// Lots are the position's size over the contract size; e.g. a size of 200000 on a
				// contract of 100000 is 2 before formatting.
				lot = NumberUtils.formatLots(app.selectedProduct.lotSize / contract.contractSize);
			}
			break;
		case 8:
			selectPosition(app.selectedProduct);
			// selectPosition has already written the position's lots to the button, so they are
			// read back here to survive the setText below.
			lot = lotButton.getText().toString();
			break;
		case 11:
			StatementRecord order = (StatementRecord) app.selectedItem;
			contract = order.instrument;
			side = order.side;
			// stopLoss 1 makes a stop ticket; any other value makes a limit.
			orderType = order.stopLoss == 1 ? 2 : 1;
			orderNo = order.type;
			ref = order.liqRefPrefix != null ? order.liqRefPrefix : "-1";
			oco = order.ocoRef;
			lot = NumberUtils.formatLots(order.quantity / contract.contractSize);
			rate = order.price;
			break;
		}
		// Every case ends here, so lots, prices, type and markers are shown the same way whatever
		// opened the ticket.
		lotButton.setText(lot);
		showContract(rate);
		typeGroup.check(orderType == 0 ? R.id.rbMarket : orderType == 1 ? R.id.rbLimit : R.id.rbStop);
		rateButton.setEnabled(orderType != 0);
		refButton.setText(ref.equals("-1") ? "-" : ref);
		ocoButton.setText(oco > 0 ? String.valueOf(oco) : "-");
	}

	/** The position to close: its contract, the opposite side and its lots. */
	public void selectPosition(Trade position) {
		ref = String.valueOf(position.id);
		contract = position.instrument;
		// Closing takes the opposite side: a buy position gets a sell ticket and a sell position a
		// buy ticket.
		side = position.isBuy ? "S" : "B";
		lotButton.setText(NumberUtils.formatLots(position.lotSize / contract.contractSize));
		refButton.setText(ref);
		showContract(null);
	}

	/** Shows contract and side, and the rate given or else the market price of the side. */
	public void showContract(Double rate) {
		contractButton.setText(contract.getLocalizedName(Locale.getDefault()));
		sideButton.setText("B".equals(side) ? R.string.lb_buy : R.string.lb_sell);
		// Only a given rate, such as an edited order's, overrides the market price.
		rateButton.setText(NumberUtils.formatPrice(rate != null ? rate : marketPrice(), contract.digits, contract.digits));
	}

	public double marketPrice() {
		double[] bidAsk = contract.getBidAsk();
		// A buy takes index 1 of getBidAsk and a sell takes index 0.
		return "B".equals(side) ? bidAsk[1] : bidAsk[0];
	}

	/** A market order's rate follows the price. */
	@Override
	public void refreshData() {
		if (orderType == 0)
			showContract(null);
	}

	@Override
	public void bindListeners() {
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other id, including -1 when the group is cleared, counts as market.
				orderType = checkedId == R.id.rbLimit ? 1 : checkedId == R.id.rbStop ? 2 : 0;
				rateButton.setEnabled(orderType != 0);
				refreshData();
			}
		});
		sideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				side = "B".equals(side) ? "S" : "B";
				// A limit or stop keeps its typed rate across the flip; a market ticket switches
				// to the other side's price.
				showContract(orderType == 0 ? null : Double.valueOf(rateButton.getText().toString()));
			}
		});
		contractButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contractPicker.refresh(null, contract.getLocalizedName(Locale.getDefault()));
				contractPicker.popup.show();
			}
		});
		contractPicker.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contractPicker.dismiss();
				// The picker's index maps into the same contracts list the picker was built with.
				contract = contracts.get(contractPicker.getSelectedIndex());
				showContract(null);
			}
		});
		lotButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lotPicker.popupFinder.show();
				// The wheels are set after show(), from the lots currently on the button.
				WheelAdapters.setLotWheels(lotPicker.wheels, lotButton.getText().toString());
			}
		});
		lotPicker.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lotPicker.dismiss();
				lotButton.setText(lotPicker.getValue());
			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratePicker.updateRates(rateButton.getText().toString(),
						NumberUtils.formatPrice(marketPrice(), contract.digits, contract.digits));
				ratePicker.popup.show();
			}
		});
		ratePicker.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratePicker.dismiss();
				rateButton.setText(ratePicker.getSelectedRate());
			}
		});
		refButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionPicker.adapter.setPositions(settings.openPositions);
				// indexOf gives -1 when ref is "-1" or that position is no longer open, and max
				// turns this into the first item.
				positionPicker.wheelView.setCurrentItem(Math.max(0, positionPicker.adapter.positionKeys.indexOf(NumberUtils.parseInt(ref, -1))));
				positionPicker.viewHelper.show();
			}
		});
		positionPicker.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionPicker.viewHelper.popupWindow.dismiss();
				// With no positions, the picker closes without changing the ticket.
				if (positionPicker.adapter.getItemCount() > 0)
					selectPosition(positionPicker.adapter.positions.get(positionPicker.adapter.positionKeys.get(positionPicker.wheelView.getCurrentItem())));
			}
		});
		ocoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ocoPicker.selectOrder(settings.orders, oco);
				ocoPicker.viewHelper.show();
			}
		});
		ocoPicker.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ocoPicker.dismiss();
				int item = ocoPicker.wheelView.getCurrentItem();
				// item 0 is none
				oco = item == 0 ? -1 : ocoPicker.adapter.orderKeys.get(item - 1);
				// Reusing the same rule as initLayout, so a picked order shows its number and
				// "none" shows "-".
				ocoButton.setText(oco > 0 ? String.valueOf(oco) : "-");
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contractPicker.dismiss();
				lotPicker.dismiss();
				ratePicker.dismiss();
				ocoPicker.dismiss();
				positionPicker.viewHelper.popupWindow.dismiss();
			}
		};
		for (Button button : new Button[] {contractPicker.closeButton, lotPicker.closeButton, ratePicker.closeButton,
				ocoPicker.closeButton, positionPicker.closeButton})
			button.setOnClickListener(close);
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle order = new Bundle();
				order.putString("bs", side);
				// A market order sends the price at the moment of submit, not the button's text.
				order.putString("rr", orderType == 0 ? String.valueOf(marketPrice()) : rateButton.getText().toString());
				order.putString("contract", contract.code);
				order.putInt("orderno", orderNo);
				order.putInt("cs", contract.contractSize);
				order.putString("lt", lotButton.getText().toString());
				// E.g. a stop ticket (2) goes as 1, and a market ticket (0) as -1.
				order.putInt("l/s", orderType - 1);
				order.putString("ref", ref);
				order.putString("oco", String.valueOf(oco));
				order.putDouble("cr", -1);
				MessageSender.send(sendMessenger, replyMessenger, MessageSender.SUBMIT_ORDER, order);
				// The screen closes right after sending; the outcome is not awaited here.
				finish();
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
	public int[] getTitleInfo() {
		return new int[] {R.id.tvTitle, R.string.lb_order};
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
