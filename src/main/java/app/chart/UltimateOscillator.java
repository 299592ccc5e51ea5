/*
 * Computes an ultimate-oscillator series from High, Low and Close using three look-back windows.
 * For each output bar, it rewinds the shared cursor to the start of each window in turn, sums
 * buying pressure and true range over that window, and combines the three ratios with weights 4, 2
 * and 1. The sums are rebuilt from scratch for every bar, and the cursor is reset to the first bar
 * at the end. A missing series or a zero period only logs an error and leaves output unassigned.
 */
package app.chart;

import android.util.Log;

public final class UltimateOscillator extends TechnicalIndicator {

    public UltimateOscillator(int tmp) {
        super(tmp);
    }

    /**
     * Window lengths. period1 gets weight 4, period2 weight 2 and period3 weight 1, and none of
     * them may be 0.
     */
    public int period1;
    public int period2;
    public int period3;

    @Override
    public final void recalculate() {
        super.recalculate();

        String error;
        if (source.get("High") == null) {
            error = "Data series 'High' not found.";
        }

        else if (source.get("Low") == null) {
            error = "Data series 'Low' not found.";
        }
        else if (source.get("Close") == null) {
            error = "Data series 'Close' not found.";
        } else {

            int cycleA = period1;
            int cycleB = period2;
            int cycleC = period3;

            if (cycleA == 0) {
                error = "Invalid cycle1 value " + cycleA;
            }
            else if (cycleB == 0) {
                error = "Invalid cycle1 value " + cycleB;
            }
            else if (cycleC == 0) {
                error = "Invalid cycle1 value " + cycleC;
            } else {

                IndicatorCursor cursor = this.cursor;
                DataSeriesList source = this.source;

                DataSeriesList temp1 = new DataSeriesList();

                DataSeriesList result = temp1;

                int n = cursor.size;
                String dest = "Indicator";
                if (dest == "") dest = "UltimateOscillator";
                ValueSeries indicator = new ValueSeries(n, dest);

                double BP1 = 0, BP2 = 0, BP3 = 0, TR1 = 0, TR2 = 0, TR3 = 0;

                // Starting at the longest period plus 2 makes every window start, i - period, at
                // least bar 2, so its previous-close read is at least bar 1. With periods 7, 14
                // and 28, the first i is 30.
                int _pos_ = ((cycleB > cycleA) ? cycleB : cycleA);
                _pos_ = ((cycleC > _pos_) ? cycleC : _pos_) + 2;
                if (_pos_ > 0)
                    cursor.position = _pos_;

                int p2;
                for (int i = _pos_; i < n + 2; i++) {

                    // Because of that start, this jump always happens. After period1 advances, the
                    // cursor is back on i, which the next window's rewind relies on; each window
                    // covers bars i - period through i - 1.
                    p2 = i - cycleA;
                    if (p2 > 0)
                        cursor.position = p2;

                    for (int x = 1; x < cycleA + 1; x++) {

                        // Buying pressure is Close minus the lower of Low and the previous Close.
                        // True range is the largest of High - Low, High - previous Close and
                        // previous Close - Low. Example: previous Close 10, Low 9.5, High 11 and
                        // Close 10.5 give a BP of 1.0 and a TR of 1.5.
                        double value = (source.get("Low").valueAt(cursor.position) < source.get("Close").valueAt(cursor.position - 1)) ?
                                source.get("Low").valueAt(cursor.position) : source.get("Close").valueAt(cursor.position - 1);

                        BP1 += source.get("Close").valueAt(cursor.position) - value;

                        value = source.get("High").valueAt(cursor.position) - source.get("Low").valueAt(cursor.position);
                        value = (value < source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) ?
                                (source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) : value;

                        value = (value < source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) ?
                                (source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) : value;
                        TR1 += value;

                        cursor.advance();
                    }



                    p2 = cursor.position - cycleB;
                    if (p2 > 0)
                        cursor.position = p2;




                    for (int x = 1; x < cycleB + 1; x++) {
                        double value = (source.get("Low").valueAt(cursor.position) < source.get("Close").valueAt(cursor.position - 1)) ?
                                source.get("Low").valueAt(cursor.position) : source.get("Close").valueAt(cursor.position - 1);

                        BP2 += source.get("Close").valueAt(cursor.position) - value;

                        value = source.get("High").valueAt(cursor.position) - source.get("Low").valueAt(cursor.position);
                        value = (value < source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) ?
                                (source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) : value;

                        value = (value < source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) ?
                                (source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) : value;
                        TR2 += value;

                        cursor.advance();
                    }


                    p2 = cursor.position - cycleC;
                    if (p2 > 0)
                        cursor.position = p2;

                    for (int x = 1; x < cycleC + 1; x++) {
                        double value = (source.get("Low").valueAt(cursor.position) < source.get("Close").valueAt(cursor.position - 1)) ?
                                source.get("Low").valueAt(cursor.position) : source.get("Close").valueAt(cursor.position - 1);

                        BP3 += source.get("Close").valueAt(cursor.position) - value;

                        value = source.get("High").valueAt(cursor.position) - source.get("Low").valueAt(cursor.position);
                        value = (value < source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) ?
                                (source.get("High").valueAt(cursor.position) - source.get("Close").valueAt(cursor.position - 1)) : value;

                        value = (value < source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) ?
                                (source.get("Close").valueAt(cursor.position - 1) - source.get("Low").valueAt(cursor.position)) : value;
                        TR3 += value;

                        cursor.advance();
                    }


                    // Steps back from i to i - 1, the last bar all three windows share, which is
                    // where the value is stored. When Close lies between Low and High, each BP/TR
                    // ratio is at most 1, so the weighted sum divided by 7 stays between 0 and
                    // 100.
                    cursor.retreat();
                    // (BP3/TR3 + 2 * BP2/TR2 + 4 * BP1/TR1) / 7 * 100
                    double res = ((BP3 / TR3) + ((BP2 / TR2) * 2d + (BP1 / TR1) * 4d)) / 7d * 100;
                    p2 = cursor.position;

                    try {
                        indicator.values[p2] = res;
                    } catch (Exception e) {
                    }

                    // The sums are zeroed so that each bar's value comes only from its own
                    // windows.
                    BP1 = 0;
                    BP2 = 0;
                    BP3 = 0;
                    TR1 = 0;
                    TR2 = 0;
                    TR3 = 0;
                    cursor.advance();
                }
                // Puts the cursor back on the first bar before the series is published.
                cursor.position = 1;

                result.add(indicator);
                output = result;
                return;
            }
        }
        Log.e("TAUltimateOscillator", error);
    }
}
