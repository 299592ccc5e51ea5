/*
 * Base class for chart items that sort by their start time. It also turns the start time into a
 * local wall-clock time through one static Calendar that all instances share.
 */
package app.chart;

import java.util.Calendar;
import java.util.Date;

public abstract class DatedItem implements Comparable {
    public static Calendar calendar = Calendar.getInstance();
    public Date startDate;
    public Date endDate;

    public int compareDates(DatedItem g) {
        long date1=this.startDate.getTime();
        long date2=g.startDate.getTime();
        if (date1<date2) return -1;
        if (date1>date2) return 1;
        return 0;
    }

    /**
     * Adds the platform's minute offset to startDate. Each call resets the shared calendar's time,
     * so results depend on no other call running at once.
     */
    public final Date getLocalDate() {
        calendar.setTime(startDate);
        calendar.add(Calendar.MINUTE, startDate.getTimezoneOffset());
        return calendar.getTime();
    }

    @Override
    public int compareTo(Object o) {
        return compareDates((DatedItem)o);
    }
}
