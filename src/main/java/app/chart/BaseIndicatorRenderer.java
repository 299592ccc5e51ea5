/*
 * Base for indicator renderers: each holds a data series and the panel that maps it to the screen.
 * By default it handles no touches and has no legend items.
 */
package app.chart;

import android.graphics.Canvas;

import java.util.ArrayList;

public abstract class BaseIndicatorRenderer {

    public Series dataSeries = null;
    public Panel coordinateMapper = null;
    public TextLabel marker = null;

    public BaseIndicatorRenderer(Series series) {
        this.dataSeries = series;
    }

    /**
     * Returns the nearest index before dataSeries.startIndex whose value in the given series is
     * not NaN. Failing that, it returns the first such index from startIndex through endIndex, and
     * otherwise Integer.MAX_VALUE. With startIndex 5 and only index 2 valid below it, the result
     * is 2.
     */
    public final int findFirstValidIndex(Series series) {
        int i = 0;
        int j = 0;
        int k = Integer.MAX_VALUE;
        i = dataSeries.startIndex;
        if(i == 0x7fffffff)
           return 0x7fffffff;
        if(i > 0) {
           j = i;
           do {
               j--;
                if(!Float.isNaN(series.valueAt(j)))
                {
                    return j;
                }
           } while(j > 0);
        }
        j = i;
        do {
            if(j > dataSeries.endIndex)
                 return k;
            if(!Float.isNaN( series.valueAt(j)))
            {
                return j;
            }
            j++;
        } while(true);
    }

    public abstract void draw(Canvas canvas);

    public abstract AnchorPoint getBounds();


    public boolean handleTouch(TouchEvent touchevent)
    {
        return false;
    }


    public ArrayList getLegendItems()
    {
        return null;
    }


}
