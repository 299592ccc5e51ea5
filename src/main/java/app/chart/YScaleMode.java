/*
 * Holds the constant that selects the all-panels y-scale width mode.
 */
package app.chart;

/**
 * How the y-scale width is found (PlotState.colorIndex): YSCALECOLORALL sizes it to the widest
 * value label of all panels; any other value uses PlotState.yOffset.
 */
public final class YScaleMode {
    public static final int YSCALECOLORALL = 0;
}
