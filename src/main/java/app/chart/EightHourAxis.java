package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class EightHourAxis extends TimeAxisFormatterBase {

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance needs single-thread use.
     */
    public static final DateFormat monthDayFormat = new SimpleDateFormat(
            "MM/dd");

    @Override
    public String formatTime(final Date date) {
        final StringBuilder sb = new StringBuilder();

        // hour rounded down to a multiple of 8, e.g. 08:00

        int hours = date.getHours();

        // Integer division floors, so 13 gives 8 and 23 gives 16.
        hours = 8 * (hours / 8);

        // Pads 0 and 8 to two digits; 16 needs no padding.
        if (hours < 10) {
            sb.append('0');
        }

        sb.append(hours);

        sb.append(":00");

        return sb.toString();
    }

    @Override
    public void updateCalendar(final Calendar c1) {
        // Truncates to the whole hour, then steps one hour forward, e.g. 10:45 becomes 11:00.
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        c1.add(Calendar.HOUR_OF_DAY, 1);
    }

    @Override
    public String formatDate(final Date d1) {

        final String dateText = EightHourAxis.monthDayFormat.format(d1);

        return dateText;
    }

}
