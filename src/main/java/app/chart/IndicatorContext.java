/*
 * Shared indicator state whose constructor creates a price axis mapper linked back to it. Each
 * instance takes the next number from a static counter, starting at 1.
 */
package app.chart;

import java.util.ArrayList;

public final class IndicatorContext {
    public ChartViewport model;
    public PriceAxisMapper controller;
    public ViewportSeriesGroup viewState;
    public ArrayList items = new ArrayList();
    public ArrayList listeners = new ArrayList();
    public EventBus style;
    public double tolerance = 0.0001;
    public static int instanceCount = 0;
    public int instanceNumber = ++instanceCount;

   public IndicatorContext() {
      controller=new PriceAxisMapper();
      controller.chart=this;
   }
}
