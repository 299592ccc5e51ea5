package app.chart;

public final class ScaleConstants {
    // Constants
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    /**
     * MODES lists all three mode values, 1 to 3, in order.
     */
    public static final int[] MODES = new int[]{ScaleConstants.MODE_FIRST,
            ScaleConstants.MODE_SECOND, ScaleConstants.MODE_THIRD};

    // Constructor
    protected ScaleConstants() {
        super();
    }

}
