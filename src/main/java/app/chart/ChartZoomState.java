/*
 * Holds the state for resizing one chart panel against another. scroll turns a drag offset into a
 * zoom fraction of the total panel height for selectedPanel. Whatever zoom the selected panel
 * gives up is added to targetPanel. Both panels must be set before scroll is called, since the
 * constructor leaves them null.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ChartZoomState {
    public Boolean visible;
    public final Paint paint;
    public float spacing;
    public Panel selectedPanel;
    public Panel targetPanel;
    public LineStyle lineStyle;
    public final RectF bounds;

    /**
     * Copies spacing and builds a new LineStyle from the source's color, width, dash pattern and
     * style. The panels, bounds, paint and visible flag keep the defaults set by this().
     */
    public ChartZoomState(ChartZoomState p) {
        this();
        this.spacing = p.spacing;
        LineStyle o = p.lineStyle;
        LineStyle copy = new LineStyle();
        if(o.dashPattern != null) {
            copy.setDashPattern(new ScaledArray(o.dashPattern.values, o.dashPattern.offset));
        }
        copy.color = o.color;
        copy.width = o.width;
        copy.setDashPattern(o.dashPattern);
        copy.style = o.style;
        this.lineStyle = copy;
    }

    public ChartZoomState() {
        super();

        this.selectedPanel = null;
        this.targetPanel = null;
        this.bounds = new RectF();
        this.paint = new Paint();
        this.visible = false;

        this.spacing = 60f;
        this.lineStyle = new LineStyle(Color.WHITE, 2f);
    }

    /**
     * The new zoom is (scrollOffset + value) / panel height, capped at 1. Both panels change only
     * if each new zoom is above that panel's zoomStep. Example: height 1000, offset 300 and value
     * 100 give 0.4. A selected zoom of 0.5 gives up 0.1, so a target zoom of 0.5 becomes 0.6.
     */
    public final void scroll(float value) {
        float panelsHeight = this.selectedPanel.chart.getChartPanels().bounds.height();
        float offset = this.selectedPanel.scrollOffset + value;
        if(offset > 0) {
            float newValue = Math.min(offset / panelsHeight, 1f);

            if(newValue > 0 && newValue > this.selectedPanel.zoomStep) {
                float currentValue = this.selectedPanel.zoom - newValue;
                float targetValue = Math.min(this.targetPanel.zoom + currentValue, 1f);
                if(targetValue > 0 && targetValue > this.targetPanel.zoomStep) {
                    this.selectedPanel.zoom = newValue;
                    this.targetPanel.zoom = targetValue;
                    this.selectedPanel.chart.refreshLayout();
                }
            }
        }
    }
}
