/*
 * Each entry equals its own state: moveStates[moveState - 1] is moveState.
 */
package app.chart;

/**
 * Switch case number of each panel move state (PlotIndexConstants OPTION_ONE to OPTION_FOUR),
 * indexed by moveState - 1.
 */
public final class PanelSwitchMaps {
    public static final int[] moveStates = {1, 2, 3, 4};
}
