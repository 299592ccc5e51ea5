/*
 * Converts a count of units to seconds: 5 minutes gives 300. The constructor's count parameter is
 * scaled while the field keeps the raw count. The product is int, so 100 years wraps past the int
 * range.
 */
package app.chart;

public final class TimeFrame {

	public int count;
	public int seconds;
	public Periodicity unit;

	public TimeFrame(int count, Periodicity unit) {
		super();
		this.count = count;
		this.unit = unit;
		switch (unit) {
		case TAPeriodicitySecond:
		default:
			break;
		case TAPeriodicityMinute:
			count *= 60;
			break;
		case TAPeriodicityHour:
			count *= 3600;
			break;
		case TAPeriodicityDay:
			count *= 86400;
			break;
		case TAPeriodicityWeek:
			count *= 604800;
			break;
		case TAPeriodicityMonth:
			count *= 2629743;
			break;
		case TAPeriodicityYear:
			count *= 31556926;
			break;
		}
		seconds = count;
	}
}
