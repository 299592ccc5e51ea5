/*
 * Time units from second to year; the constructor discards its argument, so no numeric code is
 * stored.
 */
package app.chart;

public enum Periodicity {

	TAPeriodicitySecond(1),

	TAPeriodicityMinute(2),

	TAPeriodicityHour(3),

	TAPeriodicityDay(4),

	TAPeriodicityWeek(5),

	TAPeriodicityMonth(6),

	TAPeriodicityYear(7);

	Periodicity(int i) {} 
}
