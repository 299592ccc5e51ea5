/*
 * Declares a calculator that takes a DataWindow input and yields values, offsets and items.
 */
package app.chart;

import java.util.List;

public interface SeriesCalculator {
   double getValue(DataWindow window);

   List getItems();

   void setInput(DataWindow window);

   double getOffset(DataWindow window);
}
