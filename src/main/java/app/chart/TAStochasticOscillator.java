/*
 * Stochastic oscillator over the source's High, Low and Close series. recalculate first validates
 * its inputs and logs the first problem it finds through Log.e, leaving output untouched.
 * Otherwise it builds raw %K bar by bar with the cursor, optionally smooths it by kSlowing,
 * derives %D from the %K series with dPeriod, and stores both series in output. The cursor's
 * position is moved throughout, so it is reset to 1 at the end.
 */
package app.chart;

import android.util.Log;

//STOCH
public final class TAStochasticOscillator extends TechnicalIndicator {
    public int dPeriod;
    public int kPeriod;
    public int kSlowing;
    public int maType;

    @Override
    public final void recalculate() {
        String error_message = null;
        super.recalculate();
        if (this.source.get("High") == null) {
            error_message = "Data series 'High' not found.";
        } else if (this.source.get("Low") == null) {
            error_message = "Data series 'Low' not found.";
        } else if (this.source.get("Close") == null) {
            error_message = "Data series 'Close' not found.";
        } else {
            // Each of kPeriod, kSlowing and dPeriod must be nonzero and no larger than the base
            // period given to the constructor.
            if (this.kPeriod == 0 || this.kPeriod > this.period) {
                error_message = new StringBuilder("Invalid %K Period value ").append(this.kPeriod).toString();
            } else if (this.kSlowing == 0 || this.kSlowing > this.period) {
                error_message = new StringBuilder("Invalid %K Slowing value ").append(this.kSlowing).toString();
            } else if (this.dPeriod == 0 || this.dPeriod > this.period) {
                error_message = new StringBuilder("Invalid %D Period value ").append(this.dPeriod).toString();
            } else if (this.maType < 1 || this.maType > 7) {
                error_message = new StringBuilder("Invalid moving average type ").append(this.maType).toString();
            } else {
                TechnicalIndicator.isValidMovingAverageType(this.maType);
                DataSeriesList data_series_list = this.source;
                IndicatorCursor data_series_list2 = this.cursor;
                int style = this.kPeriod;
                DataSeriesList transform_source = new DataSeriesList();
                DataSeriesList transform = new DataSeriesList();
                int data_size = data_series_list2.size;
                ValueSeries res_trans = new ValueSeries(data_size, "%K");
                // The first window starts at bar 2: data_pos begins at kPeriod + 2, and trans_pos
                // subtracts kPeriod again.
                int data_pos = style + 2;
                if (data_pos > 0) {
                    data_series_list2.position = data_pos;
                }

                for (; data_pos < data_size + 2; data_pos++) {
                    int trans_pos = data_pos - style;
                    if (trans_pos > 0) {
                        data_series_list2.position = trans_pos;
                    }
                    // Despite their names, min tracks the highest High of the window and max the
                    // lowest Low.
                    double min = data_series_list.get("High").valueAt(data_series_list2.position);
                    double max = data_series_list.get("Low").valueAt(data_series_list2.position);

                    // Reads kPeriod bars from trans_pos forward, advancing the cursor after each
                    // one; the first pass rereads the starting bar.
                    for (int idx = 1; idx < style + 1; idx++) {
                        if (data_series_list.get("High").valueAt(data_series_list2.position) > min) {
                            min = data_series_list.get("High").valueAt(data_series_list2.position);
                        }
                        if (data_series_list.get("Low").valueAt(data_series_list2.position) < max) {
                            max = data_series_list.get("Low").valueAt(data_series_list2.position);
                        }
                        data_series_list2.advance();
                    }
                    // Steps back onto the window's last bar, whose close is compared and where %K
                    // is stored. With kPeriod 3 and data_pos 5 the window is bars 2 to 4, and the
                    // value lands at bar 4.
                    data_series_list2.retreat();
                    double source_val = data_series_list.get("Close").valueAt(data_series_list2.position);
                    // %K places the close within the window's range: a close of 15 with low 10 and
                    // high 20 gives 50.
                    double trans = ((source_val - max) / (min - max)) * 100.0d;
                    // Writes whose position falls outside the values array are dropped silently.
                    try {
                        res_trans.values[data_series_list2.position] = trans;
                    } catch (Exception e) {
                    }
                    data_series_list2.advance();
                }
                // With kSlowing of 1 the raw %K is kept. The variable average (4) ignores the
                // period; T3 (7) uses a fixed 0.65 factor.
                if (this.kSlowing > 1) {
                    switch (this.maType) {
                        case 1:
                            transform = IndicatorFactory.simpleMovingAverage(data_series_list2, res_trans, this.kSlowing, "%K");
                            break;
                        case 2:
                            transform = IndicatorFactory.exponentialMovingAverage(data_series_list2, res_trans, this.kSlowing, "%K");
                            break;
                        case 3:
                            transform = IndicatorFactory.wellesWilderSmoothing(res_trans, this.kSlowing, "%K");
                            break;
                        case 4:
                            transform = IndicatorFactory.variableMovingAverage(data_series_list2, res_trans, "%K");
                            break;
                        case 5:
                            transform = IndicatorFactory.wellesWilderSmoothing(res_trans, this.kSlowing, "%K");
                            break;
                        case 6:
                            transform = IndicatorFactory.hullAverage(data_series_list2, res_trans, this.kSlowing, "%K");
                            break;
                        case 7:
                            transform = IndicatorFactory.tillsonMovingAverage(data_series_list2, res_trans, this.kSlowing, 0.65d, "%K");
                            break;
                    }
                } else {
                    transform.add(res_trans);
                }
                int d_period = this.dPeriod;
                // Whether smoothed or raw, the %K series is fetched back by name, so %D is built
                // from the same version that goes to output.
                res_trans = transform.get("%K");
                switch (this.maType) {
                    case 1:
                        transform_source = IndicatorFactory.simpleMovingAverage(data_series_list2, res_trans, d_period, "%D");
                        break;
                    case 2:
                        transform_source = IndicatorFactory.exponentialMovingAverage(data_series_list2, res_trans, d_period, "%D");
                        break;
                    case 3:
                        transform_source = IndicatorFactory.wellesWilderSmoothing(res_trans, d_period, "%D");
                        break;
                    case 4:
                        transform_source = IndicatorFactory.variableMovingAverage(data_series_list2, res_trans, "%D");
                        break;
                    case 5:
                        transform_source = IndicatorFactory.wellesWilderSmoothing(res_trans, d_period, "%D");
                        break;
                    case 6:
                        transform_source = IndicatorFactory.hullAverage(data_series_list2, res_trans, d_period, "%D");
                        break;
                    case 7:
                        transform_source = IndicatorFactory.tillsonMovingAverage(data_series_list2, res_trans, d_period, 0.65d, "%D");
                        break;
                }
                // Restores the cursor to the first bar after the loops and averages have moved it.
                data_series_list2.position = 1;
                // The output list holds %K first and then %D.
                transform.add(transform_source.get("%D"));
                this.output = transform;
                return;
            }
        }
        // Reached only when a check failed; output keeps whatever it held before.
        Log.e("TAStochasticOscillator", error_message);
    }

    public TAStochasticOscillator(int period) {
        super(period);
    }

    @Override
    public final String[] getOutputNames() {
        return new String[]{"%D", "%K"};
    }
}
