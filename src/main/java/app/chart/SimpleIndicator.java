/*
 * Adds nothing to KeltnerChannel; it only forwards the period.
 */
package app.chart;

public final class SimpleIndicator extends KeltnerChannel {

    public SimpleIndicator(int period) {
        super(period);
    }
}
