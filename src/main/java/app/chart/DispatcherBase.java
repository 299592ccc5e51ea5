package app.chart;

/**
 * Base of EventDispatcher; it adds nothing.
 */
public abstract class DispatcherBase {
}
