/*
 * A Runnable that calls IndicatorLoader.notifyListener with the loader it was constructed with.
 */
package app.chart;

public final class LoaderTask implements Runnable {

	public final IndicatorLoader owner;

	public LoaderTask(IndicatorLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		IndicatorLoader.notifyListener(owner);
	}
}
