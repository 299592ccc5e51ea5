package app.chart;

import app.util.UiUtils;

//LRS
public final class TALinearRegressionSlope extends TechnicalIndicator {
    public int timePeriod;

    public TALinearRegressionSlope(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
      super.recalculate();
      // timePeriod must be nonzero and not above period; otherwise an error is logged and output is
      // unchanged.
      if(this.timePeriod!=0 && this.timePeriod<=this.period) {
         DataSeriesList data_series_list = this.source;
         String master_series_name = data_series_list.getMasterName();
         ValueSeries value_series = data_series_list.get(master_series_name);
         IndicatorCursor indicator_cursor = this.cursor;
         // Slope over timePeriod bars of the master series, published under the single name "Slope".
         this.output = LinearRegression.linearRegression(indicator_cursor, value_series,timePeriod);
         return;
      }
     UiUtils.logError("Invalid period value ", this.timePeriod, "TALinearRegressionSlope");
   }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Slope"};
    }
}
