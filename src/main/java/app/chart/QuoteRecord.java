/*
 * Holds one parsed quote; the third argument is ignored, and the timestamp is parsed as
 * milliseconds with carriage returns removed.
 */
package app.chart;

import java.util.Date;

public final class QuoteRecord {
    public String symbol;
    public String label;
    public Date time;

    public QuoteRecord(String symbol, String label, String field3, String timestamp) {
        this.symbol = symbol;
        this.label = label;
        this.time = new Date(Long.parseLong(timestamp.replace("\r", "")));
    }
}
