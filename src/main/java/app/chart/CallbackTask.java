/*
 * Wraps one deferred event delivery as a Task: the constructor captures a dispatcher, an event
 * type and a callback, and run() hands them to EventDispatcher.dispatchTo.
 */
package app.chart;

public final class CallbackTask implements Task
{
    public final EventDispatcher dispatcher;
    public final EventType source;
    public final Object argument;
    public final Callback callback;
    
    public CallbackTask(final EventDispatcher dispatcher, final EventType source, final Callback callback) {
        this.dispatcher = dispatcher;
        this.source = source;
        // No constructor takes an argument, so every delivery made through this task passes null.
        this.argument = null;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        EventDispatcher.dispatchTo(this.dispatcher, this.source, this.argument, this.callback);
    }
}
