package app.chart;

/**
 * Base class for events that carry an optional payload and are dispatched to a callback.
 */
public abstract class Event {

    /** True unless assertions are enabled for this class (EventBus checks it). */
    public static final boolean $assertionsOff = !Event.class.desiredAssertionStatus();

    public Object payload;

    public boolean consumed;

    /**
     * After reset, the event counts as consumed and holds no payload.
     */
    public final void reset() {
        consumed = true;
        payload = null;
    }

    public abstract void dispatch(Callback callback);

    @Override
    public String toString() {
        return "An event type";
    }

    public abstract EventType getType();
}
