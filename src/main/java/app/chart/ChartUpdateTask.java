/*
 * Wraps a LoadTask so that running it calls IndicatorLoader.notifyListener with that task's owner.
 */
package app.chart;

public final class ChartUpdateTask implements Runnable {
    public final LoadTask owner;

    public ChartUpdateTask(LoadTask loadTask) {
        this.owner = loadTask;
    }

    @Override
    public final void run() {
        IndicatorLoader.notifyListener(this.owner.owner);
    }
}
