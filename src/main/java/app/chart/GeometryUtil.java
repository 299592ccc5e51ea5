package app.chart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.trade.ui.AppConfig2;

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

    private GeometryUtil() {
    }

    // ---- UI and URL helpers of the screens and the service ----

    /** Price moves: DOWN when the price fell, UP when it rose (Instrument.bidDirection). */
    public static final int DOWN = 1;
    public static final int UP = 2;

    /**
     * The message text for a server or app message code (string resource "msg_" + code) in the
     * given locale; "" when there is none.
     */
    public static String getMessage(Resources resources, String code, Locale locale) {
        int id = resources.getIdentifier("msg_" + code, "string", com.lannevio.android.zyj.R.class.getPackage().getName());
        if (id == 0) {
            return "";
        }
        if (locale == null) {
            return resources.getString(id);
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return new Resources(resources.getAssets(), resources.getDisplayMetrics(), configuration).getString(id);
    }

    public static String getMessage(Context context, String code, Locale locale) {
        return getMessage(context.getResources(), code, locale);
    }

    /** Up colour for a gain, down colour for a loss; null (neither) leaves the colour as it is. */
    public static void setSignColor(Resources resources, Boolean positive, TextView view) {
        if (positive != null) {
            view.setTextColor(positive ? AppConfig2.upColor : AppConfig2.downColor);
        }
    }

    /** Up or down colour after a price move; with no move the view's colour stays. */
    public static void setTickColor(Resources resources, int direction, TextView view) {
        if (direction == UP) {
            view.setTextColor(AppConfig2.upColor);
        } else if (direction == DOWN) {
            view.setTextColor(AppConfig2.downColor);
        }
    }

    /** As above; with no move the colour resource unchangedColor. */
    public static void setTickColor(Resources resources, int direction, TextView view, int unchangedColor) {
        if (direction == UP || direction == DOWN) {
            setTickColor(resources, direction, view);
        } else {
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
            arrow.setChecked(direction == UP);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
    }

    /** The body of a URL as trimmed text; null when it cannot be read. */
    public static String readUrl(URL url) {
        try {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static String fetchText(String url) {
        try {
            return readUrl(new URL(url));
        } catch (IOException e) {
            return null;
        }
    }

    // ---- end of the UI and URL helpers ----
}
