/*
 * An event with one static type shared by all instances. Its dispatch casts the target to
 * Refreshable and calls refresh(), so any other kind of target throws ClassCastException.
 */
package app.chart;

public final class DefaultChartAdapter extends Event {
    public static EventType defaultState = new EventType();

    @Override
    public final EventType getType() {
        return defaultState;
    }

    @Override
    public final void dispatch(Callback target) {
        ((Refreshable) target).refresh();
    }
}
