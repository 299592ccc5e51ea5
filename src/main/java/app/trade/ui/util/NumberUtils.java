/*
 * Static helpers that parse text leniently with a fallback, round from the decimal text of a
 * double, format prices, amounts, lots and dates, and look up resources by name. Parsing returns a
 * default instead of throwing. Each shared SimpleDateFormat is used only through a helper that
 * locks it. The lookups by name read the static context, so it must be set before their first
 * call.
 */
package app.trade.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Number, date and label helpers shared by the service, the models and the screens.
 * Dates on the screens read "yyyy-MM-dd" (split on "-" into year, month, day); dates sent to the
 * server read "yyyyMMdd".
 */
public class NumberUtils {
    /**
     * Up to two decimals with trailing zeros dropped: 1.50 prints 1.5 and 2.0 prints 2.
     * setLotWheels splits this output on the point.
     */
    public static final DecimalFormat lotFormat = new DecimalFormat("0.##");
    /**
     * These shared formatters keep working state in fields, so within this class each use goes
     * through format or parseStored, which lock the instance used.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public static final SimpleDateFormat keyDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Same pattern as keyDateFormat, but only parseStored reads it, so parsing and formatting lock
     * different objects.
     */
    public static final SimpleDateFormat storedTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat displayTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public static final SimpleDateFormat requestDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /** The application, for labels and ids by name (set by AppConfig.setup). */
    public static Context context;

    /** Contract name to chart symbol, filled by AppGlobals.loadContracts. */
    public static HashMap<String, String> chartMap = new HashMap<String, String>();

