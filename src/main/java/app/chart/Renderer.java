/*
 * Contract for drawing one series on a canvas from parallel pixel arrays of x and OHLC values
 * across the index span start..end, together with an IndexRange.
 */
package app.chart;

import android.graphics.Canvas;

public interface Renderer
{
    void draw(final Canvas canvas, final int index, final int start, final int end, final int[] x, final int[] open, final int[] high, final int[] low, final int[] close, final IndexRange range);
}
