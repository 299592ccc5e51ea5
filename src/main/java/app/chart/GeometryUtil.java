/*
 * Static helpers shared by the chart and the screens. The chart helpers align dates to a time
 * frame, measure spans in seconds, and hit-test touches against points, segments and rectangles;
 * the first two hit tests use the same density-scaled tolerance. The UI helpers look up message
 * strings by code and colour price text from the AppGlobals up and down colours. They also split
 * prices into head and pips and set trend arrows, comparing directions with UP and DOWN. The URL
 * helpers chain fetchText to readUrl to readAll.
 */
package app.chart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.trade.ui.AppGlobals;
import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Static helpers: the chart's geometry and dates, and the screens' small UI and URL helpers.
 */
public final class GeometryUtil {

    // ---- chart: dates, hit tests and text ----

    /** How far a touch may be from a point or a line and still hit it: 20 dp. */
    private static float touchTolerance() {
        // Scaled by the system display density, so at density 3.0 the tolerance is 60 px.
        return 20 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The date rounded up to the time frame: to its calendar unit, or to a multiple of its seconds
     * in the day. A date on a boundary stays; any later one moves to the next boundary.
     */
    public static DateTime alignDate(DateTime date, TimeFrame frame) {
        switch (frame.unit) {
        case TAPeriodicityYear:
            return date.year().roundCeilingCopy();
        case TAPeriodicityMonth:
            return date.monthOfYear().roundCeilingCopy();
        case TAPeriodicityWeek:
            return date.weekOfWeekyear().roundCeilingCopy();
        case TAPeriodicityDay:
            return date.dayOfMonth().roundCeilingCopy();
        default:
            // Sub-day frames round the millisecond of the day up to a multiple of the step. With a
            // 300 s frame, 10:07:00 (36,420,000 ms) becomes (36,420,000 + 299,999) / 300,000 = 122
            // steps, which is 10:10:00.
            long step = frame.seconds * 1000L;
            // The millisecond of the day is below 86,400,000, so the int cast holds. A time past
            // the last step, such as 23:58 with a 5-minute step, rounds to 86,400,000 and
            // plusMillis carries it to the next midnight.
            return date.withMillisOfDay(0).plusMillis((int) ((date.getMillisOfDay() + step - 1) / step * step));
        }
    }

    /** Seconds from b to a (a - b); callers divide by TimeFrame.seconds to count bars. */
    public static float daysBetween(DateTime a, DateTime b) {
        // Despite the name, the result is in seconds and is negative when a is before b.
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
        // t is p's projection onto the line as a fraction of a-b. A zero-length segment uses t =
        // 0, which makes this a point test against a.
        float t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        // Clamping keeps the nearest point on the segment. With a = (0,0), b = (100,0) and p =
        // (150,10), t = 1.5 becomes 1, giving a distance of hypot(50,10) ≈ 51 px from b.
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

    // ---- UI and URL helpers of the screens and the service ----

    /** Price moves: DOWN when the price fell, UP when it rose (Instrument.bidDirection). */
    public static final int DOWN = 1;
    public static final int UP = 2;

    /**
     * The message text for a server or app message code (string resource "msg_" + code) in the
     * given locale; "" when there is none.
     */
    public static String getLocalizedString(Resources resources, String code, Locale locale) {
        // The resource is found by name in the package of the app's generated R class. An id of 0
        // means no such string exists.
        int id = resources.getIdentifier("msg_" + code, "string", com.lannevio.android.zyj.R.class.getPackage().getName());
        if (id == 0) {
            return "";
        }
        if (locale == null) {
            return resources.getString(id);
        }
        // Builds a separate Resources on a copied configuration, so the caller's resources keep
        // their own locale.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration).getString(id);
    }

    public static String getLocalizedString(Context context, String code, Locale locale) {
        return getLocalizedString(context.getResources(), code, locale);
    }

    /** Up colour for a gain, down colour for a loss; null (neither) leaves the colour as it is. */
    public static void setSignColor(Resources resources, Boolean positive, TextView view) {
        // A null Boolean means the sign is unknown, and the view is not touched.
        if (positive != null) {
            view.setTextColor(positive ? AppGlobals.upColor : AppGlobals.downColor);
        }
    }

    /** Up or down colour after a price move; with no move the view's colour stays. */
    public static void setTickColor(Resources resources, int direction, TextView view) {
        if (direction == UP) {
            view.setTextColor(AppGlobals.upColor);
        } else if (direction == DOWN) {
            view.setTextColor(AppGlobals.downColor);
        }
    }

    /** As above; with no move the colour resource unchangedColor. */
    public static void setTickColor(Resources resources, int direction, TextView view, int unchangedColor) {
        if (direction == UP || direction == DOWN) {
            setTickColor(resources, direction, view);
        } else {
            // unchangedColor is a colour resource id, resolved through resources.getColor.
            view.setTextColor(resources.getColor(unchangedColor));
        }
    }

    /** As above; with no move the colours unchanged. */
    public static void setTickColor(Resources resources, int direction, TextView view, ColorStateList unchanged) {
        if (direction == UP || direction == DOWN) {
            setTickColor(resources, direction, view);
        } else {
            view.setTextColor(unchanged);
        }
    }

    /** A price in two parts: all but its last two digits, and those two (the pips, shown large). */
    public static void setPairText(TextView head, TextView tail, String price) {
        // For "1.23456" the head becomes "1.234" and the tail "56". A price of two characters or
        // fewer goes entirely into the tail.
        if (price == null || price.length() <= 2) {
            head.setText("");
            tail.setText(price == null ? "" : price);
            return;
        }
        head.setText(price.substring(0, price.length() - 2));
        tail.setText(price.substring(price.length() - 2));
    }

    /** The trend arrow: on when the price rose, off when it fell, hidden with no move. */
    public static void setTrendToggle(int direction, ToggleButton arrow) {
        if (direction == UP || direction == DOWN) {
            arrow.setVisibility(View.VISIBLE);
            // Checked only for a rise, so a fall shows the arrow in its unchecked state.
            arrow.setChecked(direction == UP);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
    }

    /** The body of a URL as trimmed text; null when it cannot be read. */
    public static String readUrl(URL url) {
        try {
            URLConnection connection = url.openConnection();
            // Both the connect and the read phase wait at most 10 seconds. Any IOException,
            // including a timeout, gives null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return readAll(connection.getInputStream()).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at the end of the stream, or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters
            // intact when they are split across 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static String fetchText(String url) {
        try {
            // A malformed URL string is an IOException too, so it also gives null.
            return readUrl(new URL(url));
        } catch (IOException e) {
            return null;
        }
    }

    // ---- end of the UI and URL helpers ----
}
