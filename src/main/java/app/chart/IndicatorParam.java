/*
 * Named indicator setting holding an untyped value and a mode code chosen by whichever factory
 * method or constructor built it. Readers such as findParameter callers cast the value to the type
 * they expect. The factories and the integer constructor both box an int, but ofInteger and
 * ofColor tag it OPTION and COLOR, while the constructor tags it INTEGER.
 */
package app.chart;

public final class IndicatorParam {

    public static IndicatorParam ofInteger(String name, int defaultValue) {
        return new IndicatorParam(name, Integer.valueOf(defaultValue), IndicatorMode.OPTION);
    }

    public static IndicatorParam ofSeries(String name, Series series) {
        return new IndicatorParam(name, series, IndicatorMode.SERIES);
    }

    public static IndicatorParam ofPanel(String name, Panel panel) {
        return new IndicatorParam(name, panel, IndicatorMode.PANEL);
    }

    public static IndicatorParam ofColor(String name, int color) {
        return new IndicatorParam(name, Integer.valueOf(color), IndicatorMode.COLOR);
    }

    public IndicatorParam(String name, Object defaultValue, int mode) {
        this.name = name;
        this.value = defaultValue;
        this.mode = mode;
    }

    public IndicatorParam(String name, float defaultValue) {
        this.name = name;
        this.value = Float.valueOf(defaultValue);
        this.mode = IndicatorMode.FLOAT;
    }

    public IndicatorParam(String name, String value) {
        this.name = name;
        this.value = value;
        this.mode = IndicatorMode.STRING;
    }

    public IndicatorParam(String name, int defaultValue) {
        this.name = name;
        this.value = Integer.valueOf(defaultValue);
        this.mode = IndicatorMode.INTEGER;
    }

    /**
     * The name-only form makes a BOOLEAN setting that starts as false.
     */
    public IndicatorParam(String name) {
        this.name = name;
        this.value = Boolean.FALSE;
        this.mode = IndicatorMode.BOOLEAN;
    }

    public String name;
    public Object value;
    public int mode;
}
