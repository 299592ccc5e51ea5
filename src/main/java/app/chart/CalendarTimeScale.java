/*
 * A data series with its own Calendar, set at creation to the current default-zone time.
 */
package app.chart;

import java.util.Calendar;

public final class CalendarTimeScale extends DataSeriesBase {

	public Calendar calendar = Calendar.getInstance();

}
