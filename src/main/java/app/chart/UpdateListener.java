/*
 * Callback for updates, either with no data or carrying one value.
 */
package app.chart;

public interface UpdateListener {

	public abstract void onUpdate();

	public abstract void onUpdateValue(final Object obj);

}
