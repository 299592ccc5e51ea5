/*
 * Each entry equals its own mode: scaleModes[scaleMode - 1] is scaleMode.
 */
package app.chart;

/**
 * Switch case number of each value-axis scale mode (ChartTypeConstants TYPE_SINGLE and
 * TYPE_DOUBLE), indexed by scaleMode - 1.
 */
public final class PriceAxisSwitchMaps {
    public static final int[] scaleModes = {1, 2};
}
