/*
 * Wraps the Chande momentum calculation as a chart indicator. recalculate builds the editable
 * parameter list from the chart's master series. getOutputNames reads those parameters back by
 * name, runs a ChandeMomentumIndicator over a copy of the chosen series, and adds the results to a
 * panel. getOutputNames therefore needs recalculate to have filled parameters first.
 */
package app.chart;

import app.util.UiUtils;
import java.util.ArrayList;

public final class ChandeMomentumOscillator extends IndicatorBase
{

    public ChandeMomentumOscillator()
    {
    }

    @Override
    public final void recalculate()
    {
        description = "Chande Momentum Oscillator";
        Series series = chart.getMasterDataSerie();
        parameters = new ArrayList();
        parameters.add(IndicatorParam.ofSeries("Series", series));
        // The period defaults to 9 bars and is stored as an Integer, which getOutputNames unboxes
        // with a cast.
        UiUtils.addIntItem("Period", 9, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel)null));
        parameters.add(IndicatorParam.ofColor("Color", 0xffff0000));
        UiUtils.addFloatItem("Line Width", 2.0F, parameters);
    }

    @Override
    public final void getOutputNames()
    {
        int i = ((Integer)findParameter("Period").value).intValue();
        seriesName = String.format("Chande Momentum Osc(%d)", new Object[] {
            Integer.valueOf(i)
        });
        Series series = (Series)findParameter("Series").value;
        int j = series.size();
        ChandeMomentumIndicator chandemomentumindicator = new ChandeMomentumIndicator(j);
        IndicatorBase.fillSeries(series, chandemomentumindicator, "Source");
        chandemomentumindicator.cmoPeriod = i;
        chandemomentumindicator.recalculate();
        // With the default period of 9, both integer arguments passed to computeResults are 9.
        computeResults(chandemomentumindicator, i, i, series);
        addToPanel();
    }
}
