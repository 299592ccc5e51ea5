/*
 * An Event whose dispatch ignores the callback and whose type is always the static
 * defaultInstance.
 */
package app.chart;

public final class DefaultProvider extends Event {
	public static EventType defaultInstance = new EventType();
	@Override
	public final void dispatch(Callback c) { }
	@Override
	public final EventType getType() { return defaultInstance; }
}
