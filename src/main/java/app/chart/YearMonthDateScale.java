/*
 * Formats time-axis labels as a four-digit year for dates and a two-digit month for times, using
 * shared static SimpleDateFormat instances. updateCalendar moves a Calendar to a week boundary and
 * then steps it forward.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class YearMonthDateScale extends TimeAxisFormatterBase
{
    public static final DateFormat yearFormat;
    public static final DateFormat monthFormat;
    
    @Override
    public final String formatTime(final Date date) {
        return YearMonthDateScale.monthFormat.format(date);
    }
    
    @Override
    public final String formatDate(final Date date) {
        return YearMonthDateScale.yearFormat.format(date);
    }
    
    static {
        yearFormat = new SimpleDateFormat("yyyy");
        monthFormat = new SimpleDateFormat("MM");
    }
    
    @Override
    public final void updateCalendar(final Calendar calendar) {
        final Date time = calendar.getTime();
        // Field 7 is DAY_OF_WEEK and 2 is MONDAY. This moves to Monday of the current week, and if
        // that lands after the original time it steps back one week through field 3, WEEK_OF_YEAR.
        calendar.set(7, 2);
        if (time.before(calendar.getTime())) {
            calendar.add(3, -1);
        }
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the time becomes
        // midnight; field 4, WEEK_OF_MONTH, then adds one week.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar.add(4, 1);
    }
}
