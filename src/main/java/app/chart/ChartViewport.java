/*
 * Maps a window of data bars onto the main group's screen bounds and keeps price and date axis
 * labels in step with it. setRange stores the window. It calls recalcBars when the length changes,
 * which recomputes bar pixel positions and then updateLabels; otherwise it calls updateLabels
 * alone. updateLabels fits each series' price scale to the window, pushes the window to every item
 * and listener, and lays out ten price labels and the date labels. It ends by publishing a refresh
 * event through listener.
 */
package app.chart;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChartViewport {
    public EventBus listener;
    public DateLabels scrollState;
    public ArrayList items;
    public static int instanceCounter;
    public ArrayList groups;
    public Map groupsById;
    /**
     * Each instance takes the next value of the static counter, so the first viewport created gets
     * id 1.
     */
    public int id = ++instanceCounter;
    public int[] barStarts;
    public int[] barEnds;
    /**
     * Half the pixel width available per bar, filled in by recalcBars.
     */
    public int halfBarWidth;
    public ArrayList labels;
    /**
     * The visible window of bars, as a start index and a length.
     */
    public DataWindow range;
    public ViewportSeriesGroup mainGroup;
    public SimpleDateFormat dateFormat = null;
    public DecimalFormat numberFormat = null;

    public ChartViewport() {
        super();

        this.groups = new ArrayList();
        this.groupsById = new HashMap();
        this.labels = new ArrayList();
        this.range = new DataWindow();
        ViewportSeriesGroup mainGroup = new ViewportSeriesGroup();
        this.mainGroup = mainGroup;
        this.groups.add(mainGroup);
        this.groupsById.put(mainGroup.id, mainGroup);
        this.mainGroup.owner = this;
        this.mainGroup.setChart(listener);
        this.scrollState = new DateLabels();
        this.scrollState.host = this;
    }

    public final void setRange(int startIndex, int length) {
        boolean changed = length != range.length;

        this.range.start = startIndex;
        this.range.length = length;
        if (changed) {
            recalcBars();
        } else {
            updateLabels();
        }
    }

    /**
     * Shows the newest bars, fitting one bar per 12 pixels of the main group's width. Example: 600
     * pixels gives 50 bars. With 200 items that is setRange(150, 50). With only 30 items, all are
     * shown through setRange(0, 30).
     */
    public final void scrollToLatest() {
        int visibleBars = this.mainGroup.bounds.firstLength / 12;
        if (this.items.size() - visibleBars < 0) {
            this.setRange(0, this.items.size());
        } else if (visibleBars > this.items.size()) {
            this.setRange(0, this.items.size());
        } else {
            this.setRange(this.items.size() - visibleBars, visibleBars);
        }
    }

    /**
     * Bar i starts at firstStart + firstLength * i / length, rounded down, and ends halfBarWidth
     * further on. Example: firstStart 10, firstLength 600 and 50 bars give halfBarWidth 6. Bar 3
     * then spans 46 to 52.
     */
    public final void recalcBars() {
        this.barStarts = new int[this.range.length];
        this.barEnds = new int[this.range.length];
        IndexRange mainGroupBounds = this.mainGroup.bounds;
        this.halfBarWidth = (int)Math.floor((double)mainGroupBounds.firstLength / this.range.length / 2);


        for (int i = 0; i < this.range.length; i++) {
            int barStart = (int)Math.floor(((double)mainGroupBounds.firstStart) + (((double)mainGroupBounds.firstLength) * (((double)i) / this.range.length)));
            int[] starts = this.barStarts;
            starts[i] = barStart;
            this.barEnds[i] = starts[i] + this.halfBarWidth;
        }

        updateLabels();
    }

    public final void updateLabels() {
        double minListenerValue;
        Iterator iterator = this.groups.iterator();

        // Each series in every group gets its own price range, taken from the bars in its model's
        // window.
        while (iterator.hasNext()) {
            for (Object item: ((ViewportSeriesGroup) iterator.next()).series) {
                Iterator listenerIterator;
                IndicatorContext stockChartSeries = (IndicatorContext) item;
                DataWindow dataWindow = stockChartSeries.model.range;
                double maxValue = 0.0;
                double minValue = Double.MAX_VALUE;
                Iterator mainListIterator = stockChartSeries.items.iterator();
                Double alignedViewportMaxPrice = 0.0;
                Double alignedViewportMinPrice = Double.MAX_VALUE;
                // The items' maximum starts at 0 and their minimum at Double.MAX_VALUE. With no
                // items, the minimum is reset to 0 just below.
                while (mainListIterator.hasNext()) {
                    DataSeriesCollection sserie = (DataSeriesCollection) mainListIterator.next();
                    double val1 = sserie.getValue(dataWindow);
                    if (val1 > alignedViewportMaxPrice) {
                        alignedViewportMaxPrice = val1;
                    }

                    double val2 = sserie.getOffset(dataWindow);
                    if (val2 < alignedViewportMinPrice) {
                        alignedViewportMinPrice = val2;
                    }
                }

                if (alignedViewportMinPrice == Double.MAX_VALUE) {
                    alignedViewportMinPrice = 0.0;
                }

                // A range narrower than tolerance is widened by half the tolerance on each side.
                // Example: max and min both 10 with tolerance 1 become 10.5 and 9.5.
                if (alignedViewportMaxPrice - alignedViewportMinPrice < stockChartSeries.tolerance) {
                    alignedViewportMaxPrice += stockChartSeries.tolerance / 2.0;
                    alignedViewportMinPrice -= stockChartSeries.tolerance / 2.0;
                }

                // Listener values widen the range further. With no listeners, their minimum stays
                // at Double.MAX_VALUE and the items' minimum wins.
                listenerIterator = stockChartSeries.listeners.iterator();
                minListenerValue = minValue;
                while (listenerIterator.hasNext()) {
                    AbstractSeriesList serieList = (AbstractSeriesList) listenerIterator.next();
                    double val8 = serieList.getValue(dataWindow);
                    if (val8 > maxValue) {
                        maxValue = val8;
                    }

                    double val4 = serieList.getOffset(dataWindow);
                    if (val4 < minListenerValue) {
                        minListenerValue = val4;
                    }
                }

                // Both maxima start at 0, so maxPrice is never below 0.
                stockChartSeries.controller.maxPrice = alignedViewportMaxPrice > maxValue ? alignedViewportMaxPrice : maxValue;
                stockChartSeries.controller.minPrice = alignedViewportMinPrice < minListenerValue ? alignedViewportMinPrice : minListenerValue;
                // Items and listeners are only given the window after the price range has been set
                // on the controller.
                Iterator iter2 = stockChartSeries.items.iterator();
                while (true) {
                    if (!iter2.hasNext()) {
                        break;
                    }
                    ((DataSeriesCollection) iter2.next()).setInput(dataWindow);
                }
                Iterator iter = stockChartSeries.listeners.iterator();
                while (true) {
                    if (!iter.hasNext()) {
                        break;
                    }
                    ((AbstractSeriesList) iter.next()).setInput(dataWindow);
                }


                PriceAxisMapper controller = stockChartSeries.controller;
                controller.labels = new String[10];
                controller.labelPositions = new int[10];
                String[] axisLabels = controller.labels = new String[10];
                controller.labelPositions = new int[10];
                IndicatorContext owner = controller.chart;
                // The margin is one eleventh of the panel's height. It is kept clear above the top
                // label and below the bottom label.
                controller.margin = owner.viewState.bounds.secondLength / 11;
                axisLabels[0] = owner.model.numberFormat.format(owner.controller.maxPrice);
                controller.labelPositions[0] = controller.chart.viewState.bounds.secondStart + controller.margin;
                // Price labels are spread evenly between the top and bottom margins
                for (int i = 1; i < controller.labels.length; i++) {
                    IndicatorContext current = controller.chart;
                    DecimalFormat format = current.model.numberFormat;
                    PriceAxisMapper axis = current.controller;
                    double max = axis.maxPrice;
                    controller.labels[i] = format.format(max - (max - axis.minPrice) / (controller.labels.length - 1) * i);
                    IndexRange bounds = controller.chart.viewState.bounds;
                    controller.labelPositions[i] = (bounds.secondLength - controller.margin * 2) / (controller.labels.length - 1) * i + (bounds.secondStart + controller.margin);
                }
                IndicatorContext last = controller.chart;
                // The last label is set exactly to minPrice at secondEnd minus the margin,
                // overriding the value and position the loop computed.
                controller.labels[controller.labels.length - 1] = last.model.numberFormat.format(last.controller.minPrice);
                controller.labelPositions[controller.labels.length - 1] = controller.chart.viewState.bounds.secondEnd - controller.margin;
            }
        }

        // Date labels come from formattedDates starting at range.start, one per visible bar. This
        // requires formattedDates to hold at least start + length entries.
        DateLabels scrollState = this.scrollState;
        DataWindow range = this.range;
        scrollState.values = new String[range.length];
        int start = range.start;
        for (int i = 0; i < range.length; i++) {
            String label = (String) scrollState.formattedDates.get(start + i);
            String[] dateLabels = scrollState.values;
            if (label.equals("")) {
                label = "";
            }
            dateLabels[i] = label;
        }
        ViewportSeriesGroup firstGroup = (ViewportSeriesGroup) scrollState.host.groups.get(0);
        scrollState.bottom = firstGroup.bounds.secondEnd + 2;
        scrollState.top = firstGroup.bounds.secondStart;
        scrollState.left = firstGroup.bounds.firstStart;
        scrollState.right = firstGroup.bounds.firstEnd;
        // The scroll thumb scales the window by the pixels per item. Example: a width of 600 with
        // 200 items gives 3 pixels each. Start 150 then maps to left + 450, and length 50 maps to
        // a count of 150.
        double barWidth = (double) firstGroup.bounds.firstLength / firstGroup.owner.items.size();
        scrollState.index = (int) (range.start * barWidth) + scrollState.left;
        scrollState.count = (int) (range.length * barWidth);
        // The published event calls refresh() on each receiver.
        listener.publish(new DefaultChartAdapter());
    }
}
