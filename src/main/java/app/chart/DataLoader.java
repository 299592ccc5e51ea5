/*
 * Loads price bars for a symbol and periodicity over a socket loop and caches each resulting
 * series. getSeries starts the loader thread on a cache miss and blocks while polling the shared
 * loading flag. On the other side, requestData asks the client for data, and populateSeries or
 * finishLoading clear that flag. The fields series, period and symbol hand the current request
 * from getSeries to the loader side, so only one load at a time fits this state.
 */
package app.chart;

import android.content.Context;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DataLoader {

	/**
	 * Two levels: the symbol text maps to an inner map, which maps the boxed periodicity to its
	 * series.
	 */
	public Map cache = new HashMap();
	public SocketSelectorLoop loader = null;
	public DataSeriesBase series = null;
	public int period = -1; 
	public String symbol = null;
	public int maxWaitTicks = 100;
	public boolean loading = true;

	public DataLoader(Context context, String host, int port) {
		loader = new SocketSelectorLoop(this, host, port);
	}

	public final DataSeriesBase getSeries(String txt, int periodicity) {
		Map items = (Map) cache
				.get(txt);
		if (items == null) {
			items = new HashMap();
			cache.put(txt, items);
		}
		DataSeriesBase series = (DataSeriesBase) items
				.get(periodicity);
		if (series == null) {
			series = new CalendarTimeScale(); 
			series.name = txt;
			this.series = series;
			period = periodicity;
			symbol = txt; 
			loading = true;
			new Thread(loader).start();
			// The wait is capped at maxWaitTicks sleeps of 500 ms; the default of 100 allows up to
			// 50 seconds.
			int ticks = maxWaitTicks;
			// loading starts true and only populateSeries and finishLoading clear it. getSeries
			// sets it back to true before each load.
			while (loading && ticks > 0) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				--ticks;
			}
			// The series is cached whether or not loading finished, so a series that timed out
			// stays cached and is returned on later calls.
			items.put(periodicity, series);
		}
		return series;
	}

	public final void populateSeries() {
		loader.stop();
		// The session is looked up by the symbol and period that getSeries stored before starting
		// the loader.
		TradingSession session = (TradingSession) loader.client.instruments.get(symbol);
		TimeAxisFormatterBase fx = session.getMode(period);
		series.maxPeriod = session.maxPeriod;
		for (int i=0;i<fx.queue.size();++i) 
		{
			DatedItem item = (DatedItem)fx.queue.get(i);
			DataSeriesBase target = series;
			Date date = item.startDate;
			DateOrderedItem bar = (DateOrderedItem) item;
			double open = bar.spareValueE;
			double high = bar.spareValueF;
			double low = bar.spareValueG;
			double close = bar.spareValueH;
			// count is raised in step with the five lists, so count always equals the number of
			// bars appended.
			target.count++;
			target.dates.add(date);
			target.opens.add(Double.valueOf(open));
			target.highs.add(Double.valueOf(high));
			target.lows.add(Double.valueOf(low));
			target.closes.add(Double.valueOf(close));
			// move the time scale's calendar to the start of the following minute
			CalendarTimeScale timeScale = (CalendarTimeScale) target;
			timeScale.calendar.setTime(date);
			timeScale.calendar.set(Calendar.MILLISECOND, 0);
			timeScale.calendar.set(Calendar.SECOND, 0);
			timeScale.calendar.add(Calendar.MINUTE, 1);
			timeScale.calendar.getTime();
		}
		loading = false;
	} 


	public final void requestData() {
		String txt = null;
		// For symbol "ABC" and period 5 the message is "*GET ALL DATA*ABC*5". An unknown symbol,
		// or no symbol at all, ends the wait without data.
		if ((txt = symbol) != null) {
			Collection coll = loader.client.instruments.keySet();
			if (!coll.contains(txt)) {
				finishLoading();
			} else {
				loader.client.send("*GET ALL DATA*" + txt + "*" + period);
			}
		} else {
			HashMap hMap = loader.client.instruments;
			finishLoading();
		}

	}

	/**
	 * Any exception from stop is swallowed, and loading is cleared only when stop returns
	 * normally.
	 */
	public final void finishLoading() { 
		try {
			loader.stop();
			loading = false;
		} catch (Exception e) {

		}
	}

}
