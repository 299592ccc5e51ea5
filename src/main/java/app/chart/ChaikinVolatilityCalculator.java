/*
 * Computes Chaikin volatility. Each bar's High minus Low range is smoothed by the moving average
 * that maType selects, and each output bar is the percent change of that average against
 * rateOfChange bars earlier. A caller sets maType, maPeriod and rateOfChange, then calls
 * recalculate, which validates them and the four price series first. The shared cursor walks the
 * bars twice and is left at bar 1. output becomes a list holding one series named Indicator.
 */
package app.chart;

import android.util.Log;

public final class ChaikinVolatilityCalculator extends TechnicalIndicator {
    /**
     * This picks the smoothing average by number in the switch below.
     */
    public int maType;
    /**
     * Every average type except 4 averages this many bars; type 4 ignores it.
     */
    public int maPeriod;
    /**
     * This is the lookback in bars for the percentage change. It is also the number of leading
     * bars that never receive an output value.
     */
    public int rateOfChange;

    public ChaikinVolatilityCalculator(int barCount) {
        super(barCount);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // The checks run in order and only the first failure becomes the message, so a single log
        // and return handle every case.
        String errorMessage = null;
        if(this.source.get("Open") == null) {
            errorMessage = "Data series 'Open' not found.";
        } else {
            if(this.source.get("High") == null) {
                errorMessage = "Data series 'High' not found.";
            } else {
                if(this.source.get("Low") == null) {
                    errorMessage = "Data series 'Low' not found.";
                } else {
                    if(this.source.get("Close") == null) {
                        errorMessage = "Data series 'Close' not found.";
                    } else {
                        // maPeriod must be non-zero and no larger than period.
                        if(this.maPeriod == 0 || this.maPeriod > this.period) {
                            errorMessage = "Invalid period value " + this.maPeriod;
                        } else {
                            if(this.rateOfChange <= 0) {
                                errorMessage = "Invalid rate of change value " + this.rateOfChange;
                            } else {
                                if(!TechnicalIndicator.isValidMovingAverageType(this.maType) || this.maType > 7) {
                                    errorMessage = "Invalid moving average type " + this.maType;
                                }
                            }
                        }
                    }
                }
            }
        }
        if(errorMessage != null) {
            Log.e("TAChaikinVolatility", errorMessage);
            return;
        }
        // compute mas
        IndicatorCursor localCursor = this.cursor;
        DataSeriesList localPrices = this.source;
        // movingAverages becomes the output, and mas takes the list that the chosen average
        // returns.
        DataSeriesList movingAverages = new DataSeriesList();
        DataSeriesList mas = new DataSeriesList();
        int i = 1;
        int barNdx;
        int barCount;
        String indicatorName = "Indicator";
        if(indicatorName == "") indicatorName = "ChaikinVolatility";

        barCount = localCursor.size;
        ValueSeries chaikinVolatility = new ValueSeries(barCount, indicatorName);
        ValueSeries hlSeries = new ValueSeries(barCount, "HL");
        // Bars are addressed 1-based through the cursor.
        localCursor.position = 1;
        // Bars are indexed from 1 to barCount
        while(i < barCount + 1) {
            barNdx = localCursor.position;
            // For example, High 105.5 and Low 103 store a range of 2.5 for that bar.
            double highLow = localPrices.get("High").valueAt(localCursor.position) - localPrices.get("Low").valueAt(localCursor.position);
            try {
                // An index outside the series is skipped silently.
                hlSeries.values[barNdx] = highLow;
            }catch(Exception exc){}
            localCursor.advance();
            // The counter i ends the loop, so it runs exactly barCount times.
            i++;
        }
        int maType = this.maType;
        // Only maType 1 to 7 produce the "HLMA" series read below.
        switch(maType) {

        case 1:
            mas = IndicatorFactory.simpleMovingAverage(localCursor, hlSeries, this.maPeriod, "HLMA");
            break;
        case 2:
            mas = IndicatorFactory.exponentialMovingAverage(localCursor, hlSeries, this.maPeriod, "HLMA");
            break;
        case 3:
            mas = IndicatorFactory.timeSeriesMovingAverage(localCursor, hlSeries, this.maPeriod, "HLMA");
            break;
        case 4:
            // This is the only average that is given no maPeriod.
            mas = IndicatorFactory.variableMovingAverage(localCursor, hlSeries, "HLMA");
            break;
        case 5:
            mas = IndicatorFactory.triangularMovingAverage(localCursor, hlSeries, this.maPeriod, "HLMA");
            break;
        case 6:
            mas = IndicatorFactory.weightedMovingAverage(localCursor, hlSeries, this.maPeriod, "HLMA");
            break;
        case 7:
            // This average takes 0.65 as an extra argument besides maPeriod.
            mas = IndicatorFactory.variableIndexDynamicAverage(localCursor, hlSeries, this.maPeriod, 0.65, "HLMA");
            break;
        default:
            break;
        }
        // The first output bar is rateOfChange+1, so the lookback index stays at least 1. For
        // example, rateOfChange 10 starts at bar 11 and compares it with bar 1.
        int currentRateOfChange = 1 + rateOfChange;
        if(currentRateOfChange > 0) {
            localCursor.position = currentRateOfChange;
        }
        double rateOfChangeValue = 0;
        for(; currentRateOfChange < barCount + 1; ++currentRateOfChange) {
            double maStart = mas.get("HLMA").valueAt(localCursor.position - this.rateOfChange);
            // In effect the value is (maEnd - maStart) / maStart * 100. For example, maStart 2 and
            // maEnd 2.5 give (2 - 2.5) / 2 * -100 = 25.
            double maEnd = mas.get("HLMA").valueAt(localCursor.position);

            // Keeps the previous value when either average is zero
            if (maStart != 0 && maEnd != 0)
                rateOfChangeValue = (maStart - maEnd) / maStart * -100d;

            try {
                // The loop counter and the cursor start equal and step together, so each value
                // lands on the bar it was computed for.
                chaikinVolatility.values[currentRateOfChange] = rateOfChangeValue;
            } catch(Exception nf) {

            }
            localCursor.advance();
        }

        // Leaves the cursor on the first bar. The output holds only the volatility series.
        localCursor.position = 1;
        movingAverages.add(chaikinVolatility);
        this.output = movingAverages;

    }
}
