package app.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Each calculation over one master series, set up as IndicatorBase.fillSeries does. */
public class IndicatorCalculationTest {

    static <T extends TechnicalIndicator> T over(T indicator, double... close) {
        indicator.source = new DataSeriesList();
        indicator.source.add(WeightedCloseTest.series("Source", close));
        indicator.cursor = new IndicatorCursor();
        indicator.cursor.size = close.length;
        indicator.cursor.position = 1;
        return indicator;
    }

    @Test
    public void bandsAreSimpleAverageAndTwoDeviations() {
        BollingerBands bands = over(new BollingerBands(5), 2, 4, 6, 8, 10);
        bands.timePeriod = 3;
        bands.deviations = 2;
        bands.maType = 1;
        bands.recalculate();
        // SMA(3) at bar 4 is (4+6+8)/3 = 6; the squared deviations 4+0+4 give sqrt(8/3) * 2.
        double width = 2 * Math.sqrt(8.0 / 3);
        assertEquals(4.0, bands.output.getValue("Bollinger Band Median", 3), 1e-9);
        assertEquals(6.0 + width, bands.output.getValue("Bollinger Band Top", 4), 1e-9);
        assertEquals(8.0 - width, bands.output.getValue("Bollinger Band Bottom", 5), 1e-9);
    }
}
