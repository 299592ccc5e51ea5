/*
 * Formats an intraday time axis: it steps ticks in 30-minute increments, labels times by 6-hour
 * block and labels dates as month/day.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class IntradayAxisFormat extends TimeAxisFormatterBase {

    @Override
    public final void updateCalendar(Calendar calendar) {
        int quantum = 30;
        int minutes = calendar.get(Calendar.MINUTE);
        // For example, 10:47:12 is floored to 10:30:00 and then advanced to 11:00.
        minutes = (minutes/quantum)*quantum;
        calendar.set(Calendar.MINUTE,minutes);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        calendar.add(Calendar.MINUTE,quantum);
    }

    @Override
    public final String formatTime(Date date) {
        int quantum = 6; // intervals to snap label to
        StringBuilder builder = new StringBuilder();
        int hour = date.getHours();
        // An hour of 14 becomes "12:00" and an hour of 5 becomes "00:00", because hours below 10
        // are padded with a zero.
        hour = (hour/quantum)*quantum;
        if(hour < 10)
            builder.append('0');
        builder.append(hour).append(":00");
        return builder.toString();
    }

    @Override
    public final String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd");
}
