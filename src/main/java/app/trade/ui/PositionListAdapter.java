/*
 * Binds a map of open trades, keyed by integer trade id, to rows of an Android list. setPositions
 * copies the caller's map and rebuilds sortedKeys in descending key order; getItem and getView
 * turn a row index into a key through sortedKeys, then into a trade through the copied map.
 * getView fills each row from the trade and its instrument and attaches click handlers. In
 * multiSelect mode those handlers toggle entries in checkedMap; otherwise they select the trade's
 * product and send message 33 through the two messengers.
 */
package app.trade.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.GeometryUtil;
import app.model.Trade;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class PositionListAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole on each setPositions call; HashMap.clone copies only the map, so the
	 * Trade objects are shared with the caller's map.
	 */
	public HashMap<Integer, Trade> positionMap = null;
	
	/* 已排序的 position 鍵值清單*/
	public ArrayList<Integer> sortedKeys = new ArrayList<Integer>();
	
	/* 可勾選的 positon 清單 */
	public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	
	public Context context;
	public LayoutInflater inflater;
	public Resources resources;
	public ArrayList<Trade> positionList = new ArrayList<Trade>();
	public MobileTraderApplication app = null;
	public boolean multiSelect = false;
	/**
	 * Holds the tapped trade id only while the llPosition handler runs, then goes back to 0.
	 */
	public int selectedPosition;
	public Messenger sendMessenger = null;
	public Messenger replyMessenger = null;
	
	public PositionListAdapter(Context context, HashMap<Integer, Trade> positions, 
			Messenger sendMessenger, Messenger replyMessenger) {
		super();
		
		this.context = context;
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(context);
		this.app = (MobileTraderApplication)context.getApplicationContext();
		this.sendMessenger = sendMessenger;
		this.replyMessenger = replyMessenger;
		
		// Filling positionMap here keeps getCount from reading a null map before the first
		// refresh.
		setPositions(positions);
		
	}
	
	public void setPositions(final HashMap<Integer, Trade> positionMap) {
		try {
			HashMap<Integer, Trade> deepClone = null;
			
			// Cloning under the caller's lock stops writers that also lock that map from changing
			// it in the middle of the copy.
			synchronized (positionMap) {
				deepClone = (HashMap<Integer, Trade>)positionMap.clone();
			}
			// getView binds rows under the same lock, so a row never sees the new map with the old
			// key list.
			synchronized (sortedKeys) {
				this.positionMap = deepClone;
				this.sortedKeys.clear();
				this.sortedKeys.addAll(deepClone.keySet());
			}
			/* 由大排到小 */
			Collections.sort(sortedKeys, new Comparator<Object>(){
				@Override
				public int compare(Object o1, Object o2) {
					Integer o1Key = (Integer) o1;
					Integer o2Key = (Integer) o2;
					
					// Reverses natural order, so keys 3, 7, 5 become 7, 5, 3 and the highest id is
					// shown first.
					if(o1Key.intValue() > o2Key.intValue()) {
						return -1;
					}
					else if(o2Key.intValue() > o1Key.intValue()) {
						return 1;
					}
					return 0;
				}
			});
		} catch(Exception e){
			// On failure, the error is printed and the previous map and keys stay in place.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Marks every trade in the current map, adding keys that checkedMap does not yet hold, then
	 * redraws the list.
	 */
	public void setAllChecked(boolean checked) {
		Iterator iter = positionMap.keySet().iterator();
		while(iter.hasNext()) {
			Object key = iter.next();
			checkedMap.put((Integer) key, checked);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Matches sortedKeys.size() because both come from the same clone.
		return positionMap.size();
	}

	@Override
	public Object getItem(int position) {
		return positionMap.get(sortedKeys.get(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public long getItemId(int position) {
		// Returns the row index; the trade id is carried in the row's view tags instead.
		return position;
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		synchronized (sortedKeys) {
			if(sortedKeys.size() > 0) {
				// Reuses a recycled row when one is given; otherwise it inflates the layout chosen
				// by AppConfig.useNewLayout.
				if(convertView == null) {
					if(AppConfig.useNewLayout) {
						convertView = inflater.inflate(R.layout.list_item_open_position_new, null);
					} else {
						convertView = inflater.inflate(R.layout.list_item_open_position, null);
					}
				}
				
				Trade p = positionMap.get(sortedKeys.get(position));
				
				if(p != null) {
					Locale loc = Locale.getDefault();
					
					TextView instrument = (TextView) convertView.findViewById(R.id.lbContract);
					instrument.setText(p.instrument.getLocalizedName(loc));

					TextView tranDate = (TextView) convertView.findViewById(R.id.lbTranDate);
					
					tranDate.setText(NumberUtils.formatDate(p.tradeDate));
					
					if(AppConfig.useNewLayout) {
						ImageView img_bs_deal = (ImageView) convertView.findViewById(R.id.img_bs_deal);
						if(p.isBuy) {
							img_bs_deal.setImageResource(R.drawable.ico_buy);
						} else {
							img_bs_deal.setImageResource(R.drawable.ico_sell);
						}
					}
					
					TextView buyLabel = null;
					TextView sellLabel = null;
					// In the old layout a sell swaps the two views, so the quantity lands in
					// lbSell. In the new layout it always goes in lbBuy, and the icon above shows
					// the direction.
					if(AppConfig.useNewLayout) {
						buyLabel = (TextView) convertView.findViewById(R.id.lbBuy);
						sellLabel = (TextView) convertView.findViewById(R.id.lbSell);
					} else {
						if(p.isBuy) {
							buyLabel = (TextView) convertView.findViewById(R.id.lbBuy);
							sellLabel = (TextView) convertView.findViewById(R.id.lbSell);
						} else {
							buyLabel = (TextView) convertView.findViewById(R.id.lbSell);
							sellLabel = (TextView) convertView.findViewById(R.id.lbBuy);
						}
					}
					sellLabel.setText("");

					// Shows the quantity in contracts; for example, lotSize 300000 with
					// contractSize 100000 shows 3.
					int mu = p.instrument.contractSize;
					
					buyLabel.setText(NumberUtils.formatQuantity( p.lotSize / mu ));
				
					// These price views exist in only some layouts, so each one is set only if the
					// lookup finds it.
					if(((TextView) convertView.findViewById(R.id.lbBuyRate)) != null)
						((TextView) convertView.findViewById(R.id.lbBuyRate)).setText(NumberUtils.formatPrice(p.entryPrice, p.instrument.digits, p.instrument.digits));
					if(((TextView) convertView.findViewById(NumberUtils.getResourceId("lbPrice"))) != null)
						((TextView) convertView.findViewById(NumberUtils.getResourceId("lbPrice"))).setText(p.dealPrice);
					if(((TextView) convertView.findViewById(R.id.lbDealPrice))!= null)
						((TextView) convertView.findViewById(R.id.lbDealPrice)).setText(NumberUtils.formatPrice(p.dealPrice,p.instrument.digits, p.instrument.digits));
					TextView lbCurPrice = (TextView) convertView.findViewById(R.id.lbCurPrice);

					double curPrice = 0;
					double[] bidAskPrice = p.instrument.getBidAsk();

					// A buy on a normal instrument, or a sell on an inverse one, takes the first
					// element of getBidAsk; the other two cases take the second.
					if((p.isBuy && !p.instrument.inverse) || 
							(!p.isBuy && p.instrument.inverse)) {
						curPrice = bidAskPrice[0];
					} else {
						curPrice = bidAskPrice[1];
					}
					lbCurPrice.setText(NumberUtils.formatPrice(curPrice, p.instrument.digits, p.instrument.digits));
					// The tick colour follows bidDirection only when the spread has changed;
					// otherwise direction 0 is passed.
					if(p.instrument.spreadChanged)
						GeometryUtil.setTickColor(context.getResources(), p.instrument.bidDirection, lbCurPrice, R.color.list_level_2_text);
					else
						GeometryUtil.setTickColor(context.getResources(), 0, lbCurPrice, R.color.list_level_2_text);		

					TextView lbFloat = (TextView) convertView.findViewById(R.id.lbFloat);
					lbFloat.setText(NumberUtils.formatAmount(p.profit)); 					
					// A profit of zero counts as non-negative for the sign colour.
					GeometryUtil.setSignColor(context.getResources(), Boolean.valueOf(p.profit >= 0), lbFloat);
					if(AppConfig.useNewLayout){
						TextView lbExePrice = (TextView) convertView.findViewById(R.id.lbExePrice_deal);
						lbExePrice.setText(p.entryPrice+"/");
					}
					View llPosition = convertView.findViewById(R.id.llPosition);
					// Both click handlers read the trade id back from these tags.
					llPosition.setTag(p.id);

					convertView.setTag(p.id);
				
					/* The onClickListener for the whole row */
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// While not reconnecting, every other entry is cleared so at most one
							// row stays checked; during a reconnect the other checks are left as
							// they are.
							if(multiSelect) {
								if(!app.isReconnecting) {
									//單選：取消其他項目的勾選
									for(Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
										if(entry.getKey().compareTo((Integer) v.getTag()) != 0) {
											entry.setValue(false);
										}
									}								
								}

								// Unboxing get() is safe here because getView puts a false entry
								// for this id before any click can reach it.
								checkedMap.put((Integer)v.getTag(), !checkedMap.get(((Integer)v.getTag())));
								notifyDataSetChanged();
							} else {
								app.selectProduct((Integer)v.getTag());
								MessageSender.send(sendMessenger
										, replyMessenger, 33, null);
							}
						}
					});
					
					if(!checkedMap.containsKey(p.id))
						checkedMap.put(p.id, false);
					
					/* The onClickListener for llPosition */
					llPosition.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(multiSelect) {
								//單選：取消其他項目的勾選
								if(!app.isReconnecting) {
									for(Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
										if(entry.getKey().compareTo(((Integer)v.getTag())) != 0) {
											entry.setValue(false);
										}
									}
								}
								checkedMap.put((Integer)v.getTag(), !checkedMap.get(((Integer)v.getTag())));
								notifyDataSetChanged();
							} else {
								selectedPosition = (Integer)v.getTag();
								app.selectProduct((Integer)v.getTag());
								
								MessageSender.send(sendMessenger
										, replyMessenger, 33, null);
								selectedPosition = 0;
							}
							
						}
					});
					
					// Clears any highlight left on a recycled row. The yellow bar goes on
					// llPosition, while the stripes go on the whole row: row 0 gets list_row_odd
					// and row 1 gets list_row_even.
					llPosition.setBackgroundResource(0);
					if(checkedMap.get(p.id) && multiSelect) {
						llPosition.setBackgroundResource(R.drawable.list_bar_yellow);
					} else if(position % 2 == 0) {
						convertView.setBackgroundResource(R.drawable.list_row_odd);
					} else {
						convertView.setBackgroundResource(R.drawable.list_row_even);
					}
				}
			}else {
				// With no keys, a fresh old-style row is returned with no data bound to it.
				convertView = inflater.inflate(R.layout.list_item_open_position, null);
			}
			return convertView;
		}
	}
}
