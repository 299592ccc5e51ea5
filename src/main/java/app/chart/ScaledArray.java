package app.chart;

/**
 * Holds a float array and one offset; the array is stored as given, not copied.
 */
public final class ScaledArray {

    // Instance variables
    public float[] values = null;
    public float offset = 0.0f;

    // Constructor
    public ScaledArray(final float[] dates, final float factor) {
        this.values = dates;
        this.offset = factor;
    }
}
