/*
 * Two index ranges, each kept as a start, a length and an inclusive end; both begin with start 1
 * and length 1.
 */
package app.chart;

public final class IndexRange {
    public int firstStart;
    public int secondStart;
    public int firstEnd;
    public int secondEnd;
    public int firstLength;
    public int secondLength;

    public IndexRange() {
        firstStart = 0x1;
        firstLength = 0x1;
        updateFirstEnd();
        secondStart = 0x1;
        secondLength = 0x1;
        updateSecondEnd();
    }


    /**
     * The end is inclusive, so start 3 and length 4 give 6; call these after changing a start or a
     * length.
     */
    public final void updateFirstEnd() { firstEnd = (firstStart + firstLength) - 0x1; }
    public final void updateSecondEnd() { secondEnd = (secondStart + secondLength) - 0x1; }
}
