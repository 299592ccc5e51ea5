/*
 * Set up once in the static initialiser: year, month, week, day, hour and minute get case numbers
 * 1 through 6, and any other constant stays 0.
 */
package app.chart;

// Ordinal lookup table for switches over Periodicity.
public final class PeriodicitySwitchMap2 {
    public static final int[] PERIODICITY_MAP = new int[Periodicity.values().length];

    static {
        // NoSuchFieldError guards let a constant absent from Periodicity at run time leave its
        // slot 0 instead of failing class initialisation.
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityYear.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityMonth.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityWeek.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityDay.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityHour.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PERIODICITY_MAP[Periodicity.TAPeriodicityMinute.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
