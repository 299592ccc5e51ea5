package app.chart;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An invalid moving-average type is logged (android.util.Log) and leaves no output. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvalidAverageTypeTest {

    @Test
    public void macdStopsInsteadOfFailingOnAnInvalidType() {
        assertNull(IndicatorCalculationTest.macd(0).output);
    }

    @Test
    public void bollingerBandsSkipAnInvalidType() {
        BollingerBands bands = IndicatorCalculationTest.over(new BollingerBands(3), 1, 2, 3);
        bands.timePeriod = 2;
        bands.maType = 9;
        bands.recalculate();
        assertNull(bands.output);
    }

    @Test
    public void stochasticMomentumIndexStopsOnType8() {
        StochasticMomentumIndex smi = IndicatorCalculationTest.over(new StochasticMomentumIndex(3), 1, 2, 3);
        smi.source.add(WeightedCloseTest.series("High", 2, 3, 4));
        smi.source.add(WeightedCloseTest.series("Low", 0, 1, 2));
        smi.source.add(WeightedCloseTest.series("Close", 1, 2, 3));
        smi.kPeriod = 2;
        smi.kSmoothingPeriod = 2;
        smi.doubleSmoothingPeriod = 2;
        smi.dPeriod = 2;
        smi.kSmoothingType = 8;
        smi.dSmoothingType = 2;
        smi.recalculate();
        assertNull(smi.output);
    }

    @Test
    public void chaikinVolatilityStopsOnType8() {
        double[] p = new double[30];
        for (int i = 0; i < 30; i++) p[i] = 10 + i % 4;
        ChaikinVolatilityCalculator chaikin = IndicatorCalculationTest.ohlc(new ChaikinVolatilityCalculator(30), p, p, p, p);
        chaikin.maPeriod = 5;
        chaikin.rateOfChange = 2;
        chaikin.maType = 8;
        chaikin.recalculate();
        assertNull(chaikin.output);
    }
}
