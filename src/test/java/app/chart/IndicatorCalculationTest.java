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
        ema.timePeriod = 3;
        ema.recalculate();
        // k = 2 / (3 + 1), seeded with bar 1: 2, 3, 4.5, 6.25
        assertEquals(2.0, ema.output.getValue("Indicator", 1), 1e-9);
        assertEquals(4.5, ema.output.getValue("Indicator", 3), 1e-9);
        assertEquals(6.25, ema.output.getValue("Indicator", 4), 1e-9);
    }

    @Test
    public void variableAverageMovesByItsPeriodsFactor() {
        VariableMovingAverage vma = over(new VariableMovingAverage(3), 10, 12, 14);
        vma.timePeriod = 3;
        vma.recalculate();
        // 2 / (3 + 1) times |CMO| 1 on a steady rise: 10, 11, 12.5
        assertEquals(11.0, vma.output.getValue("Indicator", 2), 1e-9);
        assertEquals(12.5, vma.output.getValue("Indicator", 3), 1e-9);
    }

    @Test
    public void rsiUsesWilderAveragesOfGainsAndLosses() {
        RelativeStrengthIndex rsi = over(new RelativeStrengthIndex(6), 10, 11, 10.5, 12, 11, 13);
        rsi.timePeriod = 2;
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

    static <T extends TechnicalIndicator> T ohlc(T indicator, double[] open, double[] high, double[] low, double[] close) {
        over(indicator, close);
        indicator.source = new DataSeriesList();
        indicator.source.add(WeightedCloseTest.series("Open", open));
        indicator.source.add(WeightedCloseTest.series("High", high));
        indicator.source.add(WeightedCloseTest.series("Low", low));
        indicator.source.add(WeightedCloseTest.series("Close", close));
        return indicator;
    }

    @Test
    public void qstickAveragesCloseMinusOpen() {
        QStick q = ohlc(new QStick(4), new double[]{10, 10, 10, 10}, new double[]{12, 12, 12, 12},
                new double[]{9, 9, 9, 9}, new double[]{11, 9, 12, 10});
        q.timePeriod = 2;
        q.smoothPeriod = 1;
        q.recalculate();
        // Close - Open is 1, -1, 2, 0; its SMA(2) is 0.5 at bar 3 and 1 at bar 4.
        assertEquals(0.5, q.output.getValue("Indicator", 3), 1e-9);
        assertEquals(1.0, q.output.getValue("Indicator", 4), 1e-9);
    }

    @Test
    public void randomWalkIndexTakesTheLargestLookback() {
        double[] o = new double[20], h = new double[20], l = new double[20];
        for (int i = 0; i < 20; i++) { o[i] = i + 2; h[i] = i + 3; l[i] = i + 1; }
        RandomWalkIndex r = ohlc(new RandomWalkIndex(20), o, h, l, o);
        r.timePeriod = 3;
        r.recalculate();
        // True range 2 throughout; the one-bar lookback gives (H - L[-1]) / 2 = 1.5 and
        // (H[-1] - L) / 2 = 0.5, larger than the two-bar ones.
        assertEquals(1.5, r.output.getValue("Indicator High", 20), 0.01);
        assertEquals(0.5, r.output.getValue("Indicator Low", 20), 0.01);
    }

    @Test
    public void schaffTrendCycleStaysAtTheTopOfASteadyRise() {
        double[] c = new double[300];
        for (int i = 0; i < 300; i++) c[i] = 100 + i * 0.5;
        SchaffTrendCycle s = ohlc(new SchaffTrendCycle(300), c, c, c, c);
        s.cyclePeriod = 10;
        s.shortCycle = 23;
        s.longCycle = 50;
        s.smoothing = 2;
        s.recalculate();
        assertEquals(100.0, s.output.getValue("Indicator", 300), 1e-6);
    }

    @Test(timeout = 5000)
    public void cciAveragesTheDeviationsOfItsPeriodAndEndsOnAShortSeries() {
        double[] p = {1, 2, 3, 4};
        CommodityChannelIndexIndicator cci = ohlc(new CommodityChannelIndexIndicator(4), p, p, p, p);
        cci.cciPeriod = 2;
        cci.recalculate();
        // typical price 4 against its SMA(2) 3.5; the deviations of bars 3 and 4 average 0.5
        assertEquals(0.5 / (0.015 * 0.5), cci.output.getValue("Indicator", 4), 1e-9);
        // a period of 3 needs 6 bars: nothing to write, and it returns
        cci.cciPeriod = 3;
        cci.recalculate();
    }

    @Test
    public void envelopeShiftsTheAverageByItsPercentage() {
        MovingAverageEnvelope envelope = over(new MovingAverageEnvelope(5), 100, 100, 100, 100, 100);
        envelope.timePeriod = 2;
        envelope.deviations = 5;
        envelope.maType = 1;
        envelope.recalculate();
        assertEquals(105.0, envelope.output.getValue("Envelope Top", 5), 1e-9);
        assertEquals(95.0, envelope.output.getValue("Envelope Bottom", 5), 1e-9);
    }

    @Test
    public void parabolicSarFactorStopsAtItsMaximum() {
        double[] h = new double[20], l = new double[20];
        for (int i = 0; i < 20; i++) { h[i] = 10 + i; l[i] = 9 + i; }
        ParabolicSar sar = ohlc(new ParabolicSar(20), l, h, l, h);
        sar.minAf = 0.02F;
        sar.maxAf = 0.2F;
        sar.recalculate();
        // from bar 12 on the factor is 0.2: each step closes a fifth of the gap to the high
        double s12 = sar.output.getValue("Indicator", 12), s13 = sar.output.getValue("Indicator", 13);
        assertEquals(0.2, (s13 - s12) / (21 - s12), 1e-6);
    }

    @Test
    public void fractalChaosBandsMarkAHighAboveTheTwoBarsOnEachSide() {
        double[] h = {10, 11, 13, 12, 9, 9, 9, 9}, l = {8, 9, 11, 10, 7, 7.5, 8, 8};
        FractalChaosBands bands = ohlc(new FractalChaosBands(8), l, h, l, h);
        bands.timePeriod = 2;
        bands.recalculate();
        // the high of bar 3 tops bars 1, 2, 4 and 5, though bar 5's high is below bar 2's
        assertEquals(13.0, bands.output.getValue("Fractal High", 5), 1e-9);
    }
}
