/*
 * List adapter for liquidation history rows, built from a map of SymbolKey entries keyed by order
 * ID strings. setData keeps a copy of the map and rebuilds sortedKeys in descending string order.
 * getItem and getView turn a row position into a key through sortedKeys and then into an entry
 * from orderMap. sortedKeys also serves as the lock, so setData and getView never run at the same
 * moment. Tapping a row puts the matching record from the application's history data into
 * app.currentOrder and sends code 37 through messenger.
 */
package app.trade.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import app.chart.GeometryUtil;
import app.model.StatementRecord;
import app.model.SymbolKey;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class HistoryAdapter extends BaseAdapter 
{
	public ArrayList<String> sortedKeys = new ArrayList<String>();
	public HashMap<String, SymbolKey> orderMap = null;
	public LayoutInflater inflater = null;
	public Context context = null;
	public MobileTraderApplication app = null;
	public Messenger messenger = null;
	public Messenger replyMessenger = null;
	
	public HistoryAdapter(Context context, HashMap<String, SymbolKey> liquidationMap, HashMap<Integer, StatementRecord> statementList, Messenger messenger, Messenger replyMessenger){
		new HashMap<>();
		new ArrayList<>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The application context has to be a MobileTraderApplication or this cast throws
		// ClassCastException; the click handler relies on app.
		this.app = (MobileTraderApplication)context.getApplicationContext();
		this.messenger = messenger;
		this.replyMessenger = replyMessenger;	
		
		// Both maps must be non-null because setData clones them; filling the rows here lets
		// getCount work before any later setData.
		setData(liquidationMap, statementList);
	}
	
	/**
	 * HashMap.clone makes a shallow copy: later puts or removes on the caller's map do not change
	 * the rows until setData runs again, while the SymbolKey objects remain shared. setData does
	 * not call notifyDataSetChanged.
	 */
	public void setData(HashMap<String, SymbolKey> liquidationMap, HashMap<Integer, StatementRecord> statementList){
		// getView holds the same lock, so it never sees sortedKeys while it is cleared and only
		// partly refilled.
		synchronized(sortedKeys){
			this.orderMap = (HashMap<String, SymbolKey>)liquidationMap.clone();
			HashMap<Integer, StatementRecord> get4Statement = (HashMap<Integer, StatementRecord>)statementList.clone();
						
			sortedKeys.clear();
			sortedKeys.addAll(liquidationMap.keySet());
			
			// Reverses String.compareTo to give descending text order, not number order: keys
			// "100", "2" and "99" come out as "99", "2", "100".
			Collections.sort(sortedKeys, new Comparator (){
				   public int compare(Object obj, Object obj1){
					   int result = ((String)obj).compareTo((String)obj1);
					   if (result > 0)		//降序排列
						   result = -1;     
					   else if (result < 0) 
						   result = 1;
					   else
						   result = 0;
					   return result;
				   }
			});
		}
	}
	

	@Override
	public int getCount() {
		// Matches sortedKeys in size right after setData, because the keys come from the same map
		// that was cloned.
		return orderMap.size();
	}

	@Override
	public Object getItem(int position) {
		// position must fall between 0 and getCount minus 1, or ArrayList.get throws
		// IndexOutOfBoundsException.
		return orderMap.get(sortedKeys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		
		synchronized(sortedKeys)
		{
			if(sortedKeys.size() > 0)
			{
				// A recycled row is reused as it is, so every field below has to be set or cleared
				// on each call; otherwise the text of an earlier row stays visible.
				if(convertView==null)
				{	
					if(AppConfig.useNewLayout)
						convertView = inflater.inflate(R.layout.list_item_liquidation_history_new, null);
					else
						convertView = inflater.inflate(R.layout.list_item_liquidation_history, null);
					
				}

				// A key mapped to null leaves the row unfilled and returns it as it was.
				final SymbolKey orderkey = orderMap.get(sortedKeys.get(position));
								
	            if (orderkey != null)
	            {   
	            	view = (View)convertView.findViewById(R.id.llHistory);
	            	String orderid = sortedKeys.get(position); 
					// The click handler reads the row's key in historyData.records back from this
					// tag, so it must stay that key.
					view.setTag(orderid);

  
					((TextView)convertView.findViewById(R.id.lbContract)).setText(orderkey.instrument.getLocalizedName(Locale.getDefault()));
					((TextView)convertView.findViewById(R.id.lbTranDate)).setText(NumberUtils.formatDate(orderkey.tradeDate));
					

					TextView vamount;
					
					if(AppConfig.useNewLayout){
						// "B".equals accepts a null side, which then takes the else branch. For
						// "B", bidPrice goes to lbOPrice and lbBuyRate and askPrice goes to
						// lbExecPrice; any other side swaps the two prices.
						if("B".equals(orderkey.side)){
							vamount = ((TextView)convertView.findViewById(R.id.lbBuy));					
							((TextView)convertView.findViewById(R.id.lbSell)).setText("");
							
							// The view is looked up by name; findViewById returns null when the
							// layout lacks it, and the row skips that field.
							if(convertView.findViewById(NumberUtils.getResourceId("lbOPrice")) != null){
								if(AppConfig.useNewLayout)
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.bidPrice + "/");
								else
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.bidPrice);
							}
							((TextView)convertView.findViewById(R.id.lbExecPrice)).setText(orderkey.askPrice);
							
							if(convertView.findViewById(R.id.lbBuyRate) != null)
								((TextView)convertView.findViewById(R.id.lbBuyRate)).setText(orderkey.bidPrice);
						}
						else{
							// In this layout the amount for this side is written to lbBuy, which
							// is cleared here first along with lbSell.
							vamount = (TextView)convertView.findViewById(R.id.lbBuy);
							((TextView)convertView.findViewById(R.id.lbBuy)).setText("");
							((TextView)convertView.findViewById(R.id.lbSell)).setText("");
						
							
							if(convertView.findViewById(NumberUtils.getResourceId("lbOPrice")) != null){
								if(AppConfig.useNewLayout)
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.askPrice + "/");
								else
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.askPrice);
							}
							((TextView)convertView.findViewById(R.id.lbExecPrice)).setText(orderkey.bidPrice);
							
							if(convertView.findViewById(R.id.lbBuyRate) != null)
								((TextView)convertView.findViewById(R.id.lbBuyRate)).setText(orderkey.askPrice);
						}
					}
					else{

						if("B".equals(orderkey.side)){
							vamount = ((TextView)convertView.findViewById(R.id.lbBuy));					
							((TextView)convertView.findViewById(R.id.lbSell)).setText("");
							
							if(convertView.findViewById(NumberUtils.getResourceId("lbOPrice")) != null){
								if(AppConfig.useNewLayout)
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.bidPrice + "/");
								else
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.bidPrice);
							}
							((TextView)convertView.findViewById(R.id.lbExecPrice)).setText(orderkey.askPrice);
							
							if(convertView.findViewById(R.id.lbBuyRate) != null)
								((TextView)convertView.findViewById(R.id.lbBuyRate)).setText(orderkey.bidPrice);
						}
						else{
							// In this layout a row whose side is not "B" shows its amount in
							// lbSell and blanks lbBuy.
							vamount = (TextView)convertView.findViewById(R.id.lbSell);
							((TextView)convertView.findViewById(R.id.lbBuy)).setText("");
						
							
							if(convertView.findViewById(NumberUtils.getResourceId("lbOPrice")) != null){
								if(AppConfig.useNewLayout)
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.askPrice + "/");
								else
									((TextView)convertView.findViewById(NumberUtils.getResourceId("lbOPrice"))).setText(orderkey.askPrice);
							}
							((TextView)convertView.findViewById(R.id.lbExecPrice)).setText(orderkey.bidPrice);
							
							if(convertView.findViewById(R.id.lbBuyRate) != null)
								((TextView)convertView.findViewById(R.id.lbBuyRate)).setText(orderkey.askPrice);
						}
						
					}
					
					
					
					// Turns the quantity into contracts, for example a quantity of 300000 with a
					// contractSize of 100000 passes 3 to formatLots.
					vamount.setText(NumberUtils.formatLots(orderkey.quantity / orderkey.instrument.contractSize)); 
					
					if(convertView.findViewById(R.id.lbCommission) != null)
						((TextView)convertView.findViewById(R.id.lbCommission)).setText(NumberUtils.formatAmount(orderkey.commission));
					
		    		TextView tv = (TextView)convertView.findViewById(R.id.lbFloat);
		    		tv.setText(NumberUtils.formatAmount(orderkey.floatingProfit));
		    		
	    			// Zero counts as non-negative, so a floatingProfit of 0 gets the same colour
	    			// as a gain.
	    			GeometryUtil.setSignColor(context.getResources(), orderkey.floatingProfit >= 0, tv);

			        view.setOnClickListener( new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Looks up the order at click time, so the current entry in
							// app.settings.historyData is used, not the one present when the row was
							// bound.
							String orderId = String.valueOf(v.getTag());
							
							// The tag holds the key that was sorted in setData, so
							// historyData.records has to use the same string keys as the map
							// passed to setData.
							app.currentOrder = app.settings.historyData.records.get(orderId); 
							MessageSender.send(messenger, replyMessenger, 37, null);
						}
					});
			        
		             // The background goes on llHistory: position 3 gets list_row_odd and position
		             // 0 gets list_row_even.
		             if(position%2!=0){
	            		view.setBackgroundResource(R.drawable.list_row_odd);   
	            	 }else{
	            		view.setBackgroundResource(R.drawable.list_row_even); 
	            	 }
	            }	            	

	            return convertView;
	        }
			else{

					// With no keys, a fresh list_item_running_order view is inflated on every call
					// and convertView is ignored.
					return this.inflater.inflate(R.layout.list_item_running_order, null);	

			}
		}
				
	}
}
