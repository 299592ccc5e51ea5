/*
 * Maps a fixed date and value to screen coordinates on a given panel, taking x from the chart's
 * date scale and y from the panel's price axis, recomputed on each map call so the point reflects
 * the scale at that moment.
 */
package app.chart;

import android.graphics.PointF;
import org.joda.time.DateTime;

public final class DatePointMapper extends PointMapper
{
    public DateTime date;
    public float value;
    
    public DatePointMapper(final DateTime date, final float value) {
        this.date = date;
        this.value = value;
    }
    
    @Override
    public final PointF map(final Panel panel) {
        return new PointF(panel.chart.getDateScale().dateToX(this.date), panel.priceAxis.valueToPixel(this.value));
    }
}
