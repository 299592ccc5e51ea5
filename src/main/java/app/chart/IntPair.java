/*
 * Mutable pair of ints; both fields are public and freely reassigned.
 */
package app.chart;

public final class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
