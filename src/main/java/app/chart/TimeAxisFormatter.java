/*
 * Formats a chart's time axis: ticks advance in two-hour steps, time labels show the hour rounded
 * down to a multiple of 8, and date labels use month/day.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeAxisFormatter extends TimeAxisFormatterBase {
    public static final DateFormat dateFormat = new SimpleDateFormat("MM/dd");

    @Override
    public final void updateCalendar(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Rounds down to an even hour and clears the smaller fields before adding 2, so 13:47
        // becomes 14:00 and 14:00 becomes 16:00.
        calendar.set(Calendar.HOUR_OF_DAY, hour / 2 * 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int count = 2;
        calendar.add(Calendar.HOUR_OF_DAY, count);
    }

    @Override
    public final String formatTime(Date date) {
        StringBuilder d = new StringBuilder();
        int hours = date.getHours();

        // Labels use 8-hour buckets, e.g. hour 13 gives "08:00" and hour 17 gives "16:00"; the
        // added zero keeps the hour two digits wide.
        int step = 8;
        int hour = hours / step * step;
        if (hour < 10) {
            d.append('0');
        }
        d.append(hour);
        d.append(":00");
        return d.toString();
    }

    @Override
    public final String formatDate(Date date) {
        return dateFormat.format(date);
    }
}
