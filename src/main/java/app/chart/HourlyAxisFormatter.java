/*
 * Formats time-axis labels as zero-padded hours and dates as MM/dd, and moves the axis calendar
 * forward in 4-hour blocks.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HourlyAxisFormatter extends TimeAxisFormatterBase {

    public static final DateFormat monthDayFormat = new SimpleDateFormat("MM/dd");

    @Override
    public final String formatTime(Date date) {
        StringBuilder sb = new StringBuilder();
        // The hour, in the local time zone, is floored to a multiple of 8, so 13 becomes "08:00"
        // and 17 becomes "16:00".
        int h = (date.getHours() / 8) * 8;
        if (h < 10) {
            sb.append('0');
        }
        return sb.append(h).append(":00").toString();
    }

    @Override
    public final void updateCalendar(Calendar calendar) {
        // Snaps down to a 4-hour boundary, clears the smaller fields, then adds 4 hours, so 13:25
        // becomes 16:00.
        calendar.set(Calendar.HOUR_OF_DAY, (calendar.get(Calendar.HOUR_OF_DAY)/4)*4);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 4);
    }

    @Override
    public final String formatDate(Date date) {
        return monthDayFormat.format(date);
    }
}
