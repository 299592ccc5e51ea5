/*
 * Runs once, when the class is first loaded. Periodicity maps year to 1, month 2, day 3, hour 4,
 * minute 5 and week 6. GestureState maps begin to 1, changed 2 and ended 3. A switch on these
 * numbers keeps its cases even if the enum constants are reordered.
 */
package app.chart;

/**
 * Maps enum ordinals to fixed case numbers for switch statements. A constant that cannot be found
 * is skipped, which leaves its slot 0, matching no case.
 */
public final class DateAxisSwitchMaps {
	/**
	 * The table is sized from values(), so every constant has a slot to index.
	 */
	public static final int[] periodicityOrdinalMap = new int[Periodicity.values().length];
	public static final int[] gestureStateOrdinalMap;

	static {
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityYear.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityMonth.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityDay.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityHour.ordinal()] = 4;
		} catch (NoSuchFieldError e) { }
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityMinute.ordinal()] = 5;
		} catch (NoSuchFieldError e) { }
		try {
			periodicityOrdinalMap[Periodicity.TAPeriodicityWeek.ordinal()] = 6;
		} catch (NoSuchFieldError e) { }
		// Gesture states not listed stay 0.
		gestureStateOrdinalMap = new int[GestureState.values().length];
		try {
			gestureStateOrdinalMap[GestureState.GestureStateBegin.ordinal()] = 1;
		} catch (NoSuchFieldError e) { }
		try {
			gestureStateOrdinalMap[GestureState.GestureStateChanged.ordinal()] = 2;
		} catch (NoSuchFieldError e) { }
		try {
			gestureStateOrdinalMap[GestureState.GestureStateEnded.ordinal()] = 3;
		} catch (NoSuchFieldError e) { }
	}
}
