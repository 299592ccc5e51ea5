package app.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeightedCloseTest {

    static ValueSeries series(String name, double... values) {
        ValueSeries s = new ValueSeries(values.length, name);
        for (int i = 0; i < values.length; i++) {
            s.values[i + 1] = values[i];
        }
        return s;
    }

    @Test
    public void weightedCloseIsHighPlusLowPlusTwiceCloseOverFour() {
        DataSeriesList source = new DataSeriesList();
        source.add(series("Open", 10, 11, 12));
        source.add(series("High", 12, 14, 13));
        source.add(series("Low", 8, 10, 9));
        source.add(series("Close", 10, 13, 9.5));
        WeightedClose indicator = new WeightedClose(3);
        indicator.source = source;
        indicator.cursor = new IndicatorCursor();
        indicator.cursor.size = 3;
        indicator.recalculate();
        ValueSeries out = indicator.output.get("Indicator");
        assertEquals(10.0, out.valueAt(1), 1e-9);
        assertEquals(12.5, out.valueAt(2), 1e-9);
        assertEquals(10.25, out.valueAt(3), 1e-9);
    }
}
