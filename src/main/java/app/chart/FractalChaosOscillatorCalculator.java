/*
 * Finds fractal turning points in the High and Low series. recalculate first checks that both
 * series exist and that timePeriod is valid. One pass copies each bar's high and low from 1 to 4
 * bars back into lag arrays. A second pass tests whether the value two bars back beats its
 * neighbours, writing +1 for a high and -1 for a low. The mark lands on bar i, two bars after the
 * fractal's centre. A new single-series list then replaces output.
 */
package app.chart;

import android.util.Log;

/**
 * Marks an up fractal with +1 and a down fractal with -1, using a five-bar window centred two bars
 * back. Requires "High" and "Low" series.
 */
public final class FractalChaosOscillatorCalculator extends TechnicalIndicator {
    /**
     * Only checked against the base period before anything is computed.
     */
    public int timePeriod;

    public FractalChaosOscillatorCalculator(int size) {
        super(size);
    }

    @Override
    public final void recalculate() {
        super.recalculate();
        // Set on each failure path and logged at the end. The success path returns before the log.
        String errorMsg;
        if (this.source.get("High") == null) {
            errorMsg = "Data series 'High' not found.";
        } else if (this.source.get("Low") == null) {
            errorMsg = "Data series 'Low' not found.";
        } else {
            int periodValue = this.timePeriod;
            // timePeriod must be nonzero and no larger than the base period. Otherwise the error is
            // logged and output is left unchanged.
            if (periodValue != 0 && periodValue <= super.period) {
                IndicatorCursor cursor = this.cursor;
                DataSeriesList source = this.source;
                String resultName = "Indicator";
                DataSeriesList series = new DataSeriesList();
                int size = cursor.size;
                // These are two different literals, so this is never true and the result stays
                // named "Indicator".
                if ("Indicator" == "") {
                    resultName = "Fractal Chaos Oscillator";
                }

                ValueSeries high = source.get("High");
                ValueSeries low = source.get("Low");
                // Created under the name "FR" and renamed to resultName just before it is
                // published.
                ValueSeries result = new ValueSeries(size, "FR");

                // highBackN[i] holds the high N bars before i. The size+1 length lets index size
                // be used.
                double[] highBack4 = new double[size + 1];
                String[] highBack4Labels = new String[size + 1];
                double[] highBack3 = new double[size + 1];
                String[] highBack3Labels = new String[size + 1];
                double[] highBack2 = new double[size + 1];
                String[] highBack2Labels = new String[size + 1];
                double[] highBack1 = new double[size + 1];
                String[] highBack1Labels = new String[size + 1];
                double[] lowBack4 = new double[size + 1];
                String[] lowBack4Labels = new String[size + 1];
                double[] lowBack3 = new double[size + 1];
                String[] lowBack3Labels = new String[size + 1];
                double[] lowBack2 = new double[size + 1];
                String[] lowBack2Labels = new String[size + 1];
                double[] lowBack1 = new double[size + 1];
                String[] lowBack1Labels = new String[size + 1];

                // Starting at 5 keeps i-4 at 1 or above. Lag entries below 5 stay 0.
                for (int i = 5; i < size + 1; i++) {
                    // At i = 5 the four reads are bars 1, 2, 3 and 4, so the lowest index read is
                    // 1.
                    double hn4 = high.valueAt(i - 4);
                    try {
                        highBack4[i] = hn4;
                    } catch (Exception e) {
                    }
                    double ln4 = low.valueAt(i - 4);
                    try {
                        lowBack4[i] = ln4;
                    } catch (Exception e) {
                    }
                    double hn3 = high.valueAt(i - 3);
                    try {
                        highBack3[i] = hn3;
                    } catch (Exception e) {
                    }
                    double ln3 = low.valueAt(i - 3);
                    try {
                        lowBack3[i] = ln3;
                    } catch (Exception e) {
                    }
                    double hn2 = high.valueAt(i - 2);
                    try {
                        highBack2[i] = hn2;
                    } catch (Exception e) {
                    }
                    double ln2 = low.valueAt(i - 2);
                    try {
                        lowBack2[i] = ln2;
                    } catch (Exception e) {
                    }
                    double hn1 = high.valueAt(i - 1);
                    try {
                        highBack1[i] = hn1;
                    } catch (Exception e) {
                    }
                    double ln1 = low.valueAt(i - 1);
                    try {
                        lowBack1[i] = ln1;
                    } catch (Exception e) {
                    }
                }

                // For i from 2 to 4 every lag is 0, so the strict tests compare 0 with 0 and never
                // mark those bars.
                for (int i = 2; i < size + 1; i++) {
                    // up fractal: the middle high is above its neighbours
                    double centerHigh = -1.0;
                    // The -1.0 defaults stand only if a read fails. Every i from 2 to size lies
                    // inside the size+1 arrays.
                    try {
                        centerHigh = highBack2[i];
                    } catch (Exception e) {
                    }
                    double high4 = -1.0;
                    try {
                        high4 = highBack4[i];
                    } catch (Exception e) {
                    }
                    double high3 = -1.0;
                    try {
                        high3 = highBack3[i];
                    } catch (Exception e) {
                    }
                    double high1 = -1.0;
                    try {
                        high1 = highBack1[i];
                    } catch (Exception e) {
                    }
                    // The centre must beat the two older bars strictly but may tie the newer two.
                    // Highs 3, 4, 7, 5, 7 give +1.
                    if (centerHigh > high4 && centerHigh > high3 && centerHigh >= high1
                            && centerHigh >= high.valueAt(i)) {
                        try {
                            // Bars that pass neither test are not written, so they keep the
                            // series' initial value.
                            result.values[i] = 1.0;
                        } catch (Exception e) {
                        }
                    }

                    // down fractal: the middle low is below its neighbours
                    double centerLow = -1.0;
                    // Mirror of the high test on lows. Lows 6, 5, 2, 4, 2 give -1: the centre 2 is
                    // below 6 and 5, at or below 4, and ties the current 2.
                    try {
                        centerLow = lowBack2[i];
                    } catch (Exception e) {
                    }
                    double low4 = -1.0;
                    try {
                        low4 = lowBack4[i];
                    } catch (Exception e) {
                    }
                    double low3 = -1.0;
                    try {
                        low3 = lowBack3[i];
                    } catch (Exception e) {
                    }
                    double low1 = -1.0;
                    try {
                        low1 = lowBack1[i];
                    } catch (Exception e) {
                    }
                    // This runs after the up test, so a bar that passes both ends as -1.
                    if (centerLow < low4 && centerLow < low3 && centerLow <= low1
                            && centerLow <= low.valueAt(i)) {
                        try {
                            result.values[i] = -1.0;
                        } catch (Exception e) {
                        }
                    }
                }
                // Output changes only on this path. On every error it keeps the previous list.
                result.name = resultName;
                series.add(result);
                this.output = series;
                return;
            }
            // For a zero period this logs "Invalid period value 0".
            errorMsg = "Invalid period value " + periodValue;
        }
        // Reached only on a missing series or a bad period, and output is not set.
        Log.e("TAFractalChaosOscillator", errorMsg);
    }
}
