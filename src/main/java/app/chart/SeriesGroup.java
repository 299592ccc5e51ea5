/*
 * Groups four series drawn by one indicator renderer. It gives legend items in a fixed order,
 * computes bounds from the visible index range of the master data, and finds where valid data
 * starts in the fourth series.
 */
package app.chart;

import java.util.ArrayList;

public abstract class SeriesGroup extends BaseIndicatorRenderer {

    public Series firstSeries;
    public Series secondSeries;
    public Series thirdSeries;
    public Series fourthSeries;

    /**
     * Always four entries in order first to fourth, including any that are null.
     */
    @Override
    public final ArrayList getLegendItems() {
        ArrayList list = new ArrayList();
        list.add(firstSeries);
        list.add(secondSeries);
        list.add(thirdSeries);
        list.add(fourthSeries);
        return list;
    }

    @Override
    public final AnchorPoint getBounds() {
        int startIndex = dataSeries.startIndex;
        int endIndex = dataSeries.endIndex;
        // The range is a start and a count. For example, visible indexes 10 to 29 become
        // IntPair(10, 20).
        IntPair range = new IntPair(startIndex, endIndex - startIndex + 1);
        AnchorPoint rangeY = thirdSeries.getValueRange(range);
        AnchorPoint rangeX = secondSeries.getValueRange(range);
        // X comes from the second series and Y from the third. The bounds count as valid only when
        // the third series gave a Y that is not NaN.
        return new AnchorPoint(rangeX.anchorX, rangeY.anchorY, !Double.isNaN(rangeY.anchorY));
    }

    public SeriesGroup(Series f, Series s, Series th, Series fo, Series master) {
        super(master);
        firstSeries = f;
        secondSeries = s;
        thirdSeries = th;
        fourthSeries = fo;
    }

    /**
     * Valid-data detection follows the fourth series only.
     */
    public final int getSeriesIndex() {
        return super.findFirstValidIndex(fourthSeries);
    }
}
