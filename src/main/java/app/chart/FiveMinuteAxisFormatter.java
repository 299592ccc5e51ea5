/*
 * Formats a time axis in five-minute steps. updateCalendar moves a calendar to the next
 * five-minute mark, and the two shared formatters give the hour and month/day labels.
 */
package app.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FiveMinuteAxisFormatter extends TimeAxisFormatterBase {
	/**
	 * The hour format prints minutes as the literal "00".
	 */
	public static final DateFormat hourFormat = new SimpleDateFormat("HH:00");
	/**
	 * Two-digit month, then day, so 7 March prints as 03/07.
	 */
	public static final DateFormat dayFormat = new SimpleDateFormat("MM/dd");
	
	@Override
	public final void updateCalendar(Calendar cal) {
		// Round down to five minutes, then step to the next five-minute mark.
		cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE)/5)*5);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// 10:07:42 becomes 10:05:00 and then 10:10:00. An exact 10:05:00 also steps to 10:10:00.
		cal.add(Calendar.MINUTE, 5);
	}

	@Override
	public final String formatTime(Date time) {
		return hourFormat.format(time);
	}

	@Override
	public final String formatDate(Date time) {
		return dayFormat.format(time);
	}

}
