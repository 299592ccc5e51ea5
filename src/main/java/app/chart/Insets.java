package app.chart;

public final class Insets {
    public float left;
    public float gap;
    public float top;
    public float bottom;

    public Insets(final float left, final float top,
                  final float bottom) {
        this.left = left;

        this.top = top;
        this.bottom = bottom;
        // The gap is not a constructor argument; it always starts at 5.
        this.gap = 5;
    }
}
