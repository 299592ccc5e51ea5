/*
 * Builds Bollinger Bands over the source's master series. A median line comes from the moving
 * average selected by maType. For each bar, a width is taken from the squared distances between
 * the input over the preceding timePeriod bars and that bar's median. Top and bottom series are
 * then set at median plus and minus width, and all three series are stored in output. The walk
 * moves the cursor back and forth, so the cursor's position changes as it runs.
 */
package app.chart;

import android.util.Log;

public final class BollingerBands extends TechnicalIndicator {
    public float deviations;
    public int maType;
    public int timePeriod;

    @Override
    public final void recalculate() {
        super.recalculate();
        if(this.timePeriod == 0 || this.timePeriod > this.period) {
            Log.e("TABollingerBands", "Invalid period value " + this.timePeriod);
            return;
        }
        // Deviations outside 0..10 end the calculation before anything is assigned to output.
        if(this.deviations < 0 || this.deviations > 10) {
            Log.e("TABollingerBands", "Invalid Standard Deviations value " + this.deviations + ". Value should be in [0..10] range");
            return;
        }

        if(TechnicalIndicator.isValidMovingAverageType(this.maType)) {
            ValueSeries input = this.source.get(this.source.getMasterName());
            // The cast truncates toward zero, so 2.5 deviations multiplies the width by 2.
            int standardDeviations = (int) this.deviations;
            DataSeriesList bands = new DataSeriesList();
            int count = this.cursor.size;
            DataSeriesList result = null;
            // When one of these checks fails, result stays null and that null is what gets stored
            // in output.
            if(this.maType <= 0 || this.maType > 7) {
                System.out.println("Bands.BollingerBands: Invalid Moving Average Type");
            } else if(this.timePeriod <= 0 || this.timePeriod > count) {
                System.out.println("Bands.BollingerBands: Invalid Periods");
            } else if(standardDeviations < 0 || standardDeviations > 100) {
                System.out.println("Bands.BollingerBands: Invalid Standard Deviations");
            } else {
                ValueSeries top = new ValueSeries(count, "Bollinger Band Top");
                ValueSeries bottom = new ValueSeries(count, "Bollinger Band Bottom");
                // Case 4 takes no timePeriod argument. Case 7 is passed 0.65 as an extra argument.
                switch(this.maType) {
                    case 1:
                        bands = IndicatorFactory.simpleMovingAverage(this.cursor, input, this.timePeriod, "Bollinger Band Median");
                        break;
                    case 2:
                        bands = IndicatorFactory.exponentialMovingAverage(this.cursor, input, this.timePeriod, "Bollinger Band Median");
                        break;
                    case 3:
                        bands = IndicatorFactory.timeSeriesMovingAverage(this.cursor, input, this.timePeriod, "Bollinger Band Median");
                        break;
                    case 4:
                        bands = IndicatorFactory.variableMovingAverage(this.cursor, input, "Bollinger Band Median");
                        break;
                    case 5:
                        bands = IndicatorFactory.triangularMovingAverage(this.cursor, input, this.timePeriod, "Bollinger Band Median");
                        break;
                    case 6:
                        bands = IndicatorFactory.weightedMovingAverage(this.cursor, input, this.timePeriod, "Bollinger Band Median");
                        break;
                    case 7:
                        bands = IndicatorFactory.variableIndexDynamicAverage(this.cursor, input, this.timePeriod, 0.65, "Bollinger Band Median");
                        break;
                    default:
                        break;
                }
                // The first bar handled is timePeriod + 1. This leaves a full window of timePeriod
                // earlier positions for the backward walk. With timePeriod 20, the first bar is
                // 21.
                int start = this.timePeriod + 1;
                if(start > 0) {
                    this.cursor.position = start;
                }
                // The loop runs up to and including count, one bar per step, with the cursor
                // advanced at the end of each step.
                for(int bar = start; bar < count + 1; bar++) {
                    // Sum of squared deviations over the previous bars, then return to the current bar
                    double sum = 0.0;
                    double median = bands.getValue("Bollinger Band Median", this.cursor.position);
                    // This runs timePeriod times. Each time it compares the input at the cursor
                    // with the median of the bar being computed, then retreats one position. From
                    // bar 21 with timePeriod 20, it covers positions 21 down to 2.
                    for(int j = 1; j < start; j++) {
                        double diff = input.valueAt(this.cursor.position) - median;
                        sum += diff * diff;
                        this.cursor.retreat();
                    }
                    // Moving forward by timePeriod returns the cursor to the bar being computed,
                    // so the median and band writes below use that bar. For example, 1 + 20 = 21.
                    int restored = this.cursor.position + this.timePeriod;
                    if(restored > 0) {
                        this.cursor.position = restored;
                    }
                    // This is the population standard deviation scaled by the truncated
                    // deviations. Example: sum 80 over 20 bars gives sqrt(4) = 2, and times 2
                    // deviations gives width 4. A median of 100 then yields a top of 104 and a
                    // bottom of 96.
                    double width = Math.sqrt(sum / this.timePeriod) * standardDeviations;
                    int position = this.cursor.position;
                    double upper = bands.getValue("Bollinger Band Median", position) + width;
                    // Any exception from the array write is swallowed. That bar's value is simply
                    // not set and the loop carries on.
                    try {
                        top.values[position] = upper;
                    } catch(Exception ignored) {}
                    position = this.cursor.position;
                    double lower = bands.getValue("Bollinger Band Median", position) - width;
                    try {
                        bottom.values[position] = lower;
                    } catch(Exception ignored) {}
                    this.cursor.advance();
                }
                bands.add(top);
                bands.add(bottom);
                // After the walk, the cursor is put back at position 1.
                this.cursor.position = 1;
                result = bands;
            }
            this.output = result;
        }
    }

    public BollingerBands(int period) {
        super(period);
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"Bollinger Band Top", "Bollinger Band Median", "Bollinger Band Bottom"};
    }
}
