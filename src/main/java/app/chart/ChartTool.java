/*
 * Abstract base for drawable chart tools. Subclasses supply draw and hitTest. Both event hooks
 * return false unless a subclass overrides them, so by default a tool leaves events unhandled.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.PointF;

public abstract class ChartTool {

	public Panel panel = null;
	public boolean enabled = true;
	public boolean active = false;
	public boolean selected = false;
	public boolean visible = true;
	public PointMarkerRenderer state = new PointMarkerRenderer();

	public abstract void draw(final Canvas dc);

	public abstract boolean hitTest(PointF pt);

	public boolean onMouseEvent(PinchGesture data) {
		return false;
	}

	public boolean onKeyEvent(TouchEvent event) {
		return false;
	}

	public void setSelected(boolean yesNo) {
		selected = yesNo;
	}

	
	/**
	 * Needs panel to be set, since the chart is reached through it; with the default null panel
	 * this throws NullPointerException.
	 */
	public void redraw() {
		panel.chart.invalidate();
	}
}
