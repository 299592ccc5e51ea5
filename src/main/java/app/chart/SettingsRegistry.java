/*
 * A raw map of entries with a static instance slot; toString shows the map.
 */
package app.chart;

import java.util.HashMap;

public final class SettingsRegistry {
	public HashMap entries = new HashMap();
	public static SettingsRegistry instance;
	@Override
	public final String toString() { return entries.toString(); }
}
