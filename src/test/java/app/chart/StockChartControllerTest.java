package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import app.chart.config.ChartStyle;
import app.chart.config.Indicator;
import app.chart.config.Period;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StockChartControllerTest {

    @Test
    public void everyIndicatorIsAddedWithItsSeriesAndOneIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartView view = new ChartView(activity, null);
        view.setId(1);
        activity.setContentView(view);
        // The feed port has no listener: the feed thread fails to connect and ends.
        StockChartController controller = new StockChartController(activity, 1, "127.0.0.1", 1, 1,
                Color.RED, Color.GREEN, ChartStyle.Candle, null);

        // 300 daily bars, handed over the way LoadTask hands the loaded data to setPeriodLabel
        CalendarTimeScale data = new CalendarTimeScale();
        DateTime day = new DateTime(2024, 1, 1, 0, 0);
        for (int i = 0; i < 300; i++) {
            double close = 100 + 10 * Math.sin(i / 7.0) + i * 0.05;
            data.dates.add(day.plusDays(i).toDate());
            data.opens.add(close - 0.5);
            data.highs.add(close + 1 + i % 3);
            data.lows.add(close - 1 - i % 2);
            data.closes.add(close);
        }
        controller.data = data;
        controller.timeframe = Period.Daily.minutes;
        controller.setPeriodLabel("SYM", Period.Daily.minutes, 2);
        controller.setChartType(ChartStyle.Candle);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);

        for (Indicator indicator : Indicator.values()) {
            controller.onMarkerAdded(indicator);
        }
        // updateIndicators drops an indicator whose computation throws, so all 82 are left only
        // when every one computed; each has a series with numbers in it.
        assertEquals(Indicator.values().length, view.getIndicators().size());
        for (int i = 0; i < view.getIndicators().size(); i++) {
            IndicatorBase added = view.getIndicators().get(i);
            assertEquals(Indicator.values()[i].name(), added.uniqueId);
            boolean hasValue = false;
            for (TimedPointSeries series : added.results) {
                assertEquals(300, series.size());
                for (int j = 0; j < series.size(); j++) {
                    hasValue |= !Float.isNaN(series.valueAt(j));
                }
            }
            assertTrue(added.uniqueId, hasValue);
        }

        IndicatorBase rsi = view.getIndicators().get(Indicator.RSI.ordinal());
        controller.onSeriesAdded(Indicator.RSI);
        assertEquals(Indicator.values().length - 1, view.getIndicators().size());
        assertFalse(view.getIndicators().contains(rsi));
        for (Panel panel : view.getChartPanels().panels) {
            for (Object plot : rsi.plots) {
                assertFalse(panel.series.contains(plot));
            }
        }
    }
}
