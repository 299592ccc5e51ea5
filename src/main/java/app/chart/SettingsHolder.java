/*
 * Abstract event whose subclasses all share one static default EventType.
 */
package app.chart;

public abstract class SettingsHolder extends Event {
    public static EventType defaultSettings = new EventType();
}
