/*
 * Abstract base for series calculators that keeps no state and defines no calculation of its own.
 */
package app.chart;

import java.util.ArrayList;

public abstract class AbstractSeriesList implements SeriesCalculator {

    public AbstractSeriesList() {
        new ArrayList();
    }
}
