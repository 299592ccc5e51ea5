/*
 * Computes a parabolic stop-and-reverse series from the High and Low series. After checking the
 * inputs and both factors, it picks a starting trend from the first two bars. It then walks each
 * later bar once, moving the SAR toward the trend's extreme price by the acceleration factor and
 * flipping the trend when price crosses the SAR. The cursor is stepped in parallel with the bar
 * index and reset to the first bar at the end. On a failed check, the error is only logged and
 * output is not assigned.
 */
package app.chart;

import android.util.Log;

public final class ParabolicSar extends TechnicalIndicator {

    public ParabolicSar(int tmp) {
        super(tmp);
    }

    /**
     * Starting acceleration factor, and also the amount it grows by on each new extreme; it must
     * be above 0.
     */
    public float minAf;
    /**
     * Upper limit of the acceleration factor; it must be above 0.
     */
    public float maxAf;

    @Override
    public final void recalculate() {
        super.recalculate();

        String error;
        ValueSeries high = source.get("High");
        if (high == null)
            error = "Data series 'High' not found.";
        else {
            ValueSeries low = source.get("Low");
            if (low == null) {
                error = "Data series 'Low' not found.";
            } else if (minAf <= 0)
                error = "Invalid MinAF value " + minAf + ". Value should be greater then 0.";
            else if (maxAf <= 0)
                error = "Invalid MaxAF value " + maxAf + ". Value should be greater then 0.";
            else {
                double step = minAf;
                double max = maxAf;

                IndicatorCursor cursor = this.cursor;

                DataSeriesList temp1 = new DataSeriesList();

                DataSeriesList result = temp1;

                int savedNum = cursor.size;
                ValueSeries indicator = new ValueSeries(savedNum, "Indicator");

                cursor.position = 2;

                // Extreme prices of the up and down trends
                double highEp = high.valueAt(1);
                double lowEp = low.valueAt(1);

                int _trend_;
                double _sar_;

                // If the High changed by less than the Low between bars 1 and 2, the walk starts
                // in a downtrend with the SAR at bar 1's High; otherwise it starts in an uptrend
                // with the SAR at bar 1's Low.
                if ((high.valueAt(2) - high.valueAt(1)) < (low.valueAt(2) - low.valueAt(1))) {
                    _sar_ = highEp;
                    _trend_ = -1;
                } else {
                    _trend_ = 1;
                    _sar_ = lowEp;
                }

                double _af_ = step;

                for (int i = 2; i < savedNum + 1; i++) {
                    double nextEp;
                    double nextAf;

                    if (_trend_ == 1) {
                        if (high.valueAt(i) > highEp) {
                            nextEp = high.valueAt(i);
                            // The factor grows by one step per new extreme, capped at max; with
                            // 0.02 and 0.2 it goes 0.02, 0.04, and so on to 0.2, then holds.
                            nextAf = Math.min(_af_ + step, max);
                        } else {
                            nextEp = highEp;
                            nextAf = _af_;
                        }
                        // Example: a SAR of 100, an extreme of 110 and a factor of 0.02 give 100 +
                        // 10 * 0.02 = 100.2, and a Low of 100.1 then takes the reversal branch.
                        double sar = (highEp - _sar_) * _af_ + _sar_;
                        if (low.valueAt(i) < sar) {
                            // reversal: the last extreme price becomes the SAR
                            lowEp = low.valueAt(i);
                            _af_ = step;
                            _trend_ = -1;
                            _sar_ = highEp;
                            // The uptrend extreme is zeroed; a later reversal back to an uptrend
                            // sets it to that bar's High.
                            highEp = 0.0;
                        } else {
                            _af_ = nextAf;
                            _sar_ = sar;
                            highEp = nextEp;
                        }
                    } else if (_trend_ == -1) {
                        if (low.valueAt(i) < lowEp) {
                            nextEp = low.valueAt(i);
                            nextAf = Math.min(_af_ + step, max);
                        } else {
                            nextEp = lowEp;
                            nextAf = _af_;
                        }
                        // In a downtrend, the SAR is advanced before the crossing test, so on a
                        // reversal this value is replaced by the earlier low extreme.
                        _sar_ = (lowEp - _sar_) * _af_ + _sar_;
                        if (high.valueAt(i) > _sar_) {
                            highEp = high.valueAt(i);
                            _af_ = step;
                            _trend_ = 1;
                            _sar_ = lowEp;
                            lowEp = 0.0;
                        } else {
                            lowEp = nextEp;
                            _af_ = nextAf;
                        }
                    }

                    // One SAR value is stored per bar from 2 through cursor.size.
                    try {
                        indicator.values[i] = _sar_;
                    } catch (Exception e) {
                    }

                    cursor.advance();
                }
                cursor.position = 1;

                result.add(indicator);
                output = result;
                return;
            }
        }
        Log.e("TAParabolicSAR", error);
    }
}
