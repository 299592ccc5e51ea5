/*
 * Indicator whose recalculate runs the base step, then publishes IndicatorMath.highMinusLow over
 * the cursor and source as "Indicator".
 */
package app.chart;

/**
 * The bar range, High minus Low, of the High and Low series.
 */
public final class HighMinusLow extends TechnicalIndicator {

    public HighMinusLow(int p) {
        super(p);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        output = IndicatorMath.highMinusLow(cursor, source, "Indicator");
    }
}
