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
    public void simpleAverageOfThreeBars() {
        SimpleMovingAverageIndicator sma = over(new SimpleMovingAverageIndicator(5), 2, 4, 6, 8, 10);
        sma.period = 3;
        sma.recalculate();
        assertEquals(0.0, sma.output.getValue("Indicator", 2), 1e-9);
        assertEquals(4.0, sma.output.getValue("Indicator", 3), 1e-9);
        assertEquals(8.0, sma.output.getValue("Indicator", 5), 1e-9);
    }

    @Test
    public void exponentialAverageOfThreeBarsMovesHalfway() {
        ExponentialMovingAverage ema = over(new ExponentialMovingAverage(4), 2, 4, 6, 8);
        ema.period11 = 3;
        ema.recalculate();
        // k = 2 / (3 + 1), seeded with bar 1: 2, 3, 4.5, 6.25
        assertEquals(2.0, ema.output.getValue("Indicator", 1), 1e-9);
        assertEquals(4.5, ema.output.getValue("Indicator", 3), 1e-9);
        assertEquals(6.25, ema.output.getValue("Indicator", 4), 1e-9);
    }

    @Test
    public void rsiUsesWilderAveragesOfGainsAndLosses() {
        RelativeStrengthIndex rsi = over(new RelativeStrengthIndex(6), 10, 11, 10.5, 12, 11, 13);
        rsi.period23 = 2;
        rsi.recalculate();
        // Seed at bar 3: gain 0.5, loss 0.25. Bar 4 (+1.5): 1 / 0.125; bar 5 (-1): 0.5 / 0.5625;
        // bar 6 (+2): 1.25 / 0.28125.
        assertEquals(800.0 / 9, rsi.output.getValue("Indicator", 4), 1e-9);
        assertEquals(800.0 / 17, rsi.output.getValue("Indicator", 5), 1e-9);
        assertEquals(4000.0 / 49, rsi.output.getValue("Indicator", 6), 1e-9);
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

    static MacdCalculator macd(int maType) {
        MacdCalculator macd = over(new MacdCalculator(3), 3, 6, 9);
        macd.shortCycle = 2;
        macd.longCycle = 3;
        macd.signalPeriod = 2;
        macd.maType = maType;
        macd.recalculate();
        return macd;
    }

    @Test
    public void macdIsShortMinusLongEmaWithEmaSignal() {
        MacdCalculator macd = macd(2);
        // EMA(2) 3, 5, 23/3 and EMA(3) 3, 4.5, 6.75 give MACD 0, 0.5, 11/12; signal 0, 1/3, 13/18.
        assertEquals(0.5, macd.output.getValue("Indicator", 2), 1e-9);
        assertEquals(11.0 / 12, macd.output.getValue("Indicator", 3), 1e-9);
        assertEquals(13.0 / 18, macd.output.getValue("IndicatorSignal", 3), 1e-9);
    }
}
