package app.chart;

import app.chart.view.ChartLayout;

/**
 * Listener built from a ChartLayout; it keeps no fields of its own.
 */
public final class SubscriberIndexHolder implements ChartListener {

    public SubscriberIndexHolder(ChartLayout mc) {
        super();
    }
}
