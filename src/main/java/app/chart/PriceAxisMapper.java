/*
 * Maps prices to pixel rows within the second range of the chart's view bounds.
 */
package app.chart;

public final class PriceAxisMapper {

    public int margin;
    public String[] labels;
    public int[] labelPositions;
    public double minPrice;
    public double maxPrice;

    public IndicatorContext chart;
    public PriceAxisMapper() {
        margin = 1;
    }


    /**
     * Higher prices give smaller y. With max 110, min 100 and price 105 the fraction is 0.5, so a
     * range starting at 0 with length 202 and margin 1 gives 101.
     */
    public final int priceToY(double price) {
        IndexRange indexRange = chart.viewState.bounds;

        double orgHigh = maxPrice;
        orgHigh -= price;
        double orgLow = maxPrice;
        orgLow -= minPrice;
        orgHigh /= orgLow;

        return (int) Math.round((indexRange.secondLength - margin * 2) * orgHigh + (indexRange.secondStart + margin));
    }
}
