/*
 * A Callback that also offers a no-argument refresh entry point.
 */
package app.chart;

public interface Refreshable extends Callback {
    public abstract void refresh();
}
