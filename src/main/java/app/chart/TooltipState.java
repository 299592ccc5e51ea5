/*
 * Plain public fields for visibility, position, bounds and the shown prices; getFormat returns the
 * inherited getDecimalFormat() unchanged.
 */
package app.chart;

import java.text.DecimalFormat;

/**
 * What the OHLC tooltip shows and where.
 */
public final class TooltipState extends ChartFormatHolder {
    public boolean visible;
    public int x;
    public int y;
    public int left;
    public int right;
    public int top;
    public int tickLength;
    public double price;
    public double open;
    public double high;
    public double low;
    public double close;

    public final DecimalFormat getFormat() {
        return getDecimalFormat();
    }
}
