/*
 * Wraps the directional movement system as a chart indicator with three plots, ADX, DI+ and DI-,
 * indexed 0 to 2 across getColor, getLineWidth and getSeriesName. recalculate builds the parameter
 * list with defaults. getOutputNames reads Symbol and Period back by name, runs
 * DirectionalMovementSystem over the symbol's OHLC data, hands its results to computeResults and
 * adds the indicator to its panel. getOutputNames therefore depends on recalculate having filled
 * the parameters first.
 */
package app.chart;

import android.graphics.Color;
import android.util.Log;

import app.util.UiUtils;

import java.util.ArrayList;

public final class DirectionalMovementIndicator extends IndicatorBase {


    @Override
    public final void getOutputNames() {
        int period = (Integer) findParameter("Period").value;
        // A period of 14 names the series Dir Mov Sys(14).
        seriesName = String.format("Dir Mov Sys(%d)", Integer.valueOf(period));
        String symbolName = findParameter("Symbol").value.toString();
        TimedPointSeries aggregatedPriceSeries = this.chart.findDataSeriesByField(symbolName, PriceField.CLOSE);
        int bufferLength = aggregatedPriceSeries.size();
        // The buffer is sized to the bar count of the symbol's close series.
        DirectionalMovementSystem indicator = new DirectionalMovementSystem(bufferLength);
        fillOhlcSeries(symbolName, indicator);
        // The period is set after the OHLC data is filled and before recalculate, which computes
        // from both.
        indicator.adxPeriod = period;
        indicator.recalculate();
        // The period is passed for both offset arguments of computeResults.
        computeResults(indicator, period,  period, aggregatedPriceSeries);
        addToPanel();
    }

    @Override
    public final int getColor(int movingAverageType) {
        String color;
        switch (movingAverageType) {

            case 0:
                color = "ADX Color";
                break;
            case 1:
                color = "DI+ Color";
                break;
            case 2:
                color = "DI- Color";
                break;
            default:
                Log.e("SCXDirectionalMovementSystemIndicator", "aPlot index is out of range");
                return 0;
        }
        return (Integer) findParameter(color).value;
    }

    @Override
    public final void recalculate() {
        String basicLocalVar_1 = chart.getMasterSymbol();
        this.description = "Directional Movement System";


        // A fresh list is built on each call, so any earlier parameter values are replaced by
        // these defaults.
        parameters = new ArrayList();
        UiUtils.addStringItem("Symbol", basicLocalVar_1, parameters);

        UiUtils.addIntItem("Period", 14, parameters);
        parameters.add(IndicatorParam.ofPanel("Panel", (Panel) null));
        parameters.add(IndicatorParam.ofColor("ADX Color", Color.RED));
        UiUtils.addFloatItem("ADX Line Width", 1.0f, parameters);
        parameters.add(IndicatorParam.ofColor("DI+ Color", Color.GREEN));
        UiUtils.addFloatItem("DI+ Line Width", 1.0f, parameters);
        parameters.add(IndicatorParam.ofColor("DI- Color", Color.BLUE));
        UiUtils.addFloatItem("DI- Line Width", 1.0f, parameters);
    }

    @Override
    public final float getLineWidth(int plotIndex) {
        String itemName;
        switch (plotIndex) {
            case 0:
                 itemName= "ADX Line Width";
                 break;
            case 1:
                itemName= "DI+ Line Width";
                 break;
            case 2:
                itemName=  "DI- Line Width";
                 break;
            default:
                Log.e("SCXDirectionalMovementSystemIndicator", "aPlot index is out of range");
                return 0.0f;

        }
        return ((Float) findParameter(itemName).value).floatValue();
    }
    @Override
    public final String  getSeriesName(int plotIndex) {
        String suffix;
        switch (plotIndex) {
            case 0:
                 suffix = ".ADX";
                break;
            case 1:
                 suffix = ".DI+";
                break;

            case 2:
                 suffix = ".DI-";
                break;
            default:
                Log.e("SCXDirectionalMovementSystemIndicator",
                        "aPlot index is out of range");
                return "";
        }
        // Built from seriesName, so getOutputNames must have set it first.
        return UiUtils.appendTwo(new StringBuilder(), this.seriesName, suffix);
    }

}
