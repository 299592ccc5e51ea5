/*
 * Holds a chart point's x and y plus a selected flag; the empty constructor leaves both
 * coordinates NaN and the point unselected.
 */
package app.chart;

public final class AnchorPoint {

  public float anchorX, anchorY;
  public boolean selected;

  public AnchorPoint() {
  	anchorX = Float.NaN;
  	anchorY = Float.NaN;
  	selected = false;
  }

  public AnchorPoint(final float x, final float y, final boolean z) {
    anchorX = x;
    anchorY = y;
    selected = z;
  }

}
