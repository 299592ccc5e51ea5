/*
 * Listener that caches open, high, low and close plot values plus bar positions on onUpdate, then
 * passes them to drawer on onUpdateValue. onUpdate must run first, because before that the value
 * arrays are empty and the indices are zero or null.
 */
package app.chart;

import android.graphics.Canvas;

public final class IndicatorRenderer implements UpdateListener {

    public Renderer drawer;
    public DataSeriesCollection source;

    @Override
    public final void onUpdate() {

        int index = 0;

        // The first and last drawable records are looked up using only the first series name.
        firstIndex = (Integer) source.missingCounts.get(seriesNames[index]);
        lastIndex = (Integer) source.validLengths.get(seriesNames[index]);
        indices = source.chart.model.barEnds;

        // seriesNames must hold four names in open, high, low, close order.
        openValues = source.getPlotValues(seriesNames[0]);
        highValues = source.getPlotValues(seriesNames[1]);
        lowValues = source.getPlotValues(seriesNames[2]);
        closeValues = source.getPlotValues(seriesNames[3]);

        IndexRange range = source.chart.viewState.bounds;
        int firstStart = range.firstStart;
        int firstEnd = range.firstEnd;
        int secondStart = range.secondStart;
        int secondEnd = range.secondEnd;

        // For example, a halfBarWidth of 10 gives a bodyWidth of 4 after truncation.
        bodyWidth = (int)(0.4*source.chart.model.halfBarWidth);
    }

    @Override
    public final void onUpdateValue(Object arg) {
        if(drawer != null) {
            Canvas canvas = (Canvas)arg;
            drawer.draw(canvas, bodyWidth,
                    firstIndex, lastIndex, indices, openValues,
                    highValues, lowValues, closeValues, source.chart.viewState.bounds);
        }
    }

    public int index = 0;
    public int firstIndex, lastIndex;
    public String[] seriesNames = new String[4];

    public int[] openValues = new int[0];
    public int[] highValues = new int[0];
    public int[] lowValues = new int[0];
    public int[] closeValues = new int[0];
    public int[] indices;

    public int bodyWidth;
}
