/*
 * Groups indicator series that share one bounds range, remembers which of them is active and hands
 * the chart's event bus to its members. Every instance draws its id from one static counter, which
 * this class never resets, so ids keep growing for the life of the process.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A set of indicator series that share one bounds rectangle. Each new instance takes the next
 * value of the static counter, so the first group gets id 1.
 */
public final class ViewportSeriesGroup {
    public static int instanceCounter;
    public IndexRange bounds = new IndexRange();
    public IndicatorContext activeSeries;
    public ChartViewport owner;
    public ArrayList series = new ArrayList();
    public EventBus chart;
    public Map properties = new HashMap();
    public int id = ++instanceCounter;

    /**
     * Returns null when no series is active.
     */
    public final PriceAxisMapper getActiveLegend() {
        // The legend is the active series' controller field.
        return activeSeries != null ? activeSeries.controller : null;
    }

    /**
     * The bus is pushed to every series already in the group. Series added after this call do not
     * receive it from here.
     */
    public final void setChart(EventBus eventBus) {
        this.chart = eventBus;
        Iterator iterator = series.iterator();
        while (iterator.hasNext()) {
            IndicatorContext item = (IndicatorContext) iterator.next();
            // Each series receives the bus in its style field.
            item.style = eventBus;
        }

    }
}
