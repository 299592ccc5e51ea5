/*
 * Formats time-axis labels as three-hour marks and MM/dd dates, and steps the calendar in
 * 15-minute ticks.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeAxisFormat extends TimeAxisFormatterBase {

    public static final DateFormat dayFormat;

    static {
        dayFormat = new SimpleDateFormat("MM/dd");
    }

    @Override
    public final String formatTime(Date d) {
        StringBuilder s = new StringBuilder();
        // Floors the hour to a multiple of 3 and pads it to two digits: 7 gives 06:00, and 14
        // gives 12:00.
        int n = (d.getHours() / 3) * 3;
        if (n < 10) {
            s.append('0');
        }
        return s.append(n).append(":00").toString();
    }

    @Override
    public final void updateCalendar(Calendar cal) {
        // Aligns to the quarter hour, then advances one quarter: 10:37:12 becomes 10:45:00.
        cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.MINUTE, 15);
    }

    @Override
    public final String formatDate(Date d) {
        return dayFormat.format(d);
    }
}