    /**
     * Trims first, so " 42 " gives 42. Null, empty text or "4.2" gives defaultValue, since any
     * exception is caught.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Takes anything Double.parseDouble accepts after trimming, such as "1e3" or "NaN"; null or
     * bad text gives defaultValue.
     */
    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The overload is chosen by the default's type: parse("7", 0) returns int 7, and parse("7",
     * 0.0) returns double 7.0.
     */
    public static int parse(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static double parse(String text, double defaultValue) {
        return parseDouble(text, defaultValue);
    }

    /** The text as a BigDecimal; defaultText when the text is no number. */
    public static BigDecimal parseDecimal(String text, String defaultText) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            // defaultText is parsed without a guard, so if it is no number either, its
            // NumberFormatException reaches the caller.
            return new BigDecimal(defaultText);
        }
    }

    /**
     * Rounds half up to scale decimals, from the value as it is written (so 1.005 rounds to 1.01
     * although its binary value is a little below); callers pass the same count as precision.
     */
    public static double round(double value, int scale, int precision) {
        // NaN and infinities pass through unchanged, because their text would make the BigDecimal
        // constructor throw.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest digits that read back as the same double, and
        // setScale rounds those digits. So 2.345 at scale 2 gives 2.35, not the 2.34 its binary
        // value would give.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(String value, int scale, int precision) {
        return round(parseDouble(value, 0.0), scale, precision);
    }

    public static double roundPrice(double price, int scale, int precision) {
        return round(price, scale, precision);
    }

    /** The date part of a server time "date time". */
    public static String parseCount(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        String text = dateTime.trim();
        int space = text.indexOf(' ');
        // Returns everything before the first space of the trimmed text, or the whole text when
        // there is no space; null stays null.
        return space < 0 ? text : text.substring(0, space);
    }

    /** The time part of a server time "date time" ("" when there is none). */
    public static String parseFlag(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        String text = dateTime.trim();
        int space = text.indexOf(' ');
        // The part after the first space is trimmed again, so extra spaces between date and time
        // drop out.
        return space < 0 ? "" : text.substring(space + 1).trim();
    }

    public static String formatPrice(double value, int minDecimals, int maxDecimals) {
        // Rounding half up to maxDecimals first leaves DecimalFormat, which rounds half-even by
        // default, nothing more to round. formatPrice(1.23456, 2, 4) gives 1.2346, and
        // formatPrice(1.2, 3, 5) pads to 1.200.
        BigDecimal decimal = new BigDecimal(Double.toString(round(value, maxDecimals, maxDecimals)));
        // A new DecimalFormat per call takes the default locale's symbols, so the decimal
        // separator follows the device.
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(decimal);
    }

    public static String formatPrice(String value, int minDecimals, int maxDecimals) {
        return formatPrice(parseDouble(value, 0.0), minDecimals, maxDecimals);
    }

    /** Money: two decimals with grouping, e.g. 1,234.50. */
    public static String formatAmount(double value) {
        // Rounding half up first makes 0.125 show as 0.13, where DecimalFormat alone, rounding
        // half-even, would give 0.12.
        return new DecimalFormat("#,##0.00").format(round(value, 2, 2));
    }

    public static String formatLots(double lots) {
        return lotFormat.format(round(lots, 2, 2));
    }

    public static String formatQuantity(double quantity) {
        return new DecimalFormat("#,##0.##").format(round(quantity, 2, 2));
    }

    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(round(value, 2, 2));
    }

    public static String formatDate(Date date) {
        return date == null ? "" : format(dateFormat, date);
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" shown as its date; other text is shown as it is. */
    public static String formatDate(String dateTime) {
        // Only text in the stored "yyyy-MM-dd HH:mm:ss" form is reformatted. Text without a time
        // part comes back unchanged, and null becomes "".
        Date date = parseStored(dateTime);
        return date == null ? (dateTime == null ? "" : dateTime) : format(dateFormat, date);
    }

    public static String formatTime(String dateTime) {
        Date date = parseStored(dateTime);
        return date == null ? (dateTime == null ? "" : dateTime) : format(timeFormat, date);
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : format(keyDateFormat, date);
    }

    public static String formatDateTime(String dateTime) {
        Date date = parseStored(dateTime);
        return date == null ? (dateTime == null ? "" : dateTime) : format(keyDateFormat, date);
    }

    public static String formatDisplayDate(Date date) {
        return formatDate(date == null ? new Date() : date);
    }

    public static String formatRequestDate(Date date) {
        return format(requestDateFormat, date == null ? new Date() : date);
    }

    /** A shown date "yyyy-M-d" as the server's "yyyyMMdd". */
    public static String toRequestDate(String displayDate) {
        // Each part is parsed as a number, so one-digit months and days are accepted. Text without
        // three numeric parts throws to the caller, and the month is lowered by one because
        // Calendar counts from 0.
        String[] parts = displayDate.trim().split("-");
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so only the three set fields count. The calendar is
        // lenient, so day 31 of a 30-day month rolls into the next month.
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return format(requestDateFormat, calendar.getTime());
    }

    /** Days of a month; month counts from 0 as in Calendar. */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatTitle(String title) {
        return title == null ? "" : title.trim();
    }

    public static ArrayList<String> toStringList(CharSequence[] items) {
        ArrayList<String> list = new ArrayList<String>(items.length);
        for (CharSequence item : items) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    /** A drawable scaled so that its longer side is at most maxSize pixels. */
    public static Bitmap decodeBitmap(Resources resources, int resId, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap == null) {
            return null;
        }
        // Both sides are scaled by maxSize/longer in integer arithmetic, which keeps the ratio:
        // 400x200 with maxSize 100 gives 100x50. A bitmap already small enough is returned as
        // decoded.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer, bitmap.getHeight() * maxSize / longer, true);
    }

    /** The string resource of that name, in the app's language. */
    public static String getLabel(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier gives 0 when no string has that name, and then the name itself is returned
        // as the label.
        return id == 0 ? name : context.getString(id);
    }

    /** The view id of that name. */
    public static int getResourceId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static boolean isGb() {
        Locale locale = Locale.getDefault();
        // For Chinese, exactly one of isGb and isBig5 holds: country CN counts as GB, and any
        // other country or none counts as Big5.
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    public static boolean isBig5() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && !"CN".equals(locale.getCountry());
    }

    private static String format(SimpleDateFormat format, Date date) {
        // The instance itself is the lock, so threads sharing one formatter take turns instead of
        // mixing its internal state.
        synchronized (format) {
            return format.format(date);
        }
    }

    private static Date parseStored(String text) {
        if (text == null) {
            return null;
        }
        try {
            synchronized (storedTimeFormat) {
                // Parsing is lenient and ignores text after the pattern. Only ParseException is
                // caught and gives null, which the String formatters turn back into the input
                // text.
                return storedTimeFormat.parse(text.trim());
            }
        } catch (ParseException e) {
            return null;
        }
    }
}
