package app.chart;

/**
 * The event a TradingSession pushes to its observers when a load ends; it carries nothing.
 */
public final class DataEvent {
}
