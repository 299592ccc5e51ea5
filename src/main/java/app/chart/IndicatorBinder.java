/*
 * Holds no state: the constructor accepts a dispatcher, an event type and a callback but keeps
 * none of them.
 */
package app.chart;

public final class IndicatorBinder
{
    public IndicatorBinder(final EventDispatcher eventDispatcher, final EventType eventType, final Callback callback) {
    }
}
