/*
 * Builds a 60-bar daily candle chart and runs Android's full measure, layout and draw cycle
 * offscreen onto a bitmap. It then checks that the pass left a plot area, date labels and a price
 * axis covering every bar.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartViewDrawTest {

    /** 60 daily candles on a 480x320 chart, laid out and drawn once. */
    static ChartView dailyChart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartView view = new ChartView(activity, null);
        List<OhlcvBar> bars = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Bar i is open 100 + i, high 102 + i, low 99 + i and close 101 + i. The lowest low is
            // 99 at i = 0, and the highest high is 102 + 59 = 161 at i = 59.
            OhlcvBar bar = new OhlcvBar(100 + i, 102 + i, 99 + i, 101 + i);
            bar.date = new DateTime(2024, 1, 1, 0, 0).plusDays(i);
            bars.add(bar);
        }
        Map series = ChartView.buildOhlcvSeries(bars, "SYM");
        ArrayList<Series> master = new ArrayList<>();
        master.add((Series) series.get(".close"));
        view.setMasterDataSeries(master);
        // A one-day time frame matches the one-day spacing of the bar dates.
        view.getDateScale().scale = new TimeFrame(1, Periodicity.TAPeriodicityDay);
        // the window is fitted to the data, as ChartRangeUpdater does for a new load
        view.getDateScale().needsRefit = true;
        view.getChartPanels().panels.get(0).series.add(new OhlcSeriesRenderer(series));
        // EXACTLY fixes the size at 480 by 320 whatever the parent, and layout then assigns the
        // same bounds; without both, the view would draw with zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        // One draw onto a bitmap the size of the view; the test then reads the state this pass
        // left in the panels and scales.
        view.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void chartLaysOutAndDrawsDailyCandles() {
        ChartView view = dailyChart();
        Panel main = view.getChartPanels().panels.get(0);
        // A non-empty plotBounds shows the main panel got a drawable area out of the 480 by 320
        // layout.
        assertFalse(main.plotBounds.isEmpty());
        // Some date labels must have been placed. The axis check that follows only requires the
        // axis to contain the data's range, since padding may widen it.
        assertFalse(view.getDateScalePanel().labelDates.isEmpty());
        // the price axis was fitted to the bars: 99 .. 161
        assertTrue(main.priceAxis.minValue <= 99 && main.priceAxis.maxValue >= 161);
    }
}
