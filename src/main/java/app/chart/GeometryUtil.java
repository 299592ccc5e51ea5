package app.chart;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import org.joda.time.DateTime;

/**
 * Static helpers: the chart's geometry and dates, and the screens' small UI and URL helpers.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    // ---- chart: dates, hit tests and text ----

    /** How far a touch may be from a point or a line and still hit it: 20 dp. */
    private static float touchTolerance() {
        return 20 * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The date floored to the time frame: to its calendar unit, or to a multiple of its seconds in the day. */
    public static DateTime alignDate(DateTime date, TimeFrame frame) {
        switch (frame.unit) {
        case TAPeriodicityYear:
            return date.year().roundFloorCopy();
        case TAPeriodicityMonth:
            return date.monthOfYear().roundFloorCopy();
        case TAPeriodicityWeek:
            return date.weekOfWeekyear().roundFloorCopy();
        case TAPeriodicityDay:
            return date.dayOfMonth().roundFloorCopy();
        default:
            long step = frame.seconds * 1000L;
            return date.withMillisOfDay((int) (date.getMillisOfDay() / step * step));
        }
    }

    /** Seconds from b to a (a - b); callers divide by TimeFrame.seconds to count bars. */
    public static float daysBetween(DateTime a, DateTime b) {
        return (a.getMillis() - b.getMillis()) / 1000f;
    }

    /** True when p lies within the touch tolerance of q. */
    public static boolean isNear(PointF p, PointF q) {
        return Math.hypot(p.x - q.x, p.y - q.y) <= touchTolerance();
    }

    /** True when p lies within the touch tolerance of the segment a-b. */
    public static boolean isNearSegment(PointF p, PointF a, PointF b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy)) <= touchTolerance();
    }

    /** True when p lies in the rectangle with the corners a and b (in any order). */
    public static boolean isInsideRect(PointF p, PointF a, PointF b) {
        return p.x >= Math.min(a.x, b.x) && p.x <= Math.max(a.x, b.x)
                && p.y >= Math.min(a.y, b.y) && p.y <= Math.max(a.y, b.y);
    }

    /** The point halfway between a and b. */
    public static PointF vectorBetween(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    /** The bounds of text drawn with paint. */
    public static Rect measureText(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    // ---- end of chart helpers ----
}
