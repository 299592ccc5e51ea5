package app.chart;

import java.util.Timer;

/**
 * Abstract base for a periodic job; subclasses supply onTick, and the class carries its listener,
 * interval, state flags and Timer.
 */
public abstract class RepeatingTask implements Runnable {
	public ValueStream listener = null;
	public long interval;
	public boolean running = false;
	public boolean cancelled = false;
	public Timer timer = new Timer();

	public abstract void onTick();
}
