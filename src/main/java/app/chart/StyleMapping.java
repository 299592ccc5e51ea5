/*
 * Holds a table sized to ScaleConstants.MODES. Mode values not set here stay 0 and match no
 * GradientStyle case, and each assignment catches NoSuchFieldError, which leaves that slot 0.
 */
package app.chart;

/**
 * Maps the ScaleConstants modes to the switch cases used by GradientStyle.
 */
public final class StyleMapping {
    public static final int[] styleOrdinals = new int[((int[]) ScaleConstants.MODES.clone()).length];

    static {
        try {
            styleOrdinals[ScaleConstants.MODE_FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            styleOrdinals[ScaleConstants.MODE_SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            styleOrdinals[ScaleConstants.MODE_THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
