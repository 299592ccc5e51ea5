/*
 * The codes are ten consecutive ints from 1. VALUES lists them in ascending order, so VALUES[f -
 * 1] is f for every code f, and looping over VALUES visits each field once.
 */
package app.chart;

/**
 * The field of a symbol's price series. OPEN to VOLUME have their own series (".open" ...);
 * the other fields have none, so ChartView looks the bare symbol up for them.
 */
public final class PriceField {
    public static final int OPEN = 1;
    public static final int HIGH = 2;
    public static final int LOW = 3;
    public static final int CLOSE = 4;
    public static final int VOLUME = 5;
    public static final int ALL = 6;
    public static final int DEFAULT = 7;
    public static final int OHLC = 8;
    public static final int MEDIAN = 9;
    public static final int HighLowClose = 10;
    public static final int[] VALUES = {OPEN, HIGH, LOW, CLOSE, VOLUME, ALL, DEFAULT, OHLC, MEDIAN, HighLowClose};
}
