/*
 * Abstract chart tool with a location and a size from measure; both constructors start it disabled
 * but active.
 */
package app.chart;

public abstract class ChartElement extends ChartTool {
	//
	// Fields
	//
	public PointMapper location = new FixedPointProvider(0.0F, 0.0F);

	//
	// Constructors
	//
	public ChartElement(Panel panel) {
		this.enabled = false;
		this.active = true;
		// The panel constructor clears the default origin, so a container must assign a location
		// before the element is drawn.
		location = null;
		this.panel = panel;
	}

	public ChartElement() {
		this.enabled = false;
		this.active = true;
	}

	public abstract FloatPoint measure();
}
