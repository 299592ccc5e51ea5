/*
 * Builds the Date from Calendar.getInstance(), so it uses the current day in the default time zone
 * and locale.
 */
package app.chart;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads a time of day written as an HHMM integer (930 is 09:30).
 */
public final class TimeParser {

    /**
     * Today's date at that time, or null when hhmm is no valid time (negative, hour over 23 or
     * minute over 59).
     */
    public static Date toDate(int hhmm) {
        int hour = hhmm / 100;
        int minute = hhmm % 100;
        // The sign check is needed because -130 splits into hour -1 and minute -30, which pass
        // both upper bounds.
        if (hhmm < 0 || hour > 23 || minute > 59) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
