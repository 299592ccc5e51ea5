/*
 * Computes a Keltner-style channel from a price source. A moving average of Close, of the kind
 * chosen by movingAverageType, forms the median. A simple moving average of the true range, scaled
 * by multiplier, is added to and subtracted from it to give a top and a bottom series. recalculate
 * first checks the four OHLC series, the average type and the period; on any failure it logs a
 * message and returns without touching output. On success, output holds the top series and then
 * the bottom series, in the order getOutputNames reports.
 */
package app.chart;

import android.util.Log;

public class KeltnerChannel extends TechnicalIndicator {
   /**
    * Look-back for both the true-range average and the median average; it must be nonzero and no
    * larger than this.period.
    */
   public int medianPeriod;
   /**
    * Scales the average true range into the half-width of the band.
    */
   public float multiplier;
   /**
    * Only values 1 through 7 pass validation; other values end recalculate with an error log.
    */
   public int movingAverageType;

   @Override
   public final void recalculate() {
      super.recalculate();
      String error;
      if (this.source.get("Open") == null) {
         error = "Data series 'Open' not found.";
      } else if (this.source.get("High") == null) {
         error = "Data series 'High' not found.";
      } else if (this.source.get("Low") == null) {
         error = "Data series 'Low' not found.";
      } else if (this.source.get("Close") == null) {
         error = "Data series 'Close' not found.";
      } else if (this.movingAverageType < 1 || this.movingAverageType > 7) {
         error = "Invalid moving average type " + this.movingAverageType;
      } else {
         int period = this.medianPeriod;
         float multiplier = this.multiplier;
         int maType = this.movingAverageType;
         // The period must be nonzero and no larger than this.period.
         if (period != 0 && period <= this.period) {
            TechnicalIndicator.isValidMovingAverageType(maType);
            IndicatorCursor context = this.cursor;
            DataSeriesList source = this.source;
            double factor = multiplier;
            DataSeriesList result = new DataSeriesList();
            int count = context.size;
            ValueSeries top = new ValueSeries(count, "Indicator Top");
            ValueSeries bottom = new ValueSeries(count, "Indicator Bottom");
            // The true range is computed into a series keyed "atr" and then smoothed with a simple
            // moving average, whatever maType is; only the median uses maType.
            ValueSeries atr = IndicatorFactory.simpleMovingAverage(context, IndicatorCalculations.computeTrueRange(context, source, "atr").get("atr"), period, "atr").get("atr");
            ValueSeries median = IndicatorFactory.movingAverage(context, source.get("Close"), period, maType, "Indicator Median").get("Indicator Median");
            // the bands lie the scaled average true range above and below the median
            for (int i = 1; i < count + 1; i++) {
               // Example: atr 2.0 with multiplier 1.5 gives band 3.0, so a median of 100 yields
               // top 103 and bottom 97.
               double band = atr.valueAt(i) * factor;
               double upper = median.valueAt(i) + band;
               try {
                  top.values[i] = upper;
               } catch (Exception ignored) {
                  // indexes past the end of the series are skipped
               }
               double lower = median.valueAt(i) - band;
               try {
                  bottom.values[i] = lower;
               } catch (Exception ignored) {
                  // indexes past the end of the series are skipped
               }
            }
            result.add(top);
            result.add(bottom);
            // Output is replaced only on this path; every error path leaves the previous output in
            // place.
            this.output = result;
            return;
         }
         // Reached when period is 0 or exceeds this.period, for example a medianPeriod of 30 when
         // this.period is 20.
         error = "Invalid period value " + period;
      }
      Log.e("TAKeltnerChannel", error);
   }

   public KeltnerChannel(int size) {
      super(size);
   }

   @Override
   public final String[] getOutputNames() {
      // The names match the series created for top and bottom, so callers can look the results up
      // by name.
      return new String[]{"Indicator Top", "Indicator Bottom"};
   }
}
