/*
 * Lays out child elements in one horizontal row inside a panel's plot bounds. draw clips to that
 * area, then walks the children left to right and moves the position along by each child's
 * measured width plus spacing. measure adds up the same widths and spacings and uses the tallest
 * child's height.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import java.util.ArrayList;

final public class ElementGroup extends ChartElement {
	//
	// Fields
	//
	public final ArrayList<ChartElement> children;
	public float spacing;

	//
	// Constructors
	//
	public ElementGroup(Panel panel) {
		super(panel);
		this.children = new ArrayList<ChartElement>();
		this.spacing = 10f;
	}

	//
	// Overridden Interface Methods
	//
	@Override
	public final void draw(Canvas g) {
		if (!this.visible || (this.children.size() == 0)) {
			return;
		}
		g.save();
		// Find start location.
		float spacing = this.spacing; // spacing
		Panel gridPlot = this.panel;
		RectF plotBounds = gridPlot.plotBounds;
		// The row starts one spacing in from the left edge of the plot and at its top edge.
		FixedPointProvider currentLocation = new FixedPointProvider(plotBounds.left + spacing, plotBounds.top);
		
		// Clip to the panel and lay out all children left to right.
		if (Build.VERSION.SDK_INT >= 26) {
			g.clipRect(gridPlot.plotBounds);
		} else {
			// API 26 and later use the plain clipRect; older releases pass REPLACE.
			g.clipRect(gridPlot.plotBounds, Region.Op.REPLACE);
		}
		for (final ChartElement child : children) {

			child.panel = gridPlot;
			// Every child gets this one shared point object, so its x keeps moving as later
			// children are placed.
			child.location = currentLocation;
			child.draw(g);
			currentLocation.x += child.measure().x + spacing;

		}
		g.restore();
	}

	@Override
	public final boolean hitTest(PointF point) {
		return false;
	}

	@Override
	public final FloatPoint measure() {
		// Example: widths 30 and 40 with spacing 10 give a width of 90, trailing spacing included.
		FloatPoint sz = new FloatPoint(0,0);
		float spacing = this.spacing; // spacing
		if (children.size() > 0) {
			for (final ChartElement child : children) {
				FloatPoint csz = child.measure();
				sz.x = sz.x + csz.x + spacing;
				if (csz.y > sz.y) 
					sz.y = csz.y;
			}
		}
		return sz;
	}
}
