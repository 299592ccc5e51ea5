/*
 * Computes the Chande momentum oscillator over the master data series into one output series named
 * "Indicator". For each bar it adds up the rises and the falls between consecutive values across
 * cmoPeriod bars and stores 100 × (up − down) / (up + down), which lies from −100 to 100. It moves
 * the shared cursor and leaves it at 1.
 */
package app.chart;

import app.util.UiUtils;

public final class ChandeMomentumIndicator extends TechnicalIndicator {

  public int cmoPeriod;
  
  public ChandeMomentumIndicator(int idIndicator) {
    super(idIndicator);
  }
  

  @Override
  public final void recalculate() {
    super.recalculate();
    int period = cmoPeriod;
    // A zero period, or one above the inherited period limit, is logged and output is left as it
    // was.
    if (period == 0 || period > this.period) {
      UiUtils.logError("Invalid period value ", period, "TAChandeMomentumOscillator");
      return;
    }
    DataSeriesList source = this.source;
    ValueSeries inputDataSerie = (ValueSeries)source.get(source.getMasterName());
    int startIndex = 1;
    IndicatorCursor cursor = this.cursor;
    DataSeriesList momentumSeries  = new DataSeriesList();
    int outputSize = cursor.size;
    ValueSeries momentumInputSerie = new ValueSeries(outputSize, "Indicator");
    cursor.position = startIndex;
    int i = period + startIndex + 1;
    // Each pass compares values at pairs (subIndex − 1, subIndex) up to the window's end and
    // stores at i − 1; with period 3, i = 5 compares pairs (1,2), (2,3) and (3,4) and writes slot
    // 4.
    while (i < outputSize + startIndex + 1) {
      int subIndex = i - period;

      if (subIndex > 0) {
        cursor.position = subIndex;
      }

      double sumUp = 0.0;
      double sumDown = 0.0;

      for (int j = startIndex; j < period + startIndex; ++j) {
        cursor.retreat();
        double prevValue = inputDataSerie.valueAt(cursor.position);
        cursor.advance();
        double actualValue = inputDataSerie.valueAt(cursor.position);
        if (actualValue > prevValue) {
          sumUp += actualValue - prevValue;
        }
        else if (actualValue < prevValue) {
          sumDown += prevValue - actualValue;
        }
        cursor.advance();
      }
      // The inner loop leaves the cursor one past the window, so this steps back onto its last
      // bar, index i − 1.
      cursor.retreat();

      Double momentum = null;
      double sum = sumUp + sumDown;
      // A flat window with no rises or falls leaves momentum null, so that slot is not written.
      if (sum != 0.0) {
        momentum = 100 * (sumUp - sumDown) / sum;
      }

      if (momentum != null) {
        // A write past the end of the values array is dropped by the catch.
        try {
          momentumInputSerie.values[cursor.position] = momentum;
        } catch (final Exception exception) {
        }
      }

      cursor.advance();
      i++;
    }
    cursor.position = startIndex;
    momentumSeries.add(momentumInputSerie);
    output = momentumSeries;
  }

}
