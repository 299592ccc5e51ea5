package app.chart;

import app.util.UiUtils;

//LRS
public final class TALinearRegressionSlope extends TechnicalIndicator {
    public int period34;

    public TALinearRegressionSlope(int period) {
        super(period);
    }

    @Override
    public final void recalculate() {
      super.recalculate();
      // period34 must be nonzero and not above period; otherwise an error is logged and output is
      // unchanged.
      if(this.period34!=0 && this.period34<=this.period) {
         DataSeriesList data_series_list = this.source;
         String master_series_name = data_series_list.getMasterName();
         ValueSeries value_series = data_series_list.get(master_series_name);
         IndicatorCursor indicator_cursor = this.cursor;
         // Slope over period34 bars of the master series, published under the single name "Slope".
         this.output = LinearRegression.linearRegression(indicator_cursor, value_series,period34);
         return;
      }
     UiUtils.logError("Invalid period value ", this.period34, "TALinearRegressionSlope");
   }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Slope"};
    }
}
