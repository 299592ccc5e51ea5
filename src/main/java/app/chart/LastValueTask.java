/*
 * Runnable that takes a quote record and invalidates every child view of the presenter's layout so
 * they redraw.
 */
package app.chart;

import app.chart.view.ChartLayout;

public final class LastValueTask implements Runnable
{

  public final ChartPresenter owner;
  public final QuoteRecord value;
  
  @Override
  public final void run()
  {
  	final ChartLayout chartView = owner.chartView3;
	  // Parses the label as a double and discards it, so a non-numeric label throws
	  // NumberFormatException before any redraw.
	  Double.valueOf(value.label).doubleValue();
	  for (int i = 0; i < chartView.getChildCount(); i++)
		  chartView.getChildAt(i).invalidate();
  }

	public LastValueTask(final ChartPresenter owner, final QuoteRecord value)
  {
    this.owner = owner;
    this.value = value;
  }

}
