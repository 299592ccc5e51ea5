/*
 * Event type identified by a sequence number: each construction increments the shared static
 * counter, so ids start at 1 and hashCode returns the id.
 */
package app.chart;

final public class EventType {
	public static int typeCount;
	
	// Fields
	public final int typeId;
	
	// Constructors
	public EventType() {
		this.typeId = ++EventType.typeCount;
	}
	
	// Methods
	@Override
	public int hashCode() {
		return typeId;
	}
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("Event type (");
		s.append(typeId);
		s.append(")");
		return s.toString();
	}
}
