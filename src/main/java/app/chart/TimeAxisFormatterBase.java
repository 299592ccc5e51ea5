/*
 * Base for axis formatters: subclasses supply the labels and the calendar step, while this class
 * holds shared state for them and, as an Observable, lets observers register.
 */
package app.chart;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TimeAxisFormatterBase
extends Observable {

	public boolean dirty;
	public boolean enabled;
	public ConcurrentHashMap cache;
	public LinkedList queue;
	public TradingSession source;
	public int cacheSeconds;

	public abstract String formatDate(final Date date);

	public abstract String formatTime(final Date date);

	public abstract void updateCalendar(final Calendar paramCalendar);

	public TimeAxisFormatterBase() {
		// Two hours, 7200 seconds.
		cacheSeconds = 2*3600;
		queue = new LinkedList();
		cache = new ConcurrentHashMap();
		dirty = false;
		enabled = true;
	}

	@Override
	public void addObserver(final Observer o) {
		super.addObserver(o);
	}

	/**
	 * Observable declares setChanged protected. This override makes it public, so code outside
	 * subclasses can mark a change.
	 */
	@Override
	public void setChanged() {
		super.setChanged();
	}

}
