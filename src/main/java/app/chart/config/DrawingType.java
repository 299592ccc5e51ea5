/*
 * Lists the four drawing kinds that a DrawingOption's type field can hold.
 */
package app.chart.config;

/**
 * <p>Drawing names.</p>
 *
 */
public enum DrawingType {
	Line,
	HorizontalLine,
	FibonacciRetracement,
	TrendRange
}
