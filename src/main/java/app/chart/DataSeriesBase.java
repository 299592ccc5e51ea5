/*
 * Data holder with no behaviour. Subclasses and callers fill the lists directly, and every list
 * starts empty rather than null.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Date;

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
    public ArrayList<Date> dates = new ArrayList<Date>();
    public ArrayList<Double> opens = new ArrayList<Double>();
    public ArrayList<Double> highs = new ArrayList<Double>();
    public ArrayList<Double> lows = new ArrayList<Double>();
    public ArrayList<Double> closes = new ArrayList<Double>();
}
