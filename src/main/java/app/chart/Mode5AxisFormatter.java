/*
 * Gives the monthly axis a two-digit month as its time label and a four-digit year as its date
 * label, using formatters shared statically by all instances.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Axis formatter for monthly charts: ticks step one calendar month; labels show the month and
 * the year.
 */
public final class Mode5AxisFormatter extends TimeAxisFormatterBase {

    public static final DateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static final DateFormat monthFormat = new SimpleDateFormat("MM");

    @Override
    public final String formatTime(final Date date) {
        return monthFormat.format(date);
    }

    @Override
    public final String formatDate(final Date date) {
        return yearFormat.format(date);
    }

    /**
     * Moves to the first day of the month at midnight, then one month ahead.
     */
    @Override
    public final void updateCalendar(final Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Setting day 1 first means the add never has to clamp a day, such as 31, that the next
        // month lacks, so the result is always the first of the next month.
        calendar.add(Calendar.MONTH, 1);
    }
}
