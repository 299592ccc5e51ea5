/*
 * Groups a panel with its line style, grid mode and paint. The defaults are grid lines and a red
 * line of width 1.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint;

public final class PanelSettings {
    public Panel panel;
    public LineStyle lineStyle;
    public GridStyle gridMode;
    public Paint paint;

    public PanelSettings() {
        gridMode = GridStyle.GridLines;
        lineStyle = new LineStyle(Color.RED, 1f);
        paint = new Paint();
    }

    /**
     * The panel and lineStyle objects are shared with the source, not copied. paint is a new Paint
     * from this().
     */
    public PanelSettings(PanelSettings source) {
        this();
        panel = source.panel;
        lineStyle = source.lineStyle;
        gridMode = source.gridMode;
    }
}
