/*
 * Supplies a wheel picker with open trades from a copied map, one row per trade key, each filled
 * with side, lots, display name, floating profit and the localized contract name. setPositions
 * replaces the copy and the key list under the positionKeys lock and notifies the wheel;
 * getItemView reads them under the same lock.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.model.Trade;
import app.trade.ui.util.NumberUtils;
import app.trade.ui.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PositionWheelAdapter extends WheelViewAdapter {
	public LayoutInflater inflater;
	public HashMap<Integer, Trade> positions = null;
	public ArrayList<Integer> positionKeys = new ArrayList<Integer>();
	
	public PositionWheelAdapter(Context context, HashMap<Integer, Trade> positions, Messenger messenger, Messenger replyMessenger) {
		super(context);
        inflater = LayoutInflater.from(context);
        MobileTraderApplication app = (MobileTraderApplication) context.getApplicationContext();
        
        setPositions(positions);
	}
	
	public void setPositions(HashMap<Integer, Trade> positions) {
		synchronized (positionKeys) {
			// Rows read from this copy, not from the caller's map.
			this.positions = (HashMap<Integer, Trade>) positions.clone();
			positionKeys.clear();
			// Keys are not sorted, so the wheel order follows the map's key iteration order.
			positionKeys.addAll(positions.keySet());
			notifyDataChanged();
			notifyDataInvalidated();
		}
	}

	@Override
	public int getItemCount() {
		// There is no placeholder row here: wheel position p is positionKeys[p].
		return positionKeys.size();
	}

	@Override
	public CharSequence getItemText(int position) {
      // A row's wheel text is the trade key itself, as a number string.
      String key = String.valueOf(positionKeys.get(position));
      return key;
	}

	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		synchronized (positionKeys) {
			if (positionKeys.size() <= 0) {
				// With no trades, a fresh item view is returned unfilled.
				return inflater.inflate(R.layout.wheel_position_item, null);
			}
			if (view == null) {
				view = inflater.inflate(R.layout.wheel_position_item, null);
			}
			Integer key = positionKeys.get(position);
			Trade trade = positions.get(key);
			if (trade != null) {
	    		Locale locale = Locale.getDefault();
	    		
	    		TextView tv = (TextView) view.findViewById(R.id.tvBuySell);
				if (trade.isBuy) {
					tv.setText(R.string.lb_buy);
				}
				else {
					tv.setText(R.string.lb_sell);
				}
	    		tv = (TextView) view.findViewById(R.id.tvOldLot);
	    		// Lots are lotSize over contractSize: 300 / 100 gives 3 before formatting.
	    		tv.setText(NumberUtils.formatLots(trade.lotSize/trade.instrument.contractSize));
	    		tv = (TextView) view.findViewById(R.id.tvRef);
	    		tv.setText(trade.getDisplayName());
	    		tv = (TextView) view.findViewById(R.id.tvFloating);
	    		// Profit goes through formatPrice with two digits for both precision arguments.
	    		tv.setText(NumberUtils.formatPrice(trade.profit, 2, 2));
	    		tv = (TextView) view.findViewById(R.id.tvContract);
	    		tv.setText(trade.instrument.getLocalizedName(locale));
			}
		}
		return view;
	}
}
