/*
 * The constructor sets only the four prices, so volume stays 0 and date stays null until they are
 * assigned directly.
 */
package app.chart;

import org.joda.time.DateTime;

/**
 * One bar of the chart: open, high, low, close and volume at a date.
 */
public final class OhlcvBar {
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;
    public DateTime date;

    public OhlcvBar(float open, float high, float low, float close) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }
}
