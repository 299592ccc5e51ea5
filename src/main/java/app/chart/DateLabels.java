/*
 * Holds label bounds, an index and count, and a list of date strings formatted with the host
 * viewport's dateFormat.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Date;

public final class DateLabels
{

    public ChartViewport host;
    public ArrayList formattedDates;
    public int index;
    public int count;
    public int top;
    public int bottom;
    public int left;
    public int right;
    public String values[];

    public DateLabels()
    {
    }

        /**
         * Replaces the list rather than appending to it. host must be set first, and the argument
         * must hold only Date objects or the loop's cast fails.
         */
        public final void setDates(ArrayList arraylist)
        {
            if(formattedDates != null)
                formattedDates.clear();
            formattedDates = new ArrayList();
            for(Date date : (ArrayList<Date>)arraylist)
                formattedDates.add(host.dateFormat.format(date));
        }

}
