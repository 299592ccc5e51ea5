/*
 * Base for a chart view's loader: it tracks the current symbol and timeframe, fetches the price
 * series on a background thread and refreshes the loaded data in place. load records the new
 * symbol, notes whether it changed, points the quote feed client at it and starts a LoadTask.
 * loadData builds a DataLoader and either adopts the fetched series or copies its contents into
 * the existing object. cancel detaches the stream listener and finishes the current data loader.
 * Subclasses supply the drawing, lifecycle and initialize hooks, and the constructor calls
 * initialize last.
 */
package app.chart;

import android.app.Activity;

import app.chart.config.ChartListener;
import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.Indicator;
import app.chart.config.Period;
import app.chart.config.TimeRange;
import app.net.StreamConnection;

public abstract class IndicatorLoader {
    /**
     * Holds the period in minutes, copied from timeFrame by load so both fields stay in step.
     */
    public int timeframe;
    public final Activity activity;
    public final String title;
    public DataLoader dataLoader;
    public QuoteFeedClient chartView;
    public ChartListener listener;
    public final int dataSize;
    public final int id;

    /**
     * Does nothing when either argument is null. On success it returns right after starting the
     * worker thread; if any step throws, the trace is printed and a LoaderTask is posted to the UI
     * thread instead.
     */
    public void load(String newSymbol, Period newTimeFrame) {
        if (newSymbol != null) {
            if (newTimeFrame != null) {
                try {
                    Thread thread;
                    // The comparison must happen before symbol is overwritten below, because it
                    // checks against the previously loaded symbol.
                    if (newSymbol.equals(symbol)) {
                        symbolChanged = false;
                    } else {
                        symbolChanged = true;
                    }
                    symbol = newSymbol;
                    timeFrame = newTimeFrame;
                    timeframe = newTimeFrame.minutes;
                    // chartView may be null; when it is present it gets the new symbol and has its
                    // filter turned off before loading begins.
                    if (chartView != null) {
                        chartView.filterEnabled = false;
                        chartView.symbol = newSymbol;
                    }

                    thread = new Thread(new LoadTask(this, newSymbol));
                    thread.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new LoaderTask(this));
                }
            }
        }
    }

    /**
     * Any failure while clearing the stream listener is swallowed, so finishLoading on the data
     * loader still runs.
     */
    public void cancel() {
        if (chartView != null) {
            try {
                if (chartView.connection != null) {
                    ((StreamConnection) chartView.connection).setListener(null);
                }
            } catch (Exception e) {

            }
        }
        if (dataLoader != null) {
            dataLoader.finishLoading();
        }
    }

    public final int panelIndex;

    /**
     * Fields get their defaults (Candle style, Daily period, empty symbol, no data) before
     * initialize runs, so the subclass sees them. An exception from initialize is printed, not
     * rethrown, so construction still completes.
     */
    public IndicatorLoader(Activity activity, int id, String title, int dataSize, int panelIndex) {
        this.panelIndex = panelIndex;
        this.data = null;
        this.chartStyle = ChartStyle.Candle;
        this.tradingSession = null;
        this.timeFrame = Period.Daily;
        this.symbolChanged = false;
        this.symbol = "";
        this.activity = activity;
        this.title = title;
        this.dataSize = dataSize;
        this.id = id;
        try {
            initialize();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onLoadEnd only when a listener is attached.
     */
    public static void notifyListener(IndicatorLoader loader) {
        if(loader.listener != null) {
            loader.listener.onLoadEnd();
        }
    }

    public DataSeriesBase data;
    public int loadCount;
    public String symbol;
    public Period timeFrame;
    public TimeRange tradingSession;
    public ChartStyle chartStyle;
    public int barCount;

    /**
     * Each call replaces dataLoader with a new one, so a later cancel finishes this most recent
     * loader.
     */
    public static void loadData(IndicatorLoader loader, String symbol, int timeframe) {
        loader.dataLoader = new DataLoader(loader.activity, loader.title, loader.dataSize);
        DataSeriesBase oldData = loader.data;
        DataSeriesBase newData = loader.dataLoader.getSeries(symbol, timeframe);

        // On the first load the fetched series object is adopted as is. Later loads keep the same
        // object and overwrite only its two indices and its date, open, high, low and close lists,
        // so references held elsewhere see the new values.
        if (oldData == null) {
            loader.data = newData;
        } else {
            loader.data.startIndex = newData.startIndex;
            loader.data.endIndex = newData.endIndex;

            loader.data.dates.clear();
            loader.data.dates.addAll(newData.dates);

            loader.data.opens.clear();
            loader.data.opens.addAll(newData.opens);

            loader.data.highs.clear();
            loader.data.highs.addAll(newData.highs);

            loader.data.lows.clear();
            loader.data.lows.addAll(newData.lows);

            loader.data.closes.clear();
            loader.data.closes.addAll(newData.closes);
        }
    }

    public abstract void onSeriesAdded(Indicator indicator);
    public abstract void onMarkerAdded(Indicator indicator);
    public abstract void onDrawingAdded(DrawingOption option);

    public abstract void removeSeries();
    public abstract void removeAllIndicators();

    public abstract void setChartType(ChartStyle style);

    public abstract void setPeriodLabel(String label, int start, int end);

    public abstract void refresh();

    public abstract void onDataReceived(QuoteRecord record);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void redraw();

    public abstract void setVisible(boolean visible);

    public abstract void initialize();

    public abstract void setLoading(boolean loading);

    /**
     * Set by load: true when the requested symbol differs from the one held before.
     */
    public boolean symbolChanged;
}
