package app.chart;

public final class LoadTask implements Runnable {

    public final String symbol;
    
    public final IndicatorLoader owner;
    
    public LoadTask(IndicatorLoader indicatorLoader, String aSymbol) {
        owner = indicatorLoader;
        symbol = aSymbol;
    }

    /**
     * Runs off the UI thread. Only the fallback and error paths are posted back to the UI thread.
     */
    public void run() {
        try {
            IndicatorLoader.loadData(owner, symbol, owner.timeframe);
            // Data with at least one bar lets the feed's ticks through and updates the period
            // label. Empty or missing data takes the other path.
            if ((owner.data != null) && (owner.data.dates.size() > 0)) {
                if (owner.chartView != null) {
                    owner.chartView.filterEnabled = true;
                }
                owner.setPeriodLabel(symbol, owner.timeframe, owner.data.maxPeriod);
            } else {
                owner.activity.runOnUiThread(new ChartUpdateTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while loading is logged and handed to the UI thread and not rethrown.
            owner.activity.runOnUiThread(new CallbackRunnable(this));
        }
    }
}
