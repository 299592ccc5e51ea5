package app.chart;

import java.util.ArrayList;

/**
 * Registers callbacks and dispatches events through one EventDispatcher.
 */
public final class EventBus {

    public final EventDispatcher handlers = new EventDispatcher((byte) 0);
    public final Object target = null;

    public IndicatorBinder subscribe(final EventType type, final Callback callback) {
        final EventDispatcher myHandlers = handlers;
        // A null type is rejected before anything is queued or registered.
        if (type == null) {
            throw new NullPointerException("Cannot add a handler with a null type");
        }
        // When depth is above zero, the handler is queued in pending instead of being registered
        // at once.
        if (myHandlers.depth > 0) {
            final CallbackTask callbackTask = new CallbackTask(myHandlers, type, callback);
            if (myHandlers.pending == null) {
                myHandlers.pending = new ArrayList<>();
            }

            myHandlers.pending.add(callbackTask);
        } else {
            myHandlers.register(type, null, callback);
        }

        // The binder holds the dispatcher, type and callback of this subscription.
        return new IndicatorBinder(myHandlers, type, callback);
    }

    public void publish(final Event event) {
        // A consumed event is cleared (flag and payload) so it can be published again.
        if (!!event.consumed) {
            event.consumed = false;
            event.payload = null;
        }

        if (!Event.$assertionsOff && event.consumed) {
            throw new AssertionError("This event has already finished being processed by its original handler manager, so you can no longer access it");
        }
        // The payload is swapped for target during dispatch and restored in finally, even if a
        // handler throws.
        final Object oldTarget = event.payload;
        event.payload = target;
        try {
            this.handlers.dispatch(event);
        } finally {
            if (oldTarget == null) {
                event.reset();
            } else {
                event.payload = oldTarget;
            }
        }

        if (oldTarget == null) {
            event.reset();
        } else {
            event.payload = oldTarget;
        }
    }

}
