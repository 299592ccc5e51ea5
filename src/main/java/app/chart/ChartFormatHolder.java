/*
 * Exposes the number format held by the owner of its owning series group.
 */
package app.chart;

import java.text.DecimalFormat;

public class ChartFormatHolder {

	public ViewportSeriesGroup owner;

	public final DecimalFormat getDecimalFormat() {
		return owner.owner.numberFormat;
	}

}
