/*
 * Holds plot option codes 1 to 4 and an array listing them in ascending order; the protected
 * constructor keeps instances to this package.
 */
package app.chart;

public final class PlotIndexConstants {

    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;
    public static final int OPTION_FOUR = 4;
    public static final int[] OPTIONS = new int[]{OPTION_ONE, OPTION_TWO, OPTION_THREE, OPTION_FOUR};

    protected PlotIndexConstants() {
    }
}
