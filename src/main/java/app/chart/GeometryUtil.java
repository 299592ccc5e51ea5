package app.chart;

/**
 * Static helpers: the chart's geometry and dates, and the screens' small UI and URL helpers.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }
}
