/*
 * Routes events to callbacks kept in a two-level map from event type to id to callback list.
 * register appends a callback to the list for a type and id, creating the map and list when
 * needed, and duplicates are allowed. dispatch passes the callbacks for the event's type to
 * event.dispatch, collects any failures, and prints their stack traces after the rest have run.
 * depth counts nested dispatch calls, so that flush runs the pending tasks only when the outermost
 * dispatch ends.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class EventDispatcher extends DispatcherBase {

    public static void dispatchTo(EventDispatcher eventDispatcher, EventType event, Object id, Callback callback) {
        eventDispatcher.register(event, id, callback);
    }

    public final Map handlers = new HashMap<>();
    /**
     * Raised on entry to dispatch and lowered in its finally block, so it returns to zero even
     * when a callback throws.
     */
    public int depth = 0;
    public final boolean reverseOrder;
    public List pending;

    public EventDispatcher() {
        reverseOrder = false;
    }

    public EventDispatcher(byte marker) {
        reverseOrder = false;
    }

    public final void dispatch(Event event) {
        // The failures go into a set, so a single Throwable instance thrown by several callbacks
        // is printed once.
        Set errors = null;
        try {
            depth++;
            EventType eventType = event.getType();
            Map eventTypeHandlers = (Map) handlers.get(eventType);
            // Only the list stored under a null id is read, so callbacks registered with any other
            // id are not run here.
            List callbacks = eventTypeHandlers == null ? null : (List) eventTypeHandlers.get(null);
            List list = callbacks == null ? Collections.emptyList() : callbacks;
            ListIterator it = reverseOrder ? list.listIterator(list.size()) : list.listIterator();
            while (true) {
                if (reverseOrder && !it.hasPrevious()) {
                    continue;
                } else if (!it.hasNext()) {
                    break;
                }
                Callback callback = reverseOrder ? (Callback) it.previous() : (Callback) it.next();
                try {
                    event.dispatch(callback);
                } catch (Throwable t) {
                    if (errors == null) {
                        errors = new HashSet();
                    }
                    errors.add(t);
                }
            }
            if (errors != null) {
                for (Object error : errors) {
                    if (error instanceof Throwable) {
                        ((Throwable) error).printStackTrace();
                    }
                }
            }
        } finally {
            depth--;
            if (depth == 0) {
                flush();
            }
        }

    }

    /**
     * If a task throws, the tasks after it are skipped, and the finally block still sets pending
     * to null.
     */
    public final void flush() {
        if (pending == null) {
            return;
        }
        try {
            for (Task task : (List<Task>) pending) {
                task.run();
            }
        } finally {
            pending = null;
        }
    }

    public final void register(EventType eventType, Object id, Callback callback) {
        Map eventTypeHandlers = (Map) handlers.get(eventType);
        if (eventTypeHandlers == null) {
            eventTypeHandlers = new HashMap();
            handlers.put(eventType, eventTypeHandlers);
        }
        List callbacks = (List) eventTypeHandlers.get(id);
        if (callbacks == null) {
            callbacks = new ArrayList();
            eventTypeHandlers.put(id, callbacks);
        }
        callbacks.add(callback);
    }

}
