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
    public void chaikinVolatilityStopsOnType8() {
        double[] p = new double[30];
        for (int i = 0; i < 30; i++) p[i] = 10 + i % 4;
        ChaikinVolatilityIndicator2 chaikin = IndicatorCalculationTest.ohlc(new ChaikinVolatilityIndicator2(30), p, p, p, p);
        chaikin.maPeriod = 5;
        chaikin.rateOfChange = 2;
        chaikin.maType = 8;
        chaikin.recalculate();
        assertNull(chaikin.output);
    }
}
