/*
 * Feeds a list with one summary row per instrument side that has open trades, showing total lots,
 * floating profit and a size-weighted average price for that side. setData rebuilds the row keys,
 * each an instrument code plus "|B" or "|S", and a map from those keys to their instruments;
 * getView looks each key up, recomputes the totals from that instrument's trades and fills the
 * row. Both take the lock on rowKeys, so a rebuild and a row draw don't interleave. Tapping a row
 * sends its code and side to messenger, with replyMessenger for replies.
 */
package app.trade.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.chart.GeometryUtil;
import app.model.Instrument;
import app.model.Trade;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class OpenSummaryAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Keyed by row key rather than by the caller's keys, and replaced wholesale by each setData
	 * call.
	 */
	public HashMap<String, Instrument> contractMap = null;
	public ArrayList<String> rowKeys = new ArrayList<String>();
	public Messenger messenger = null;
	public Messenger replyMessenger = null;
	/**
	 * Set from the tapped row's tag during a click and cleared back to empty once the message is
	 * sent.
	 */
	public String selectedKey = "";
	
	public OpenSummaryAdapter(Context context, HashMap<String, Instrument> contractMap, 
			Messenger messenger, Messenger replyMessenger) {
		this.context = context;
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);
        MobileTraderApplication app = (MobileTraderApplication) context.getApplicationContext();
        this.messenger = messenger;
        this.replyMessenger = replyMessenger;
        
        setData(contractMap);
	}
	
	/**
	 * An instrument with both buy and sell trades yields two rows sharing one Instrument; one with
	 * neither yields none. The new map is built aside and swapped in at the end, still under the
	 * lock.
	 */
	public void setData(HashMap<String, Instrument> contractMap) {
		String key;
		Instrument instrument;
		HashMap<String, Instrument> newerContractMap;
		
		newerContractMap = new HashMap<String, Instrument>();
		synchronized (rowKeys) {
			rowKeys.clear();
			Collection<Instrument> instrumentList = contractMap.values();
			for (Iterator<Instrument> iter = instrumentList.iterator();iter.hasNext();) {
				instrument = iter.next();
				if (!instrument.buyTrades.isEmpty()) {
					key = instrument.code + "|B";
					rowKeys.add(key);
					newerContractMap.put(key, instrument);
				}
				if (!instrument.sellTrades.isEmpty()) {
					key = instrument.code + "|S";
					rowKeys.add(key);
					newerContractMap.put(key, instrument);
				}
			}
			// row keys in descending order
			Collections.sort(rowKeys, new Comparator()
				{
					// Reverses String.compareTo, so keys sort descending: for one code "EURUSD|S"
					// comes before "EURUSD|B", and "USDJPY|B" comes before both.
					public int compare(Object object1, Object object2)
					{
						int result;
						
						result = ((String)object1).compareTo((String)object2);
						if (result > 0) {
							return -1;
						}
						else if (result < 0) {
							return 1;
						}
						else {
							return 0;
						}
					}
				}
			);
			// Assigned only after sorting, so once the lock is released the map and rowKeys
			// describe the same rows.
			this.contractMap = newerContractMap;
		}
	}

	@Override
	public int getCount() {
		// Counts the keyed map, which holds one entry per distinct row key.
		return contractMap.size();
	}

	@Override
	public Object getItem(int position) {
		String key = rowKeys.get(position);
		return contractMap.get(key);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		synchronized (rowKeys) {
			// With no rows, a fresh open-position item is returned instead of a summary row.
			if (rowKeys.size() <= 0) {
				return inflater.inflate(R.layout.list_item_open_position, null);
			}
			// Recycled views keep whichever layout they were inflated with; new ones pick the
			// layout from AppConfig.useNewLayout.
			if (convertView == null) {
				if (AppConfig.useNewLayout) {
					view = inflater.inflate(R.layout.list_item_open_summary_new, null);
				}
				else {
					view = inflater.inflate(R.layout.list_item_open_summary, null);
				}
			}
			else {
				view = convertView;
			}
			String key = rowKeys.get(position);
			Instrument instrument = contractMap.get(key);
			// If the key has no instrument, the view is returned unfilled.
			if (instrument != null) {
				Locale locale = Locale.getDefault();
				TextView tv = (TextView) view.findViewById(R.id.lbContract);
				tv.setText(instrument.getLocalizedName(locale));
		
				HashMap<Integer, Trade> positions;
				// The side comes from the key's last character: "B" for buy, anything else for
				// sell.
				if (key.endsWith("B")) {
					// Iterating a clone keeps the loop off the instrument's live trade map.
					positions = (HashMap<Integer, Trade>) instrument.buyTrades.clone();
				}
				else {
					positions = (HashMap<Integer, Trade>) instrument.sellTrades.clone();
				}
				Trade trade;
				double quantity = 0;
				double totalProfit = 0;
				double averagePrice = 0;
				double totalAmount = 0;
				double tempValue = 0;
				Collection<Trade> tradeList = positions.values();
				// Example with instrument.contractSize 100 and trades of 200 at 1.10 and 100 at 1.13:
				// quantity and totalAmount are both 3 lots, the weighted sum is 2.20 + 1.13 =
				// 3.33, and averagePrice is 3.33 / 3 = 1.11.
				for (Iterator<Trade> iter = tradeList.iterator();iter.hasNext();) {
					trade = iter.next();
					totalProfit += trade.profit;
					quantity += trade.lotSize;
					totalAmount += trade.lotSize / instrument.contractSize;
					tempValue = trade.price * trade.lotSize;
					averagePrice += tempValue / instrument.contractSize;
				}
				// quantity is turned into lots here, before it divides the summed price weights.
				quantity = quantity / instrument.contractSize;
				averagePrice = averagePrice / quantity;
				
				TextView lbOpen;
				TextView lbEmpty;
				// In the new layout both sides write into the lbBuy column and only the ivBuy icon
				// shows the side; in the old layout the amount goes into the buy or the sell
				// column.
				if (AppConfig.useNewLayout) {
					if (key.endsWith("B")) {
						ImageView iv = (ImageView) view.findViewById(R.id.ivBuy);
						iv.setImageResource(R.drawable.ico_buy);
						lbOpen = (TextView) view.findViewById(R.id.lbBuy);
						lbEmpty = (TextView) view.findViewById(R.id.lbSell);
					}
					else {
						ImageView iv = (ImageView) view.findViewById(R.id.ivBuy);
						iv.setImageResource(R.drawable.ico_sell);
						lbOpen = (TextView) view.findViewById(R.id.lbBuy);
						lbEmpty = (TextView) view.findViewById(R.id.lbSell);						
					}
				}
				else {
					if (key.endsWith("B")) {
						lbOpen = (TextView) view.findViewById(R.id.lbBuy);
						lbEmpty = (TextView) view.findViewById(R.id.lbSell);
					}
					else {
						lbOpen = (TextView) view.findViewById(R.id.lbSell);
						lbEmpty = (TextView) view.findViewById(R.id.lbBuy);
					}
				}
				// The other column is blanked because a recycled view may still show the opposite
				// side's amount.
				lbEmpty.setText("");
				lbOpen.setText(NumberUtils.formatLots(totalAmount));
		
				TextView lbProfit = (TextView) view.findViewById(R.id.lbFloat);
				lbProfit.setText(NumberUtils.formatAmount(totalProfit));
		                
				tv = (TextView) view.findViewById(R.id.lbAPrice);
				// Uses instrument.digits for both precision arguments.
				tv.setText(NumberUtils.formatPrice(averagePrice, instrument.digits, instrument.digits));
					                
				// Zero profit passes true, so it is colored like a gain.
				GeometryUtil.setSignColor(context.getResources(), Boolean.valueOf(totalProfit >= 0), lbProfit);

				View summaryRow = view.findViewById(R.id.llOpenSummary);
				// The tag carries the row key into the click listener, which splits it at "|" into
				// contract code and side.
				summaryRow.setTag(key);
				summaryRow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						selectedKey = String.valueOf(view.getTag());
						String[] keys = selectedKey.split("\\|");
						Bundle bundle = null;
						bundle = new Bundle();
	                	bundle.putString("b/s", keys[1]);
	                	bundle.putString("contract", keys[0]);
						// Message 34 carries the side under "b/s" and the code under "contract".
						MessageSender.send(messenger, replyMessenger, 34, bundle);
						view.setBackgroundResource(R.drawable.list_row_odd);
						selectedKey = "";
					}
				});
				// Rows alternate backgrounds by position, odd positions list_row_odd and even ones
				// list_row_even; a tap also paints the tapped row list_row_odd.
				if (position % 2 != 0) {
					summaryRow.setBackgroundResource(R.drawable.list_row_odd);
				}
				else {
					summaryRow.setBackgroundResource(R.drawable.list_row_even);
				}
			}
		}
		return view;
	}
}
