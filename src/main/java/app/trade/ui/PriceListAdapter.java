/*
 * Binds a filtered list of instruments to price rows and turns taps on a row into messages or
 * orders. updateContracts copies the instrument map and rebuilds the list of visible codes under a
 * lock on that list, which getView also takes, and then checks the result of the last order
 * request. getView fills each row with name, bid, ask, high/low and tick colours and attaches tap
 * handlers. A bid or ask tap either sends message 14 or, with confirmTrades set, asks for
 * confirmation and sends an order whose request id waits in pendingRequestId for a later
 * updateContracts call.
 */
package app.trade.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.chart.GeometryUtil;
import app.login.AppState;
import app.model.Instrument;
import app.model.OrderMessage;
import app.util.MessageSender;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class PriceListAdapter extends BaseAdapter {
	public Context context;
	public MobileTraderApplication app;
	public LayoutInflater inflater;
	public Resources resources;
	
	/**
	 * Request id of the last confirmed order. The dialog's yes button sets it, and updateContracts
	 * clears it once the order's result is found with a code other than 917.
	 */
	public String pendingRequestId = null;
	/**
	 * Copy of the map passed to updateContracts, looked up by the codes in visibleContractIds; it
	 * is replaced on each update.
	 */
	public HashMap<String, Instrument> contracts = null;
	/**
	 * Codes of the shown rows, in display order. It is also the lock that updateContracts and
	 * getView synchronize on, so a row is never built while the list is being cleared and
	 * refilled.
	 */
	public ArrayList<String> visibleContractIds = new ArrayList<String>();
	/**
	 * Lot text shown in the confirmation message and sent unchanged with every order.
	 */
	public String lotSize = "1.0";

	/**
	 * When false, a bid or ask tap only sends message 14. When true, the tap opens a yes/no dialog
	 * that sends the order itself.
	 */
	public boolean confirmTrades = false;
	public Messenger messenger = null;
	public Messenger replyMessenger = null;	
	/**
	 * Instrument of the last bid or ask tap, shared by all rows; the dialog's yes button reads it
	 * again when pressed.
	 */
	public Instrument selectedContract = null;
	
	/**
	 * Neither the given map nor the given list is kept: the adapter stores only a copy of the map
	 * and its own filtered list.
	 */
	public PriceListAdapter(Context context, HashMap<String, Instrument> contracts, ArrayList<String> visiblContractIds, 
                                Messenger messenger, Messenger replyMessenger) {
		this.context = context;
		this.messenger = messenger;
		this.replyMessenger = replyMessenger;
						
		this.inflater = (LayoutInflater) LayoutInflater.from(context);		
		this.resources = this.context.getResources();	
				
		// Runs after context is assigned because updateContracts reads the application object
		// through context.
		updateContracts(contracts, visiblContractIds);
	}

        /**
         * Rebuilds the rows from the map and the candidate ids, then resolves the pending order
         * request. The method does not call notifyDataSetChanged, so the list view shows the new
         * rows only after it is notified elsewhere.
         */
        public void updateContracts(HashMap<String, Instrument> contracts, ArrayList<String> visibleContractIds) {
            synchronized (this.visibleContractIds) {
                // app is assigned here, so the click handlers that read app depend on the
                // constructor having run this method once.
                app = (MobileTraderApplication) context.getApplicationContext();
                // Copy of the subscribed codes, used for the membership test in auto-reconnect
                // mode.
                ArrayList<String> subscribedCodes = (ArrayList<String>) app.settings.accountTypes.clone();
                                
		// HashMap.clone is shallow: later puts or removes on the caller's map do not affect the
		// rows, but the Instrument objects are shared.
		this.contracts = (HashMap<String, Instrument>) contracts.clone();		
                this.visibleContractIds.clear();
                
                // with isAutoReconnect set, only active and subscribed contracts are listed
                Iterator<String> iter = visibleContractIds.iterator();
                while (iter.hasNext()) {
		    // Ids without an entry in the map produce no row, while a duplicate id in the input
		    // list is added again and appears as a repeated row.
		    Instrument instrument = this.contracts.get(iter.next());
				
		    if (instrument != null) {	
                        // With isAutoReconnect off, every id found in the map is listed, whether
                        // active or not.
                        if (app.isAutoReconnect) {
                            if (instrument.active && subscribedCodes.contains(instrument.code)) {
                                this.visibleContractIds.add(instrument.code);
                            }
                        } else {
                            // The instrument's own code is stored rather than the iterated key,
                            // and getItem and getView look rows up in contracts by that code.
                            this.visibleContractIds.add(instrument.code);
                        }
                    }
	        }
            }
            
            // result 916 closes the screen; any result other than 917 clears the pending request
            if (pendingRequestId != null) {
                // While no order message is found for the id, the request stays pending and is
                // checked again on the next update. This check runs outside the list lock.
                OrderMessage orderMessage = AppState.OrderCodes.find(pendingRequestId);

                // For result 916, context must be an Activity, or the cast below throws
                // ClassCastException.
                if (orderMessage != null && orderMessage.resultCode == 916) {
                    pendingRequestId = null;
                    
                    // close the current screen
                    ((Activity) context).finish();
                    
                    // finish only schedules the close, so message 6 is still sent, with no data,
                    // after it.
                    MessageSender.send(messenger, replyMessenger, 6, null);
                }
                else if (orderMessage != null && orderMessage.resultCode != 917) {
                    pendingRequestId = null;
                }
            }
        }
		
	@Override
	public int getCount() {
		return visibleContractIds.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Map lookup by the stored code; it returns null when the code has no entry.
		return contracts.get(visibleContractIds.get(position));
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Holds the list lock for the whole bind, so updateContracts cannot clear the list between
		// the size check and the position lookup.
		synchronized(visibleContractIds) {			
			if (visibleContractIds.size() <= 0) {
				// With no rows, returns a fresh, unfilled row and ignores convertView.
				return inflater.inflate(R.layout.list_item_price, null);
			} else {	
				// A recycled row is reused as it is; the steps below overwrite its texts, colours,
				// tags and listeners, with the exceptions noted for high/low and flags.
				View view = convertView == null ? inflater.inflate(R.layout.list_item_price, null) : convertView;		
				// The default locale is read once per bind and captured by the click handlers,
				// which use it for the instrument name in the dialog.
				Locale locale = Locale.getDefault();		
				Instrument instrument = (Instrument) contracts.get(visibleContractIds.get(position));
				// bidAsk[0] is used as the bid and bidAsk[1] as the ask, each formatted with the
				// instrument's digits for both formatPrice arguments.
				double bidAsk[] = instrument.getBidAsk();
				
				final View viewContract = view.findViewById(R.id.price);
				String contract = instrument.getLocalizedName(locale);
				((TextView) viewContract).setText(contract);				

				String bid = NumberUtils.formatPrice(bidAsk[0], instrument.digits, instrument.digits);
				String ask = NumberUtils.formatPrice(bidAsk[1], instrument.digits, instrument.digits);				

				final TextView tvBid1 = (TextView) view.findViewById(R.id.tvBid1);
				final TextView tvBid2 = (TextView) view.findViewById(R.id.tvBid2);
				final TextView tvAsk1 = (TextView) view.findViewById(R.id.tvAsk1);
				final TextView tvAsk2 = (TextView) view.findViewById(R.id.tvAsk2);
				final TextView tvHigh = (TextView) view.findViewById(R.id.tvHigh);
				final TextView tvLow = (TextView) view.findViewById(R.id.tvLow);
				ToggleButton tbArrow = (ToggleButton) view.findViewById(R.id.tbArrow);
				
				// -1 marks an absent value. Spread prices take precedence over high/low bid and
				// ask, and when both are absent the two labels show "-".
				if (instrument.spreadBid != -1 ) {
					String high = NumberUtils.formatPrice(instrument.spreadBid, instrument.digits, instrument.digits);
					String low = NumberUtils.formatPrice(instrument.spreadAsk, instrument.digits, instrument.digits);				

					tvHigh.setText(high);
					tvLow.setText(low);
				} else if (instrument.highBid != -1) {
					String bidHigh = NumberUtils.formatPrice(instrument.highBid, instrument.digits, instrument.digits);
					String bidLow = NumberUtils.formatPrice(instrument.lowBid, instrument.digits, instrument.digits);				
					String askHigh = NumberUtils.formatPrice(instrument.highAsk, instrument.digits, instrument.digits);
					String askLow = NumberUtils.formatPrice(instrument.lowAsk, instrument.digits, instrument.digits);	
					
					// bid and ask shown together, the ask cut to its trailing digits
					int commaIndex = bidHigh.indexOf(".");
					int length = bidHigh.length();
					// Worked example: for bidHigh "1.2345", the dot is at index 1 and the length
					// is 6, and 1 >= 4 is false, so 2 digits are kept. For "123.4", 3 >= 3 is
					// true, so 5 - 3 + 1 = 3 characters are kept.
					int decimalPlaces = commaIndex != -1 && commaIndex >= length - 2 ? length - commaIndex + 1 : 2;	
					
					try {						
						String delimiter = "/";
						
						// The cut uses the bid string's length: with length 6 and 2 digits,
						// askHigh "1.2350" gives "50" and the label reads "1.2345/50". If the ask
						// string is too short, substring throws and the catch skips both setText
						// calls, so the labels keep their earlier text.
						bidHigh += delimiter + askHigh.substring(length - decimalPlaces);
						bidLow += delimiter + askLow.substring(length - decimalPlaces);
						
						tvHigh.setText(bidHigh);
						tvLow.setText(bidLow);
					} catch (Exception e) {
					}
				} else {
					tvHigh.setText("-");
					tvLow.setText("-");
				}
								
				// The formatted bid and ask are each passed to setPairText together with their two
				// text views.
				GeometryUtil.setPairText(tvBid1, tvBid2, bid);
				GeometryUtil.setPairText(tvAsk1, tvAsk2, ask);
								
				// spreadChanged selects direction-based colours and the trend arrow from
				// bidDirection. Otherwise all four views get the no-change colour and the arrow
				// gets direction 0.
				if (instrument.spreadChanged) {								
					GeometryUtil.setTickColor(resources, instrument.bidDirection, tvBid1);
					GeometryUtil.setTickColor(resources, instrument.bidDirection, tvBid2);
					GeometryUtil.setTickColor(resources, instrument.askDirection, tvAsk1);
					GeometryUtil.setTickColor(resources, instrument.askDirection, tvAsk2);		
                                       		
					GeometryUtil.setTrendToggle(instrument.bidDirection, tbArrow);
				} else {
					GeometryUtil.setTickColor(resources, 0, tvBid1, R.color.price_list_no_change);
					GeometryUtil.setTickColor(resources, 0, tvBid2, R.color.price_list_no_change);
					GeometryUtil.setTickColor(resources, 0, tvAsk1, R.color.price_list_no_change);
					GeometryUtil.setTickColor(resources, 0, tvAsk2, R.color.price_list_no_change);		
                                        
					GeometryUtil.setTrendToggle(0, tbArrow);
				}		
				
				View llAsk = view.findViewById(R.id.llAsk);
				// The handler reads the instrument from the tag at tap time rather than from this
				// bind's local variable.
				llAsk.setTag(instrument);				
				llAsk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View event) {
                                        // Taps do nothing unless isAutoReconnect is set; the flag
                                        // is read from the application context anew at each tap.
                                        if (!((MobileTraderApplication) context.getApplicationContext()).isAutoReconnect) {
                                            return;
                                        }       
                            
                                        selectedContract = (Instrument) event.getTag();
                                        
                                        if (confirmTrades) {       
                                            // Without a connection, only a toast appears: no
                                            // dialog opens and no order is sent.
                                            if (!app.isConnected()) {
                                                Toast.makeText(context, GeometryUtil.getLocalizedString(resources, "307", app.locale), Toast.LENGTH_LONG).show();
                                            } else {	
                                                String lbAction = context.getString(R.string.lb_ask);				
                                                String contract = selectedContract.getLocalizedName(locale);
                                                String lbLot = context.getString(R.string.lb_lot);				
                                                String lot = lotSize;
                                                String msgAreYouSure = context.getString(R.string.are_you_sure);
	
                                                // confirm the trade
                                                AlertDialog dialog = new AlertDialog.Builder(context, AppConfig.dialogTheme).create();

                                                // An ask tap on an inverse instrument is titled as a
                                                // sell and any other as a buy, matching the side
                                                // that the yes button sends.
                                                dialog.setTitle(selectedContract.inverse ? R.string.pop_action_sell : R.string.pop_action_buy);
				
                                                // With lotSize "1.0", the message has three lines:
                                                // the ask label with the instrument name, the lot
                                                // label with "1.0", then the are-you-sure text.
                                                dialog.setMessage(String.format("%s %s\n%s %s\n%s", lbAction, contract, lbLot, lot, msgAreYouSure));
                                                
                                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getText(R.string.yes), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface arg0, int arg1) {    	
					
                                                        // The id is stored before the order is sent, so a
                                                        // later updateContracts can match the order's result
                                                        // code to it.
                                                        pendingRequestId = MessageSender.newRequestId(AppState.OrderCodes.codes.newOrder);

                                                        // An ask tap sends "S" for an inverse instrument and "B"
                                                        // otherwise. The timestamp is epoch milliseconds as
                                                        // text.
                                                        if (selectedContract.inverse) {
				
                                                            // process sell order
                                                            MessageSender.sendOrder(messenger, replyMessenger, selectedContract, "S", lotSize, pendingRequestId, Long.toString(new Date().getTime()));				
                                                        } else {
                                                            // process buy order
                                                            MessageSender.sendOrder(messenger, replyMessenger, selectedContract, "B", lotSize, pendingRequestId, Long.toString(new Date().getTime()));		
                                                        }                    
                                                    }	
                                                });
                                                
                                                // No only closes the dialog: nothing is sent and
                                                // pendingRequestId stays as it was.
                                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getText(R.string.no), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface arg0, int arg1) {
                                                    }
                                                });
                                                
                                                dialog.show();
                                            }
                                        } else {
						// Without confirmation, no order is sent here; message 14 carries only the
						// code and the side, chosen by the same inverse rule as the confirmed ask
						// path.
						Bundle data = new Bundle();
						data.putString("contract", selectedContract.code);
						data.putString("bs", selectedContract.inverse ? "S" : "B");
			
						MessageSender.send(messenger, replyMessenger, 14, data);
                                        }
                                    }					
				});				
							
				View llBid = view.findViewById(R.id.llBid);
				llBid.setTag(instrument);
				// Mirrors the ask handler with the sides swapped: an inverse instrument buys and
				// any other sells.
				llBid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View event) {
                                        if (!((MobileTraderApplication) context.getApplicationContext()).isAutoReconnect) {
                                            return;
                                        } 
                                        
                                        selectedContract = (Instrument) event.getTag();
                                        
                                        if (confirmTrades) {
                                            // As on the ask side, a missing connection shows only
                                            // the toast.
                                            if (!app.isConnected()) {
                                                    Toast.makeText(context, GeometryUtil.getLocalizedString(resources, "307", app.locale), Toast.LENGTH_LONG).show();
                                            } else {		
                                                    String lbAction = context.getString(R.string.lb_bid);				
                                                    String contract = selectedContract.getLocalizedName(locale);
                                                    String lbLot = context.getString(R.string.lb_lot);				
                                                    String lot = lotSize;
                                                    String msgAreYouSure = context.getString(R.string.are_you_sure);		

                                                    // confirm the trade
                                                    AlertDialog dialog = new AlertDialog.Builder(context, AppConfig.dialogTheme).create();

                                                    // The title is the opposite of the ask tap's: buy
                                                    // for an inverse instrument, sell otherwise.
                                                    dialog.setTitle(selectedContract.inverse ? R.string.pop_action_buy : R.string.pop_action_sell);
				
                                                    dialog.setMessage(String.format("%s %s\n%s %s\n%s", lbAction, contract, lbLot, lot, msgAreYouSure));
                                                    
                                                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getText(R.string.yes), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface arg0, int arg1) {					
                                                                // Same request-id bookkeeping as the ask path, so
                                                                // updateContracts tracks whichever order was
                                                                // confirmed last.
                                                                pendingRequestId = MessageSender.newRequestId(AppState.OrderCodes.codes.newOrder);

                                                                // A bid tap sends "B" for an inverse instrument and "S"
                                                                // otherwise.
                                                                if (selectedContract.inverse) {				

                                                                    // process buy order				
                                                                    MessageSender.sendOrder(messenger, replyMessenger, selectedContract, "B", lotSize, pendingRequestId, Long.toString(new Date().getTime()));				
                                                                } else {
                                                                    // process sell order
                                                                    MessageSender.sendOrder(messenger, replyMessenger, selectedContract, "S", lotSize, pendingRequestId, Long.toString(new Date().getTime()));						
                                                                }	
                                                            }	
                                                    });
                                                    
                                                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getText(R.string.no), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface arg0, int arg1) {
                                                        }
                                                    });
                                                    
                                                    dialog.show();
                                            } 		
                                        } else {
                                            Bundle data = new Bundle();
                                            data.putString("contract", selectedContract.code);
                                            // The side is "B" for inverse and "S" otherwise, the
                                            // reverse of the ask row's message.
                                            data.putString("bs", selectedContract.inverse ? "B" : "S");
				
                                            MessageSender.send(messenger, replyMessenger, 14, data);
                                        }	
                                    }					
                                });          
				
				View llFlag = view.findViewById(R.id.llFlag);
				llFlag.setTag(instrument);
				// The flag area is not gated by isAutoReconnect or confirmTrades: every tap sends
				// message 7 with the row's instrument code.
				llFlag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View event) {
                                        final Instrument instrument = (Instrument) event.getTag();
			
                                        Bundle data = new Bundle();
                                        data.putString("contract", instrument.code);
                                        MessageSender.send(messenger, replyMessenger, 7, data);
                                    }					
				});				
				
				ImageView ivCur1 = (ImageView) view.findViewById(R.id.ivCur1);
				// -1 means no flag. The image view is then left untouched, so a recycled row keeps
				// the image it showed before.
				if (instrument.flag1 != -1) {
					ivCur1.setImageResource(instrument.flag1);				
				}
				
				ImageView ivCur2 = (ImageView) view.findViewById(R.id.ivCur2);	
				if (instrument.flag2 != -1) {
					ivCur2.setImageResource(instrument.flag2);		
				}
				
				return view;
			}
		}
	}
}
