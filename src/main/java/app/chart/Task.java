/*
 * run takes no input and returns nothing, so implementations hold their own state.
 */
package app.chart;

/**
 * A unit of work that the EventDispatcher runs later.
 */
public interface Task {
    void run();
}
