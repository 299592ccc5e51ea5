package app.chart;

/**
 * Flags are bits: BOTH (3) equals LEFT (1) | RIGHT (2).
 */
public enum YScalePosition {

    // Enumeration members
    YSCALEPOSITIONNONE(0), YSCALEPOSITIONLEFT(1), YSCALEPOSITIONRIGHT(2), YSCALEPOSITIONBOTH(
            3);

    // Instance variables
    public int flag;

    // Constructors
    YScalePosition(final int position) {
        this.flag = position;
    }

}
