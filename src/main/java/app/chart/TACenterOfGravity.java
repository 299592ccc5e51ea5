package app.chart;

import app.util.UiUtils;

//COG
public final class TACenterOfGravity extends TechnicalIndicator {
    public int timePeriod;

    @Override
    public final void recalculate() {
      super.recalculate();
      // timePeriod must be nonzero and not above period; otherwise an error is logged and output
      // stays as it was.
      if(this.timePeriod!=0 && this.timePeriod<=this.period) {
         DataSeriesList data_series_list = this.source;
         String master_series_name = data_series_list.getMasterName();
         ValueSeries value_series = data_series_list.get(master_series_name);
         IndicatorCursor indicator_cursor = this.cursor;
         DataSeriesList data_series_list_res = new DataSeriesList();
         int data_size = indicator_cursor.size;
         ValueSeries indicator_value_series = new ValueSeries(data_size, "Indicator");

         for (int data_pos = timePeriod + 1; data_pos <= data_size; data_pos += 1) {
            int period_counter = 1;
            double num = 0.0D;
            double denom = 0.0D;

            // Covers timePeriod-1 earlier bars with weights from 2 upward: with timePeriod 3 and
            // data_pos 4 it reads bars 3 and 2 with weights 2 and 3.
            for (int cog_pos = data_pos - 1; cog_pos > data_pos - timePeriod; cog_pos -= 1) {
               double cog_val = value_series.valueAt(cog_pos);
               period_counter += 1;
               double weight = (double) period_counter;
               denom += cog_val * weight;
               num += value_series.valueAt(cog_pos);
            }
            // A zero sum gives infinity or NaN in double arithmetic, not an exception.
            double cog = ((-1.0D) * denom) / num;
            try {
               // A position the array cannot hold is skipped silently.
               indicator_value_series.values[data_pos] = cog;
            } catch (Exception exception) {
            }
         }
         data_series_list_res.add(indicator_value_series);
         this.output = data_series_list_res;
         return;
      }
     UiUtils.logError("Invalid period value ", this.timePeriod, "TACenterOfGravity");
   }

    public TACenterOfGravity(int period) {
        super(period);
    }
}
