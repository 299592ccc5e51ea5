/*
 * Formats time-axis labels: dates as month/day through a shared SimpleDateFormat, and times as
 * zero-padded hours and minutes with the minutes rounded down to ten.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ChartDateFormatter extends TimeAxisFormatterBase {

    public static final DateFormat dateFormat = new SimpleDateFormat("MM/dd");

    @Override
    public final void updateCalendar(Calendar calendar) {
        // Clears seconds and milliseconds, then steps forward one minute, so 09:47:31.250 becomes
        // 09:48:00.000.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MINUTE, 1);
    }

    @Override
    public final String formatTime(Date date) {
        StringBuilder sb = new StringBuilder();
        // For 9:47, h is 9 and gets a leading zero, and m becomes 40, giving "09:40". Minutes
        // under ten become "00".
        int h = date.getHours();
        if (h < 10) {
            sb.append('0');
        }
        sb.append(h);
        sb.append(':');
        // minutes rounded down to a multiple of ten
        int m = date.getMinutes() / 10 * 10;
        if (m < 10) {
            sb.append('0');
        }
        sb.append(m);
        return sb.toString();
    }

    @Override
    public final String formatDate(Date date) {
        return (dateFormat.format(date));
    }
}
