/*
 * Builds a real ChartView in a Robolectric activity and feeds it 300 synthetic daily bars by hand.
 * It then runs each indicator class through the same add, update and remove steps the chart uses.
 * After each, it checks that the indicator survived updateIndicators, produced one value per bar
 * with at least one number, left no plot or extra panel behind, and draws in a visible colour.
 * Each indicator is removed before the next is added, so every check sees only the current one.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import app.chart.config.ChartStyle;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The chart needs no part of the trading application, so a plain Application hosts it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartIndicatorsTest {

    @Test
    public void everyIndicatorComputesOnTheChartAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartView view = new ChartView(activity, null);
        // Gives the view id 1, the same number passed as the second argument to the controller
        // call below.
        view.setId(1);
        activity.setContentView(view);
        // The controller refuses to run under this application's package name, so the chart is
        // fed below the way setPeriodLabel, ChartRangeUpdater, setChartType and onMarkerAdded do.
        assertThrows(Exception.class, () -> new StockChartController(activity, 1, "127.0.0.1", 1, 1,
                Color.RED, Color.GREEN, ChartStyle.Candle, null));

        List<OhlcvBar> bars = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            // Close is a sine of amplitude 10 with a period of 14π, about 44 bars, on a slope of
            // 0.05 per bar. At i = 0 it is 100, and by i = 299 the slope alone adds about 15.
            float close = (float) (100 + 10 * Math.sin(i / 7.0) + i * 0.05);
            // Open sits 0.5 below close, high is 1 to 3 above it by i % 3, and low is 1 to 2 below
            // it by i % 2, so high and low always bracket open and close. Bar 0 is open 99.5, high
            // 101, low 99, close 100.
            OhlcvBar bar = new OhlcvBar(close - 0.5f, close + 1 + i % 3, close - 1 - i % 2, close);
            // Dates are consecutive days from one fixed start, one bar per day.
            bar.date = new DateTime(2024, 1, 1, 0, 0).plusDays(i);
            bars.add(bar);
        }
        Map series = ChartView.buildOhlcvSeries(bars, "SYM");
        ArrayList<Series> master = new ArrayList<>();
        // The ".close" entry of the built map becomes the view's only master series.
        master.add((Series) series.get(".close"));
        view.setMasterDataSeries(master);
        // Draws the bars in panel 0; every removal check below counts the panels back down to this
        // one.
        view.getChartPanels().panels.get(0).series.add(new OhlcSeriesRenderer(series));

        // One of each indicator class the controller creates for the 82 Indicator constants
        IndicatorBase[] indicators = {new WeightedMovingAverageIndicator(), new SimpleMovingAverage(),
                new ExponentialMovingAverageIndicator(), new TimeSeriesMovingAverage(), new TriangularMovingAverage(),
                new BollingerBandsIndicator(), new CenterOfGravity(), new CoppockCurve(),
                new ChaikinVolatilityIndicator(), new ChandeMomentumOscillator(), new ChandeForecastOscIndicator(),
                new DetrendedPriceOscillator(), new DirectionalMovementIndicator(),
                new WilliamsAccumulationDistributionIndicator(), new EhlersFisherTransformIndicator(),
                new BearPowerIndicator(), new ElderThermometer(), new BullPowerIndicator(), new FractalChaosBandsIndicator(),
                new FractalChaosOscillator(), new GopalakrishnanRangeIndex(), new HighLowBandsIndicator(),
                new HistoricalVolatility(), new HighMinusLowIndicator(), new LinearRegressionRSquaredIndicator(),
                new IntradayMomentumIndicator(), new KeltnerChannelIndicator(), new ForecastIndicator(),
                new LinearRegressionSlopeIndicator(), new LinearRegressionIntercept(),
                new MovingAverageEnvelopeIndicator(), new PerformanceIndexIndicator(), new MedianPrice(),
                new MassIndex(), new MacdIndicator(), new MacdHistogram(), new CommodityChannelIndex(),
                new MomentumOscillatorIndicator(), new PrettyGoodOscillator(), new PriceOscillatorIndicator(),
                new PrimeNumberBandsIndicator(), new PrimeNumberOscillator(), new PriceRocIndicator(),
                new ParabolicSarIndicator(), new QStickIndicator(), new RaviIndicatorDefinition(),
                new RainbowOscillator(), new RandomWalkIndexIndicator(), new RsiIndicator(), new PivotPoints(),
                new STARCIndicator(), new StandardDeviationIndicator(), new SchaffTrendCycleIndicator(),
                new StochasticMomentumIndexIndicator(), new StochasticOscillatorIndicator(), new SwingIndex2(),
                new AccumulativeSwingIndicator(), new TrixIndicator(), new UltimateOscillatorIndicator(),
                new VolumeOscillatorIndicator(), new VariableMovingAverageIndicator(), new VidyaIndicator(),
                new VerticalHorizontalFilter(), new WeightedCloseIndicator(), new WilderSmoothingIndicator(),
                new WilliamsRDefinition(), new AroonIndicator(), new AroonOscillatorIndicator(),
                new TrueRangeIndicator(), new TypicalPriceIndicator()};
        // Added one at a time as onMarkerAdded does; updateIndicators drops one whose computation
        // throws. Each must stay with full-length results holding numbers, then is removed as
        // onSeriesAdded does it, which takes its plots and its own panel off the chart.
        for (IndicatorBase indicator : indicators) {
            // uniqueId is also the failure message of the assertions below, so a failing check
            // names the indicator.
            indicator.uniqueId = indicator instanceof ParabolicSarIndicator ? "PSAR" : indicator.getClass().getName();
            indicator.chart = view;
            // Results are computed before the chart sees the indicator, matching the order of the
            // add path.
            indicator.recalculate();
            view.getIndicators().add(indicator);
            view.updateIndicators();
            // A size of 1 shows updateIndicators kept the indicator; one whose computation threw
            // would have been dropped, leaving the list empty.
            assertEquals(indicator.uniqueId, 1, view.getIndicators().size());
            boolean hasValue = false;
            for (TimedPointSeries result : indicator.results) {
                // Each result series must hold 300 points, one per bar, even at bars where the
                // indicator has no value yet.
                assertEquals(300, result.size());
                for (int j = 0; j < result.size(); j++) {
                    // NaN marks a bar without a value, so hasValue turns true once any point of
                    // any result is a number.
                    hasValue |= !Float.isNaN(result.valueAt(j));
                }
            }
            assertTrue(indicator.uniqueId, hasValue);

            indicator.removeFromPanel();
            view.getIndicators().remove(indicator);
            // Being back at one panel shows that any panel of the indicator's own was removed with
            // it.
            assertEquals(indicator.uniqueId, 1, view.getChartPanels().panels.size());
            for (Object plot : indicator.plots) {
                assertFalse(view.getChartPanels().panels.get(0).series.contains(plot));
            }
            // every plot is drawn in a colour that shows
            for (int p = 0; p < indicator.plots.size(); p++) {
                // Alpha 0 is fully transparent, so each plot's colour must have some opacity.
                assertTrue(indicator.uniqueId, Color.alpha(indicator.getColor(p)) > 0);
            }
        }
    }
}
