/*
 * Keeps named lists of Double values and answers queries over a window of them. addSeries
 * registers a series and binds its renderer to this collection. getValue and getOffset return the
 * largest and smallest values within a DataWindow across the registered series. setInput turns
 * each series' window into pixel rows through the chart controller's priceToY, storing the rows
 * and their null counts by name for getPlotValues and renderers to read.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSeriesCollection implements SeriesCalculator {

    public ArrayList seriesNames;
    public Map seriesValues;
    public List seriesList;
    /**
     * Maps each name to the int[] of pixel rows from the last setInput; missingCounts and
     * validLengths are filled in the same pass.
     */
    public Map plotValues;
    public Map missingCounts;
    public Map validLengths;
    public List maxNames;
    public List minNames;
    public List allNames;

    public DataSeriesCollection()
    {
        seriesNames = new ArrayList();
        seriesValues = new HashMap();
        seriesList = new ArrayList();
        plotValues = new HashMap();
        missingCounts = new HashMap();
        validLengths = new HashMap();
        maxNames = new ArrayList();
        minNames = new ArrayList();
        allNames = new ArrayList();
        new HashMap();
    }


    /**
     * Adds the name to every name list, so it counts in the max, min and input passes. It also
     * writes the name into the renderer's seriesNames slot at its index and then advances that
     * index; adding the same name twice lists it twice.
     */
    public final void addSeries(String name, ArrayList values, IndicatorRenderer item)
    {
        seriesNames.add(name);
        seriesValues.put(name, values);
        item.source = this;
        item.seriesNames[item.index++] = name;
        seriesList.add(item);
        maxNames.add(name);
        minNames.add(name);
        allNames.add(name);
    }

    /**
     * Maximum over the window, starting from 0, so all-negative data gives 0. Entries past a
     * list's end are skipped and nulls are ignored; any exception, such as a name with no list,
     * also gives 0.
     */
    @Override
    public final double getValue(DataWindow window)
    {
        double max;
        try
        {
            max = 0.0D;
            String name;
            for(Iterator iterator = maxNames.iterator(); iterator.hasNext();)
            {
                name = (String)iterator.next();
                List list = (List)seriesValues.get(name);
                for(int i = 0; i < window.length && window.start + i < list.size(); i++)
                {
                    Double double1 = (Double)list.get(window.start + i);
                    if(double1 != null && ((Double)double1).doubleValue() > max)
                        max = ((Double)double1).doubleValue();
                }

            }

        }
        catch(Exception exception)
        {
            return 0.0D;
        }
        return max;
    }

    /**
     * Minimum over the window, starting from Double.MAX_VALUE, which stays the result when no
     * values are read. Indices past a list's end read its last entry, so an empty list makes the
     * index -1 and List.get throws.
     */
    @Override
    public final double getOffset(DataWindow window)
    {
        double min = 1.7976931348623157E+308D;
        for(Iterator iterator = minNames.iterator(); iterator.hasNext();)
        {
            String name = (String)iterator.next();
            List list = (List)seriesValues.get(name);
            for(int i = 0; i < window.length; i++)
            {
                // Past the end of the list the last value is used
                Double double1 = (Double)list.get(window.start + i < list.size() ? window.start + i : list.size() - 1);
                if(double1 != null && double1.doubleValue() < min)
                    min = double1.doubleValue();
            }

        }

        return min;
    }

    @Override
    public final List getItems()
    {
        return seriesList;
    }

    public final int[] getPlotValues(String name)
    {
        return (int[])plotValues.get(name);
    }

    /**
     * Entries past a list's end stay 0 in the row and are not counted as missing; nulls also
     * become 0 but are counted. chart must be set before this runs.
     */
    @Override
    public final void setInput(DataWindow window)
    {
        for(Iterator names = seriesNames.iterator(); names.hasNext();)
        {
            String name = (String)names.next();
            int[] val = new int[window.length];
            List list = (List)seriesValues.get(name);
            int nullCount = 0;
            int index = 0;
            for(int i = 0; i < window.length; i++)
            {
                index = window.start + i;
                if(index < list.size())
                {
                    Double double1 = (Double)list.get(index);
                    if(double1 != null)
                        val[i] = chart.controller.priceToY(((Double)double1).doubleValue());
                    else
                    {
                        nullCount++;
                        val[i] = 0;
                    }
                }
            }

            missingCounts.put(name, nullCount);
            // After the loop, index holds window.start + window.length - 1, so with start 10 and
            // length 5 the stored length is 4 even when the list is shorter.
            validLengths.put(name, index - window.start);
            plotValues.put(name, val);
        }

    }

    public DataSeriesBase owner;
    /**
     * Supplies the controller whose priceToY maps values to pixel rows in setInput.
     */
    public IndicatorContext chart;


}
