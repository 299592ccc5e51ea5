/*
 * Reconfigures the chart view on a Runnable once the controller's data is ready. It takes the
 * ".close" series from the controller, makes it the only master series and sets the price
 * formatting. It picks the date scale's time frame from periodicityType and clears the first
 * panel's series. It then sets the visible date window, either the last 51 bars or a calendar span
 * back from the last bar, with padding to the right chosen by the controller's time frame. Finally
 * it refreshes the layout, posts a ChartRefreshTask 10 ms later, and notifies the listener.
 */
package app.chart;

import android.os.Handler;

import app.chart.config.TimeRange;
import org.joda.time.DateTime;

import java.util.ArrayList;

public final class ChartRangeUpdater implements Runnable
{
    public final StockChartController controller;
    /**
     * A numeric code that the switch in run maps to a date-scale time frame.
     */
    public final int periodicityType;
    /**
     * The number of decimals used for both the price axis labels and the grid line labels.
     */
    public final int fractionDigits;

    public ChartRangeUpdater(StockChartController controller, int periodicityType, int fractionDigits)
    {
        this.controller = controller;
        this.periodicityType = periodicityType;
        this.fractionDigits = fractionDigits;
    }

    @Override
    public final void run()
    {
        StockChartController controller = this.controller;
        int per = periodicityType;
        int fractionDigits = this.fractionDigits;

        // When the symbol changed, the controller refreshes and the first panel's price axis
        // labels from the previous data are cleared.
        if (controller.symbolChanged)
        {
            controller.refresh();
            ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.labels.clear();
        }
        // The same close series drives the master data, the grid offset and the date window below.
        final Series series = (Series) controller.dataSeries.get(".close");
        final ArrayList<Series> seriesList = new ArrayList<>();
        seriesList.add(series);
        // After the series is installed, the next four statements give the axis formatter and the
        // first grid line's number format equal minimum and maximum fraction digits. With 2, a
        // price of 12.5 is shown as 12.50.
        controller.chartView2.setMasterDataSeries(seriesList);
        ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.formatter.setMaximumFractionDigits(fractionDigits);
        ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.formatter.setMinimumFractionDigits(fractionDigits);
        ((StrokedPathRenderer) ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.gridLines.get(0)).numberFormat.setMinimumFractionDigits(fractionDigits);
        ((StrokedPathRenderer) ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.gridLines.get(0)).numberFormat.setMaximumFractionDigits(fractionDigits);
        // Codes 1 to 5 give one minute, hour, day, week or month, and 6 to 8 give 5, 15 or 30
        // minutes. Code 10 gives 4 hours, and any other code, including 9, leaves tf null.
        TimeFrame tf = null;
        // x-axis periodicity
        switch (per)
        {
            case 1: {
                tf = new TimeFrame(1, Periodicity.TAPeriodicityMinute);
                break;
            }
            case 2: {
                tf = new TimeFrame(1, Periodicity.TAPeriodicityHour);
                break;
            }
            case 3: {
                tf = new TimeFrame(1, Periodicity.TAPeriodicityDay);
                break;
            }
            case 4: {
                tf = new TimeFrame(1, Periodicity.TAPeriodicityWeek);
                break;
            }
            case 5: {
                tf = new TimeFrame(1, Periodicity.TAPeriodicityMonth);
                break;
            }
            case 6: {
                tf = new TimeFrame(5, Periodicity.TAPeriodicityMinute);
                break;
            }
            case 7: {
                tf = new TimeFrame(15, Periodicity.TAPeriodicityMinute);
                break;
            }
            case 8: {
                tf = new TimeFrame(30, Periodicity.TAPeriodicityMinute);
                break;
            }
            case 10:
                tf = new TimeFrame(4, Periodicity.TAPeriodicityHour);
                break;

            default:
                break;
        }
        // The scale is assigned even when tf is null.
        controller.chartView2.getDateScale().scale = tf;
        // This is the newest close. The next statement sets the first grid line's offset to it,
        // and the one after clears the first panel's series list.
        float last = series.valueAt(series.size() - 1);
        ((StrokedPathRenderer) ((Panel) controller.chartView2.getChartPanels().panels.get(0)).priceAxis.gridLines.get(0)).offset = last;
        ((Panel) controller.chartView2.getChartPanels().panels.get(0)).series.clear();

        // The controller aligns to the last bar's date before its tradingSession is read.
        controller.alignToPeriod(series.lastDate());
        final TimeRange range = controller.tradingSession;
        controller.tradingSession = range;
        // A null or ConstantRange session shows a window measured in bars. Any other session shows
        // a calendar span ending at the last bar.
        if (range == null || range == TimeRange.ConstantRange)
        {
            final Series priceSerie = (Series) controller.dataSeries.get(".close");
            // needsRefit is raised only around this updateLayout call and is lowered before the
            // explicit minimum and maximum dates are written.
            controller.chartView2.dateScale.needsRefit = true;
            controller.chartView2.dateScale.updateLayout();
            controller.chartView2.getDateScale().needsRefit = false;
            // With an empty series, the date scale keeps whatever bounds updateLayout left.
            if (priceSerie.size() != 0)
            {
                // maxDate is pushed past the last bar by an amount chosen by the time frame,
                // leaving a gap right of the newest point. Types not listed get no gap.
                DateTime maxDate = priceSerie.dateAt(priceSerie.size() - 1);
                // Each listed pad equals three bars of its frame: FiveMinute adds 15 minutes and
                // FourHour adds 12 hours.
                switch (controller.timeFrame)
                {
                    case Hourly: {
                        maxDate = maxDate.plusHours(3);
                        break;
                    }
                    case Daily: {
                        maxDate = maxDate.plusDays(3);
                        break;
                    }
                    case Weekly: {
                        maxDate = maxDate.plusWeeks(3);
                        break;
                    }
                    case Monthly: {
                        maxDate = maxDate.plusMonths(3);
                        break;
                    }
                    case Minute: {
                        maxDate = maxDate.plusMinutes(3);
                        break;
                    }
                    case FiveMinute: {
                        maxDate = maxDate.plusMinutes(15);
                        break;
                    }
                    case FourHour: {
                        maxDate = maxDate.plusHours(12);
                        break;
                    }
                    default:
                        break;
                }

                // The window starts 50 bars before the last one. With 200 bars it starts at index
                // 149. With fewer than 51 bars the test goes negative, so it starts at the first
                // bar (30 bars gives index 0).
                final int firstVisible = (priceSerie.size() - 1 - 50 < 0) ? 0 : priceSerie.size() - 1 - 50;
                controller.chartView2.getDateScale().minDate = priceSerie.dateAt(firstVisible);
                // The right bound is the padded date, not the last bar's own date.
                controller.chartView2.getDateScale().maxDate = maxDate;
            }
        }
        else
        {
            final Series priceSerie = (Series) controller.dataSeries.get(".close");
            DateTime minDate = null;
            DateTime maxDate = null;
            // With an empty series, minDate and maxDate are never assigned to the scale, so the
            // bounds stay as they were.
            if (priceSerie.size() != 0)
            {
                maxDate = priceSerie.dateAt(priceSerie.size() - 1);
                // The start is measured back from the last bar's date in calendar units. For
                // example, SixMth starts six months earlier. A range not listed leaves minDate
                // null, and that null is still written to the scale below.
                switch (range)
                {
                    case OneYr:
                    {
                        minDate = maxDate.plusYears(-1);
                        break;
                    }

                    case ThreeYr:
                    {
                        minDate = maxDate.plusYears(-3);
                        break;
                    }

                    case FiveYr:
                    {
                        minDate = maxDate.plusYears(-5);
                        break;
                    }

                    case EightYr:
                    {
                        minDate = maxDate.plusYears(-8);
                        break;
                    }

                    case OneMth:
                    {
                        minDate = maxDate.plusMonths(-1);
                        break;
                    }

                    case ThreeMth:
                    {
                        minDate = maxDate.plusMonths(-3);
                        break;
                    }

                    case SixMth:
                    {
                        minDate = maxDate.plusMonths(-6);
                        break;
                    }

                    case OneDay:
                    {
                        minDate = maxDate.plusDays(-1);
                        break;
                    }

                    case FourDay:
                    {
                        minDate = maxDate.plusDays(-4);
                        break;
                    }

                    case TwoWk:
                    {
                        minDate = maxDate.plusWeeks(-2);
                        break;
                    }

                    case OneWk:
                    {
                        minDate = maxDate.plusWeeks(-1);
                        break;
                    }

                    default:
                        break;
                }

                // The three-bar padding is added only after minDate has been taken from the
                // unpadded last date, so the padding does not shift the start.
                switch (controller.timeFrame)
                {
                    case Hourly:
                        maxDate = maxDate.plusHours(3);
                        break;

                    case Daily:
                        maxDate = maxDate.plusDays(3);
                        break;

                    case Weekly:
                        maxDate = maxDate.plusWeeks(3);
                        break;

                    case Monthly:
                        maxDate = maxDate.plusMonths(3);
                        break;

                    case Minute:
                        maxDate = maxDate.plusMinutes(3);
                        break;

                    case FiveMinute:
                        maxDate = maxDate.plusMinutes(15);
                        break;

                    case FourHour:
                        maxDate = maxDate.plusHours(12);
                        break;

                    default:
                        break;
                }

                controller.chartView2.dateScale.needsRefit = true;
                controller.chartView2.dateScale.updateLayout();
                controller.chartView2.getDateScale().needsRefit = false;
                controller.chartView2.getDateScale().minDate = minDate;
                controller.chartView2.getDateScale().maxDate = maxDate;
            }
        }

        // The no-argument Handler binds to the current thread's Looper, so run needs a thread that
        // has one, such as the main thread.
        controller.chartView2.refreshLayout();
        final Handler handler = new Handler();
        handler.postDelayed(new ChartRefreshTask(controller), 10);

        // The listener is optional. onLoadStart fires after the refresh task has been posted.
        if (controller.listener != null)
        {
            controller.listener.onLoadStart();
        }
    }
}
