package app.chart.config;

/**
 * <p>Period of the chart data, with its numeric code.</p>
 *
 */
public enum Period{
	Minute(1),
	FiveMinute(6),
	FifteenMinute(7),
	ThirtyMinute(8),
	Hourly(2),
	FourHour(10),
	Daily(3),
	Weekly(4),
	Monthly(5);
	
	/**
	 * Holds a numeric code, not a minute count: FiveMinute is 6.
	 */
	public final int minutes;
	
	private Period(int time){
		this.minutes=time;
	}
}
