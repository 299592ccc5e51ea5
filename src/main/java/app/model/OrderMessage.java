/*
 * Carries one order-related message (account, symbol, side, price, quantity and codes) and turns
 * it into the text shown to the user. The short constructor fills the core fields and stamps the
 * creation time; the long one delegates to it and adds the state code, message type, extra fields,
 * action and note. getDisplayText looks up a localized template keyed by messageType and fills its
 * "#s" placeholder from the field that the numeric type calls for. Without a messageType it
 * returns status, which holds the order code.
 */
package app.model;

import app.chart.GeometryUtil;
import app.trade.ui.util.NumberUtils;
import app.util.UiUtils;

import android.content.res.Resources;

import com.lannevio.android.app.MobileTraderApplication;

import java.util.Calendar;
import java.util.Date;

public class OrderMessage {
	
	
	public String accountId = null;
	public String symbol = null;
	public String side = null;
	public String price = null;
	public String quantity = null;
	public String status = null;
	public double volume = 0;
	public int orderType = -1;
	public String orderCode = null;
	public int sessionId = -1;
	public int requestId = -1;
	public int accountType = -1;
	public Date createdDate = null;
	public Date updatedDate = null;
	public int stateCode = -1;	
	public String messageType = null;
	public String extraA = null;
	public String extraB = null;
	public String extraC = null;
	public String extraD = null;
	public String action = null;
	public String extraE = null;
	public String note = null;
	public boolean confirmed = false;
	public double rate;
	public Instrument instrument;
	public String description = null;
	/** The order's result: 917 sent and acknowledged, 916 done. */
	public int resultCode = -1;
	
	// the order its callers pass: pid, "", contract, account code, buy/sell side, price, ...
	public OrderMessage(String sAccountId, String sPrice, 
			String sSymbol, String sQuantity, String sSide, 
			double dVolume, int nType, 
			String sOrderCode, int nSessionId, 
			int nRequestId, int nAccountType, 
			double dRate,
			Instrument instrument) {
		this.accountId = sAccountId;
		this.symbol = sSymbol;
		this.side = sSide;
		this.price = sPrice;
		this.quantity = sQuantity;
		this.volume = dVolume;
		this.orderType = nType;
		this.orderCode = sOrderCode;
		// status starts as the order code, and getDisplayText returns it whenever messageType is
		// null.
		this.status = sOrderCode;
		this.sessionId = nSessionId;
		this.requestId = nRequestId;
		this.accountType = nAccountType;
		// Both dates refer to one Date object, so changing one in place through setTime also
		// changes the other.
		this.createdDate = this.updatedDate = Calendar.getInstance().getTime();
		this.rate = dRate;
		this.instrument = instrument;
	}
	
	public OrderMessage(String sAccountId, String sSymbol, 
			String sSide, String sPrice, String sQuantity, 
			double dVolume, int nType, 
			String sOrderCode, int nSessionId, 
			int nRequestId, int nAccountType, 
			double dRate, Instrument instru,
			int nStatus,
			String sMsgType,
			String sExtraA,
			String sExtraB,
			String sExtraC,
			String sExtraD,
			String sAction,
			String sExtraE,
			String sNote
			) {
		
		// Reorders the arguments into the short constructor's account, price, symbol, quantity,
		// side order, so each value still reaches the field of the same name.
		this(sAccountId, sPrice, sSymbol, sQuantity, sSide, dVolume, nType, sOrderCode, nSessionId, nRequestId, nAccountType, dRate, instru);
		this.stateCode = nStatus;
		this.messageType = sMsgType;
		this.extraA = sExtraA;
		this.extraB = sExtraB;
		this.extraC = sExtraC;
		this.extraD = sExtraD;
		this.action = sAction;
		this.extraE = sExtraE;
		this.note = sNote;
		
	}

	public String getDisplayText(Resources resources, MobileTraderApplication app) {
		
		if (null != this.messageType) {
			
			// The same messageType is used as a number to choose the case and as the key of the
			// template; with -1 as fallback, a non-numeric type takes the default branch and
			// returns the template unchanged.
			int status = NumberUtils.parseInt(this.messageType, -1);
			String notMsg = GeometryUtil.getLocalizedString(resources, this.messageType, app.locale);
			
			switch(status) {
			
			// 720 and 620 to 622 put note in place of "#s", with a null note becoming empty text.
			case 720:
				notMsg = notMsg.replace("#s", this.note==null? "" : this.note);
				break;
				
			case 620:
			case 621:
			case 622:
				notMsg = notMsg.replace("#s", this.note==null? "" : this.note);
				break;
				
			// 704 returns at once. With extraE "3" it uses a second template when that lookup is
			// not empty and puts the symbol in; any exception prints its trace and puts "-" in
			// instead. Otherwise note fills "#s", and each of extraC and extraD that is present
			// and not "-1" is put into template 607 and joined onto the message, so both can
			// appear.
			case 704:
				
				if ("3".equals(this.extraE)) {
					try {
						String msgTemplate = GeometryUtil.getLocalizedString(resources, "", app.locale);
						if (!msgTemplate.equals("")) {
							notMsg = msgTemplate;
						}
						notMsg = notMsg.replace("#s", this.symbol);
					} catch (Exception e) {
						e.printStackTrace();
						notMsg = notMsg.replace("#s", "-");
					}
				} else {
					notMsg = notMsg.replace("#s", this.note==null? "" : this.note);
					
					String stopLossPrice = "";
					if (null != this.extraC && !this.extraC.equals("") && !this.extraC.equals("-1")) {
						stopLossPrice = UiUtils.newStringBuilder(stopLossPrice, "").append(GeometryUtil.getLocalizedString(resources, "607", app.locale)).toString().replace("#s", this.extraC);
					}
	
					if (null != this.extraD && !this.extraD.equals("") && !this.extraD.equals("-1")) {
						stopLossPrice = UiUtils.newStringBuilder(stopLossPrice, "").append(GeometryUtil.getLocalizedString(resources, "607", app.locale)).toString().replace("#s", this.extraD);
					}
					
					notMsg = UiUtils.concatTwo(notMsg, stopLossPrice);
				}
				return notMsg;
				
			// 607 to 610 fill "#s" from extraA.
			case 607:
			case 608:
			case 609:
			case 610:
				notMsg = notMsg.replace("#s", this.extraA==null? "" : this.extraA);
				break;
				
			default: 
				break;
			}
			return notMsg;
		}
		
		// Every remaining branch returns status, so action does not change the result.
		if ("reject".equals(this.action)) {
			return this.status;
		}
		
		if ("accept".equals(this.action)) {
			return this.status;
		}
		
		return this.status;
	}

}
