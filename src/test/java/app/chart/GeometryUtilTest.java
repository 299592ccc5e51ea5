package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeometryUtilTest {

    @Test
    public void touchHitsASegmentWithinTwentyDpOnly() {
        PointF a = new PointF(0, 0);
        PointF b = new PointF(100, 0);
        assertTrue(GeometryUtil.isNearSegment(new PointF(50, 15), a, b));
        assertFalse(GeometryUtil.isNearSegment(new PointF(50, 25), a, b));
        // beyond an end the distance to that end counts, not to the infinite line
        assertFalse(GeometryUtil.isNearSegment(new PointF(125, 0), a, b));
        assertTrue(GeometryUtil.isNear(new PointF(10, 10), a));
    }

    @Test
    public void datesAreFlooredToTheTimeFrame() {
        DateTime t = new DateTime(2024, 3, 14, 10, 37, 20);
        assertEquals(new DateTime(2024, 3, 14, 10, 30, 0),
                GeometryUtil.alignDate(t, new TimeFrame(15, Periodicity.TAPeriodicityMinute)));
        assertEquals(new DateTime(2024, 3, 1, 0, 0, 0),
                GeometryUtil.alignDate(t, new TimeFrame(1, Periodicity.TAPeriodicityMonth)));
        assertEquals(-900f, GeometryUtil.daysBetween(t, t.plusMinutes(15)), 0f);
    }
}
