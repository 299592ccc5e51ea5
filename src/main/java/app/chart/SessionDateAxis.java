package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Ticks step one session at a time, ending at sessionEnd; labels show a Monday's day and
 * year/month.
 */
public final class SessionDateAxis extends TimeAxisFormatterBase {

    /**
     * SimpleDateFormat is not thread-safe, so these shared instances need single-thread use.
     */
    public static final DateFormat dayFormat = new SimpleDateFormat("dd");
    public static final DateFormat monthFormat = new SimpleDateFormat(
            "yyyy/MM");

    @Override
    public void updateCalendar(final Calendar c1) {
        // the session end time is stored as hhmm

        final int hour = c1.get(Calendar.HOUR_OF_DAY);
        // Example: 1630 gives hour 16 and minute 30.
        final int endSesHour = this.source.sessionEnd / 100;

        if ((hour < endSesHour)
                || ((hour == endSesHour) && (c1.get(Calendar.MINUTE) < (this.source.sessionEnd % 100)))) {
            // before the session end: go back one day
            c1.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Net effect with end 1630: 15:00 moves to 16:30 the same day, while 16:30 or 17:00 moves
        // to 16:30 the next day.
        c1.set(Calendar.HOUR_OF_DAY, this.source.sessionEnd / 100);
        c1.set(Calendar.MINUTE, this.source.sessionEnd % 100);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        c1.add(Calendar.DAY_OF_YEAR, 1);
    }

    @Override
    public String formatTime(final Date d1) {
        // day of the month of the week's Monday, empty if it falls into another month

        String dayText;

        final Date date = d1;
        final Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        final int curentMonth = c1.get(Calendar.MONTH);
        // Which Monday is used follows the calendar's locale first day of week; e.g. a Monday in
        // the prior month gives an empty label.
        c1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        if (c1.get(Calendar.MONTH) != curentMonth) {
            dayText = "";
        }
        else {
            final Date monday = c1.getTime();
            dayText = SessionDateAxis.dayFormat.format(monday);
        }

        return dayText;
    }

    @Override
    public String formatDate(final Date d1) {
        final String dateText = SessionDateAxis.monthFormat.format(d1);

        return dateText;
    }

}
