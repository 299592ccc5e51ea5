package app.chart;

import app.chart.view.ChartLayout;

import java.util.List;
import java.util.Set;

/**
 * For each page: notifies overlays, copies current style values into the axis, legend and scroll
 * bar, then invalidates.
 */
public final class ChartLayoutUpdater implements Refreshable {

    public final ChartLayout eventBus;

    public ChartLayoutUpdater(final ChartLayout eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void refresh() {
        for (final ChartPageView c : (List<ChartPageView>) this.eventBus.pages) {
            for (final UpdateListener listener : (Set<UpdateListener>) c.overlays) {
                listener.onUpdate();
            }

            // Axis, legend and scroll bar are each optional and skipped when null.
            if (c.axis != null) {
                final DateLabels style = c.axis.style;
                c.axis.height = style.left;
                c.axis.width = style.index;
                c.axis.colors = style.host.barStarts;
                c.axis.labels = style.values;
            }

            if (c.legend != null) {
                // The legend's index range comes from the chart viewport at refresh time.
                final PriceAxisMapper mapper = c.legend.style;
                c.legend.colors = mapper.labelPositions;
                final IndexRange indexRange = mapper.chart.viewState.bounds;
                c.legend.startIndex = indexRange.firstEnd;
                c.legend.endIndex = indexRange.firstStart;
                c.legend.labels = mapper.labels;
            }

            if (c.scrollBar != null) {
                final DateLabels labels = c.scrollBar.series;
                c.scrollBar.color = labels.top;
                c.scrollBar.start = labels.right;
                c.scrollBar.end = labels.bottom;
                c.scrollBar.top = labels.count;
                c.scrollBar.bottom = labels.index;
            }

            // Invalidated once per page, after all fields are copied.
            c.invalidate();

        }
    }

}
