/*
 * Holds a symbol, an interval string and a timestamp. The constructor leaves both strings null and
 * the timestamp at 0.
 */
package app.chart;

public final class SymbolPeriod {
    public String symbol;
    public String interval;
    public long timestamp;
    public SymbolPeriod() {
        symbol = null;
        interval = null;
    }
}
