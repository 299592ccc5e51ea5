/*
 * Holds the session and lunch break times and the time axis formatters. As an Observable, it
 * pushes lastValue to its observers. The constructor makes each end follow its start and drops a
 * break that does not fit inside the session. It then registers ten formatters by id, each
 * pointing back here, with enabled set to isChinese. A call to setChanged both marks the change
 * and notifies.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public final class TradingSession extends Observable {
	public int maxPeriod;

	public DataEvent lastValue;

	public HashMap modes = new HashMap();
	public ArrayList modeList = new ArrayList();

	public int sessionStart = -1; 
	public int sessionEnd = -1; 
	public int breakStart = -1; 
	public int breakEnd = -1;
		
	public TradingSession(String strTradingSessionStartTime, 
							int eodUtcOffset,
							int localUtcOffset, 
							int tradingSessionStartTime, 
							int tradingSessionEndTime, 
							int tradingSessionStartLunch, 
							int tradingSessionEndLunch, 
							boolean isChinese, int maxPeriod) {
		new HashMap();
		this.maxPeriod = maxPeriod;
		Date dtTradingSessionStartTime = TimeParser.toDate(tradingSessionStartTime);
		Date dtTradingSessionStartLunch = TimeParser.toDate(tradingSessionStartLunch);
		Date dtTradingSessionEndLunch = TimeParser.toDate(tradingSessionEndLunch);
		// Only the start time's parse is checked. If it fails, the session covers 0 to 2400 with
		// no break.
		if(dtTradingSessionStartTime != null) {
			sessionStart = tradingSessionStartTime;
			sessionEnd = tradingSessionEndTime;
			// An end at or before the start rolls over by 2400, e.g. 2100 to 300 becomes 2100 to
			// 2700.
			if(tradingSessionEndTime <= tradingSessionStartTime)
				sessionEnd += 2400;
			if(dtTradingSessionStartLunch != null && dtTradingSessionEndLunch != null) {
				breakStart = tradingSessionStartLunch;
				breakEnd = tradingSessionEndLunch;
				if(breakStart < sessionStart)
					breakStart += 2400;
				if(breakEnd < breakStart)
					breakEnd += 2400;
				// The break must lie strictly inside the session: sessionStart < breakStart <
				// breakEnd < sessionEnd. For a 900 to 1500 session, a 1130 to 1300 lunch is kept,
				// while 1600 to 1700 is reset to -1.
				if(sessionStart >= breakStart || breakStart >= breakEnd || breakEnd >= sessionEnd) {
					breakStart = -1;
					breakEnd = -1;
				}
			} else {
				breakStart = -1;
				breakEnd = -1;
			}
		} else {
			sessionStart = 0;
			sessionEnd = 2400;
			breakStart = -1;
			breakEnd = -1;
		}
		ChartDateFormatter mode1 = new ChartDateFormatter();
		modes.put(new Integer(1), mode1);
		modeList.add(mode1);
		
		FiveMinuteAxisFormatter mode6 = new FiveMinuteAxisFormatter();
		modes.put(new Integer(6), mode6);
		modeList.add(mode6);
		
		TimeAxisFormat mode7 = new TimeAxisFormat();
		modes.put(new Integer(7), mode7);
		modeList.add(mode7);
		
		IntradayAxisFormat mode8 = new IntradayAxisFormat();
		modes.put(new Integer(8), mode8);
		modeList.add(mode8);
		
		EightHourAxis mode2 = new EightHourAxis();
		modes.put(new Integer(2), mode2);
		modeList.add(mode2);
		
		TimeAxisFormatter mode9 = new TimeAxisFormatter();
		modes.put(new Integer(9), mode9);
		modeList.add(mode9);
		
		HourlyAxisFormatter hourly = new HourlyAxisFormatter();
		modes.put(new Integer(10), hourly);
		modeList.add(hourly);
		
		SessionDateAxis mode3 = new SessionDateAxis();
		modes.put(new Integer(3), mode3);
		modeList.add(mode3);
		
		YearMonthDateScale mode4 = new YearMonthDateScale();
		modes.put(new Integer(4), mode4);
		modeList.add(mode4);
		
		Mode5AxisFormatter mode5 = new Mode5AxisFormatter();
		modes.put(new Integer(5), mode5);
		modeList.add(mode5);
		// Each formatter gets this session as source and isChinese as its enabled flag.
		for(Iterator itr = modeList.iterator(); itr.hasNext(); ) {
			TimeAxisFormatterBase o = (TimeAxisFormatterBase) itr.next();
			o.source = this;
			o.enabled = isChinese;
		}
	}
	public final TimeAxisFormatterBase getMode(int id) {
		// Only ids 1 to 10 are registered; any other id gives null.
		return (TimeAxisFormatterBase)modes.get(new Integer(id));
	}
	@Override
	public final void addObserver(Observer o) {
		super.addObserver(o);
	}
	@Override
	public final void clearChanged() {
		super.clearChanged();
	}
	@Override
	public final void setChanged() {
		super.setChanged();
		// notifyObservers notifies only while the changed flag is set and then clears it, so each
		// setChanged call delivers lastValue once.
		notifyObservers(lastValue);
	}
}
