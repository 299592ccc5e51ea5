/*
 * Wraps a LoadTask so that IndicatorLoader.notifyListener can be handed on as a Runnable for that
 * task's owner.
 */
package app.chart;

public final class CallbackRunnable implements Runnable {
    public final LoadTask host;

    public CallbackRunnable(LoadTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        IndicatorLoader.notifyListener(host.owner);
    }
}
