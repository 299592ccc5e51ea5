package app.chart;

/**
 * Marker for the objects that the EventDispatcher hands events to.
 */
public interface Callback {
}
