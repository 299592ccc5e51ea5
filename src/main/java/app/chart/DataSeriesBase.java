package app.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One symbol's loaded bars as parallel lists (index i is bar i in all of them), plus the price
 * decimals (maxPeriod) and the visible index range.
 */
public abstract class DataSeriesBase {
    public String name;
    public int maxPeriod;
    public int count;
    public int startIndex;
    public int endIndex;
    public List<Date> dates = new ArrayList<Date>();
    public List<Double> opens = new ArrayList<Double>();
    public List<Double> highs = new ArrayList<Double>();
    public List<Double> lows = new ArrayList<Double>();
    public List<Double> closes = new ArrayList<Double>();
    public List<Double> volumes = new ArrayList<Double>();
}
