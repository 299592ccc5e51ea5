/*
 * Checks tmaPeriod is nonzero and within the inherited limit, then sets output to
 * IndicatorFactory's triangular moving average of the master series, named "Indicator".
 */
package app.chart;

import app.util.UiUtils;

public final class TriangularMovingAverageIndicator extends TechnicalIndicator {

	public int tmaPeriod;

	public TriangularMovingAverageIndicator(int idIndicator) {
    super(idIndicator);
  }

  @Override
  public final void recalculate() {
    super.recalculate();
    final int period = tmaPeriod;
    // A rejected period goes to logError and output is left unchanged.
    if (period == 0 || period > this.period) {
      UiUtils.logError("Invalid Period value ", period, "TATriangularMovingAverage");
      return;
    }
    final DataSeriesList inputSerie = source;
    final ValueSeries dataItemArray =
        (ValueSeries)inputSerie.get(inputSerie.getMasterName());

    this.output = IndicatorFactory.triangularMovingAverage(
        cursor, dataItemArray, period, "Indicator");
  }

}
