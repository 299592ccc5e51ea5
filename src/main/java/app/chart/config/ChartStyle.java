package app.chart.config;

/**
 * <p>Style of chart.</p>
 *
 */
public enum ChartStyle {
	/**
	 * ChartFactory uses Candle when no style is set.
	 */
	Line,
	OHLC,
	Candle;
}
