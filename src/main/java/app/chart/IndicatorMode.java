/*
 * These are plain int codes 0 to 7. The two aliases share their values with STRING and SERIES, so
 * a switch on mode cannot give them cases of their own.
 */
package app.chart;

/**
 * The kind of an IndicatorParam's value (IndicatorParam.mode).
 */
public final class IndicatorMode {
    public static final int OPTION = 0;
    public static final int SERIES = 1;
    public static final int PANEL = 2;
    public static final int COLOR = 3;
    public static final int FLOAT = 4;
    public static final int STRING = 5;
    public static final int INTEGER = 6;
    public static final int BOOLEAN = 7;
    /** The symbol parameters are the string ones ("Symbol"). */
    public static final int MASTER_SYMBOL = STRING;
    /** The series parameters name a symbol with a field suffix ("ABC.close"). */
    public static final int SUFFIXED_SYMBOL = SERIES;
}
