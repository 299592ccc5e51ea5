package app.chart.config;

/**
 * <p>Predetermined time range of the chart.</p>
 * 
 */
public enum TimeRange {
	/**
	 * ChartFactory leaves the range null by default, not ConstantRange.
	 */
	ConstantRange,
	OneDay,
	FourDay,
	OneWk,
	TwoWk,
	OneMth,
	ThreeMth,
	SixMth, 
	OneYr,
	ThreeYr,
	FiveYr,
	EightYr
}
