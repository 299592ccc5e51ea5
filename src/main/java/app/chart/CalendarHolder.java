/*
 * Holds a static instance slot; construction just queries the default Calendar.
 */
package app.chart;

import java.util.Calendar;

public final class CalendarHolder {
    public static CalendarHolder instance;

    public CalendarHolder() {
        Calendar.getInstance();
    }
}
