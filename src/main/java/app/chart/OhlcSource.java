/*
 * Keeps the open, high, low and close series behind a price renderer. The close series is what the
 * renderer is built from and what drives the value range. The map constructor reads the four
 * series under the keys ".open", ".high", ".low" and ".close". The two-argument constructor stores
 * only closeSeries, which leaves open, high and low null.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Map;

public abstract class OhlcSource extends BaseIndicatorRenderer {
    public Series lowSeries;
    public Series closeSeries;
    public Series highSeries;
    public Series openSeries;
    public Series closeSeriesCopy;

    /**
     * The second series goes to the superclass and closeSeries1 is kept as closeSeries.
     * closeSeriesCopy stays null here.
     */
    public OhlcSource(Series closeSeries1, Series series) {
        super(series);

        closeSeries = closeSeries1;
    }

    public OhlcSource(Map seriesByName) {
        super(((Series) seriesByName.get(".close")));

        Series open = (Series) seriesByName.get(".open");
        Series high = (Series) seriesByName.get(".high");
        Series low = (Series) seriesByName.get(".low");
        Series close = (Series) seriesByName.get(".close");


        this.openSeries = open;
        this.closeSeriesCopy = close;
        this.highSeries = high;

        this.closeSeries = close;
        this.lowSeries = low;
    }

    @Override
    public AnchorPoint getBounds() {
        Series closeSeries1 = this.closeSeries;
        Series ds = this.dataSeries;
        int startIndex = ds.startIndex;
        int range = ds.endIndex - startIndex + 1;
        return closeSeries1.getValueRange(new IntPair(startIndex, range));
    }

    @Override
    public final ArrayList getLegendItems() {
        ArrayList list = new ArrayList();

        Series open = this.openSeries;
        if (open != null) {
            list.add(open);
            list.add(this.highSeries);
            list.add(this.lowSeries);

            list.add(this.closeSeriesCopy);
        } else {
            list.add(this.closeSeries);
        }

        return list;
    }

    /**
     * Delegates to the superclass search applied to closeSeries.
     */
    public final int computeValue() {
        return super.findFirstValidIndex(this.closeSeries);
    }
}
