/*
 * Runnable that applies a number precision and a time-scale date format to a presenter's chart
 * viewport and reloads its dates. On the first run, detected by the series collection having no
 * owner, it links that collection into the main group's indicator context, registers the open,
 * high, low and close series and hands the viewport to the layout view. Every run then replaces
 * the viewport's items and scroll dates with a copy of the presenter's dates, scrolls to the
 * latest bar and invalidates each child view so it redraws.
 */
package app.chart;

import app.chart.view.ChartLayout;
import app.util.UiUtils;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class DataUpdateTask implements Runnable {

  public final ChartPresenter owner;
  public final int precision;
  public final int scaleType;
  public final String pattern;

  @Override
  public final void run() {
    // Builds the number pattern: precision 3 gives "0.000", and precision 0 or below gives "0".
    StringBuilder sb = UiUtils.newBuilder("0");
    if (precision > 0) {
      sb.append(".");
      for (int i = 0; i < precision; i++) {
        sb.append("0");
      }
    }
    DecimalFormat numberFormat =
        new DecimalFormat(sb.toString());
    SimpleDateFormat dateFormat = null;
    // Scale types 1, 6, 7 and 8 show hours and minutes, 2 and 10 hours only, 3 to 5 month/day; any
    // other value leaves dateFormat null.
    switch (scaleType) {
      case 1:
        dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        break;
      case 2:
        dateFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        break;
      case 3:
        dateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        break;
      case 4:
        dateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        break;
      case 5:
        dateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        break;
      case 6:
        dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        break;
      case 7:
        dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        break;
      case 8:
        dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        break;
      case 10:
        dateFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        break;
    }
    // First presentation: attach the series collection to the chart
    if (owner.dataSeriesCollection.owner == null) {
      ChartViewport chart = owner.viewport;
      final ArrayList quoteRecords = owner.data.dates;
      chart.dateFormat = dateFormat;
      chart.numberFormat = numberFormat;
      ViewportSeriesGroup overlays = chart.mainGroup;

      // Reuses the context stored under key 0, or creates one, registers it under its instance
      // number and wires it to the group's owner, view state and chart.
      IndicatorContext indicator = (IndicatorContext) overlays.properties.get(0);
      if (indicator == null) {
        indicator = new IndicatorContext();
        overlays.series.add(indicator);
        overlays.properties.put(indicator.instanceNumber, indicator);
        indicator.model = overlays.owner;
        indicator.viewState = overlays;
        indicator.style = overlays.chart;
      }
      // When the group holds exactly one context, that context becomes its active series.
      if (overlays.properties.size() == 1) {
        int id = indicator.instanceNumber;
        IndicatorContext active = (IndicatorContext) overlays.properties.get(id);
        if (active != null) {
          overlays.activeSeries = active;
        }
      }

      owner.dataSeriesCollection.chart = indicator;
      indicator.items.add(owner.dataSeriesCollection);
      indicator.style.publish(new DefaultProvider());

      chart.labels.add(owner.dataSeriesCollection);
      chart.items = quoteRecords;
      chart.scrollState.setDates(quoteRecords);
      quoteRecords.size();

      // Setting owner is what marks setup as done, so later runs skip this block.
      owner.dataSeriesCollection.owner = owner.data;
      owner.dataSeriesCollection.addSeries("timeseries.output.open", owner.data.opens, owner.indicatorRenderer);
      owner.dataSeriesCollection.addSeries("timeseries.output.high", owner.data.highs, owner.indicatorRenderer);
      owner.dataSeriesCollection.addSeries("timeseries.output.low", owner.data.lows, owner.indicatorRenderer);
      owner.dataSeriesCollection.addSeries("timeseries.output.last", owner.data.closes, owner.indicatorRenderer);
      owner.chartView3.setPresenter(owner.viewport);
    }
    final ChartViewport v = owner.viewport;
    // The copy is needed because the first run sets items to the presenter's dates list itself, so
    // clearing items would otherwise empty the source before it is re-added.
    final ArrayList list = new ArrayList<>(owner.data.dates);
    v.dateFormat = dateFormat;
    v.numberFormat = numberFormat;
    v.items.clear();
    v.items.addAll(list);
    v.scrollState.setDates(list);
    v.items.size();
    owner.viewport.scrollToLatest();

    final ChartLayout chartView = owner.chartView3;
    for (int i = 0; i < chartView.getChildCount(); i++)
      chartView.getChildAt(i).invalidate();
  }

  public DataUpdateTask(final ChartPresenter owner, final int precision,
      final int scaleType, final String pattern) {
    this.owner = owner;
    this.precision = precision;
    this.scaleType = scaleType;
    this.pattern = pattern;
  }

}
