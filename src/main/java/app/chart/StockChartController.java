/*
 * Drives a stock chart view from a live quote feed. The constructor starts a quote feed client on
 * its own thread. Each quote is folded into the last bar, or starts new bars, in the shared
 * dataSeries map, and the price marker on the main panel's value axis is moved while reached
 * markers are dropped. The other callbacks add and remove indicators, swap the main price renderer
 * between candle, OHLC and line styles, start user drawings, and switch the main panel between
 * loading and normal move modes. initialize() assigns chartView2 and installs the price marker,
 * and setPeriodLabel() assigns dataSeries, so both must run before the callbacks that read those
 * fields.
 */
package app.chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.chart.config.ChartStyle;
import app.chart.config.DrawingOption;
import app.chart.config.Indicator;
import app.chart.config.TimeRange;
import app.util.UiUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.ReadableInstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StockChartController extends IndicatorLoader {

    /**
     * Looked up by id in initialize() and null until then; every callback that touches the view
     * goes through this field, not the inherited chartView.
     */
    public ChartView chartView2;

    /**
     * Raw map built by setPeriodLabel() through ChartView.buildOhlcvSeries and extended by
     * ChartView.appendBar; onDataReceived reads it under the keys ".open", ".high", ".low" and
     * ".close" and casts each value to TimedPointSeries.
     */
    public Map dataSeries;

    /**
     * Fill and line color for rising bars, read by setChartType() for the candle and OHLC
     * renderers only; the line style ignores it.
     */
    public int upColor;

    /**
     * Counterpart of upColor for falling bars, used the same way by setChartType().
     */
    public int downColor;

    /**
     * Stores the colors, style and session, checks the package name, then starts the feed client.
     * Any Throwable, including the checked Exception thrown when the name matches nothing, is
     * rethrown through sneakyThrow, so the constructor declares no checked exception.
     */
    public StockChartController(Activity activity, int viewId, String symbol, int period, int adjustment, int upColor, int downColor, ChartStyle chartStyle, TimeRange interval) {
        super(activity, viewId, symbol, period, adjustment);
        try {
            this.upColor = upColor;
            this.downColor = downColor;
            this.chartStyle = chartStyle;
            this.tradingSession = interval;

            // Refuse to run under an unexpected package name
            String s4 = activity.getApplicationContext().getPackageName();
            // The name is tested against a prefix first and then against four exact names in turn.
            // Matching any one of them skips the rest, and only a name that matches none reaches
            // the throw at the innermost branch.
            if(s4.startsWith(new PackedText(new long[] {1819191933291516395L, 487874236651890592L, 3620015150915894270L}).toString())) {
            }
            else {
                final String s = new PackedText(new long[] {7301884281112397061L, 7058505968891698508L, 3526863108880542953L, 7293129393313981880L, 2918459615407463209L}).toString();
                if(s4.equals(s)) {
                }
                else {
                    final String s2 = new PackedText(new long[] {187032116107833268L, 8398794157832195928L, 8954338615712900510L, -9159899128330583358L, 2476053741552786999L}).toString();
                    if(s4.equals(s2)) {
                    }
                    else {
                        final String s5 = new PackedText(new long[] {-307949934648759596L, -1162248109575606853L, -2815904826458779356L, 8204922338887213584L}).toString();
                        if(s4.equals(s5)) {
                        }
                        else {
                            final String s6 = new PackedText(new long[] {8824486424547278553L, 3936030011770790420L, -3005424371066693665L, -2433966466771597483L}).toString();
                            if(s4.equals(s6)) {
                            }
                            else {
                                throw new Exception();
                            }
                        }
                    }
                }
            }

            // The client is built from the inherited title and panelIndex and kept in the
            // inherited chartView field. Its listener is set before its thread starts, so the
            // first quote it delivers already has this controller to call.
            QuoteFeedClient feedClient = new QuoteFeedClient(this.title, this.panelIndex);
            this.chartView = feedClient;
            feedClient.listener = this;
            // The client runs on a plain thread, so onDataReceived is first entered off the main
            // thread and reposts itself there.
            new Thread(feedClient).start();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDataReceived(QuoteRecord record) {
        OhlcvBar candle;
        // The label is parsed before the thread check, so on the feed thread it is parsed once,
        // then again when the call is reposted.
        float price = Float.parseFloat(record.label);
        // The feed client calls from its own thread; the bars and markers are changed on the UI
        // thread, which draws them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call re-enters this method on the main thread, where the check passes
            // and the rest runs.
            this.activity.runOnUiThread(() -> onDataReceived(record));
            return;
        }
        // Assumes the ".open" series already holds at least one bar; the last bar sits at index
        // size - 1 in all four series.
        int size = ((TimedPointSeries) this.dataSeries.get(".open")).size();
        int candleIndex = size - 1;
        DateTime candleDate = ((TimedPointSeries) this.dataSeries.get(".open")).lastDate();
        // Rebuilds the last bar from the four series at the same index, so an update below changes
        // this copy, which appendBar then receives.
        candle = new OhlcvBar(((TimedPointSeries) this.dataSeries.get(".open")).valueAt(candleIndex), ((TimedPointSeries) this.dataSeries.get(".high")).valueAt(candleIndex), ((TimedPointSeries) this.dataSeries.get(".low")).valueAt(candleIndex), ((TimedPointSeries) this.dataSeries.get(".close")).valueAt(candleIndex));
        candle.date = candleDate;

        // One timeframe step after the last bar's date, which is where the current bar's period
        // ends. Example: at timeframe 7 a bar dated 10:00 gives 10:15.
        DateTime nextCandleDate = alignToPeriod(candleDate);
        ReadableInstant recordDate = new DateTime(record.time);
        long recordMillis = DateTimeUtils.getInstantMillis(recordDate);
        boolean isNewCandle;

        // True when the quote time is at or past that end. Example at 15 minutes: for a bar dated
        // 10:00, a quote at 10:14 updates it, while a quote at 10:15 opens a new bar.
        if (!(nextCandleDate.getMillis() > recordMillis)) {
            float lastClose = candle.close;

            // Fill the skipped periods with flat bars
            while (true) {
                // Each pass looks one period further. Trace for a bar at 10:00 and a quote at
                // 10:47: fillers are added at 10:15 and at 10:30, the loop stops when the
                // following date is 11:00, and the new bar is dated 10:45.
                DateTime followingDate = alignToPeriod(nextCandleDate);
                long followingMillis = DateTimeUtils.getInstantMillis(followingDate);

                // A quote exactly on followingMillis also stops the loop. Example: a bar at 10:00
                // and a quote at 10:30 give no filler and a new bar dated 10:15.
                if (!(recordDate.getMillis() > followingMillis)) {
                    break;
                }
                // A filler is flat at the last bar's close, so a gap in quotes shows as bars at
                // the last known price.
                OhlcvBar filler = new OhlcvBar(lastClose, lastClose, lastClose, lastClose);
                filler.date = nextCandleDate;
                ChartView.appendBar(this.dataSeries, filler);
                nextCandleDate = followingDate;
            }
            // The new bar opens with all four prices equal to the quote, at the first period not
            // yet filled.
            candle = new OhlcvBar(price, price, price, price);
            candle.date = nextCandleDate;
            isNewCandle = true;
        } else {
            // current candle still open
            candle.close = price;
            if(candle.high < price) candle.high = price;
            if(candle.low > candle.close) candle.low = candle.close;
            isNewCandle = false;
        }

        // Called in both branches. In the update branch the bar carries the last bar's date with
        // its changed close, high and low.
        ChartView.appendBar(this.dataSeries, candle);

        // Index 0 of gridLines is expected to hold the StrokedPathRenderer that initialize() adds,
        // and the cast relies on that.
        ValueAxis valueAxis = this.chartView2.getChartPanels().panels.get(0).priceAxis;
        StrokedPathRenderer rangeMarker = (StrokedPathRenderer) valueAxis.gridLines.get(0);
        // The marker's offset becomes the quote, so it tracks the latest price.
        rangeMarker.offset = price;

        // Drop price markers whose level the price has reached
        List<PanelRenderState> list = new ArrayList<>();
        for (PanelRenderState priceMarker : (List<PanelRenderState>) valueAxis.labels) {
            boolean greaterThanScaleX;
            boolean lessThanOrEqualScaleX;
            // scaleX holds the marker's level and scaleY its reference. When scaleY is below
            // scaleX, the marker counts as reached once price >= scaleX; otherwise, equal values
            // included, once price <= scaleX. Example: level 105 over reference 100 is dropped at
            // 105, and level 95 under reference 100 is dropped at 95 or lower.
            boolean minus = priceMarker.scaleY < priceMarker.scaleX;
            boolean greaterThanOrEqualScaleX = price >= priceMarker.scaleX;
            boolean lessThanOrEqualScaleX2 = price <= priceMarker.scaleX;
            boolean crossedFromBelow = minus && greaterThanOrEqualScaleX;
            boolean reached = false;
            if (!crossedFromBelow) greaterThanScaleX = false;
            else greaterThanScaleX = true;
            if (!minus && lessThanOrEqualScaleX2) lessThanOrEqualScaleX = true;
            else lessThanOrEqualScaleX = false;
            if (greaterThanScaleX || lessThanOrEqualScaleX) reached = true;
            if (reached) list.add(priceMarker);
        }

        for (PanelRenderState priceMarker : list) {
            valueAxis.labels.remove(priceMarker);
        }

        // On the UI thread, runOnUiThread redraws at once.
        this.activity.runOnUiThread(new RefreshTask(this, isNewCandle));
    }

    @Override
    public final void onSeriesAdded(Indicator indicator) {
        // find indicator at position with ID
        IndicatorBase previousDef = null;
        int curIndex = -1;
        // curIndex counts positions as the loop runs, and the break leaves it at the matching
        // entry.
        for(IndicatorBase current : this.chartView2.getIndicators()) {
            curIndex++;
            if(current.uniqueId.equals(indicator.name())) {
                previousDef = current;
                break;
            }
        }

        if(previousDef != null) {
            // The indicator is taken off its panel before it leaves the list, so nothing drawn
            // refers to a removed entry.
            this.chartView2.getIndicators().get(curIndex).removeFromPanel();
            this.chartView2.getIndicators().remove(curIndex);
        }

        this.chartView2.refreshLayout();
    }

    @Override
    public final void removeAllIndicators() {
        // Always takes entry 0, so the shrinking list never has to be indexed past its end. The
        // layout is refreshed once after the list is empty.
        while (this.chartView2.getIndicators().size() > 0) {
            ChartView chart = this.chartView2;
            chart.getIndicators().get(0).removeFromPanel();
            chart.getIndicators().remove(0);
        }
        this.chartView2.refreshLayout();
    }

    @Override
    public final void onMarkerAdded(Indicator indicator) {
        IndicatorBase ind;
        WeightedMovingAverageIndicator wma;
        SimpleMovingAverage sma;
        ExponentialMovingAverageIndicator ema2;
        Series selectedSeries;
        Panel selectedPanel;
        // The numbered variants preset series, period (20, 50, 100 or 150), the main panel, color
        // and line width. The unnumbered variants leave parameters null, so recalculate() fills them
        // below.
        switch(indicator) {
            // WMA10, SMA10 and EMA10 get no preset block here, despite the 10 in their names, and
            // go through the same path as the named indicators further down.
            case WMA10:
                ind = new WeightedMovingAverageIndicator();
                break;
            // Each preset block sets chart and description and adds its parameters in this order:
            // Series, Period, Panel, Color, Line Width. The series is the master data series and
            // the panel is panel 0.
            case WMA20:
                wma = new WeightedMovingAverageIndicator();
                wma.chart = this.chartView2;
                wma.description = "Weighted Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = wma.chart.getChartPanels().panels.get(0);

                wma.parameters = new ArrayList<>();
                wma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 20, wma.parameters);
                wma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                // Across WMA20, WMA50, WMA100 and WMA150 the red channel rises 0, 102, 153, 204
                // with green and blue at 255, so longer periods draw paler cyan lines at width 2.
                UiUtils.addColoredItem(0, 255, 255, "Color", wma.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, wma.parameters);
                ind = wma;
                break;
            case WMA50:
                wma = new WeightedMovingAverageIndicator();
                wma.chart = this.chartView2;
                wma.description = "Weighted Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = wma.chart.getChartPanels().panels.get(0);

                wma.parameters = new ArrayList<>();
                wma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 50, wma.parameters);
                wma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(102, 255, 255, "Color", wma.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, wma.parameters);
                ind = wma;
                break;
            case WMA100:
                wma = new WeightedMovingAverageIndicator();
                wma.chart = this.chartView2;
                wma.description = "Weighted Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = wma.chart.getChartPanels().panels.get(0);

                wma.parameters = new ArrayList<>();
                wma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 100, wma.parameters);
                wma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(153, 255, 255, "Color", wma.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, wma.parameters);
                ind = wma;
                break;
            case WMA150:
                wma = new WeightedMovingAverageIndicator();
                wma.chart = this.chartView2;
                wma.description = "Weighted Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = wma.chart.getChartPanels().panels.get(0);

                wma.parameters = new ArrayList<>();
                wma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 150, wma.parameters);
                wma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(204, 255, 255, "Color", wma.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, wma.parameters);
                ind = wma;
                break;
            case SMA10:
                ind = new SimpleMovingAverage();
                break;
            // The SMA presets use width 1. SMA20 is green (0, 204, 0), and SMA50, SMA100 and
            // SMA150 move from 255,102,102 to 255,204,204.
            case SMA20:
                sma = new SimpleMovingAverage();
                sma.chart = this.chartView2;
                sma.description = "Simple Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = sma.chart.getChartPanels().panels.get(0);

                sma.parameters = new ArrayList<>();
                sma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 20, sma.parameters);
                sma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(0, 204, 0, "Color", sma.parameters);
                UiUtils.addFloatItem("Line Width", 1.0F, sma.parameters);
                ind = sma;
                break;
            case SMA50:
                sma = new SimpleMovingAverage();
                sma.chart = this.chartView2;
                sma.description = "Simple Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = sma.chart.getChartPanels().panels.get(0);

                sma.parameters = new ArrayList<>();
                sma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 50, sma.parameters);
                sma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 102, 102, "Color", sma.parameters);
                UiUtils.addFloatItem("Line Width", 1.0F, sma.parameters);
                ind = sma;
                break;
            case SMA100:
                sma = new SimpleMovingAverage();
                sma.chart = this.chartView2;
                sma.description = "Simple Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = sma.chart.getChartPanels().panels.get(0);

                sma.parameters = new ArrayList<>();
                sma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 100, sma.parameters);
                sma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 153, 153, "Color", sma.parameters);
                UiUtils.addFloatItem("Line Width", 1.0F, sma.parameters);
                ind = sma;
                break;
            case SMA150:
                sma = new SimpleMovingAverage();
                sma.chart = this.chartView2;
                sma.description = "Simple Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = sma.chart.getChartPanels().panels.get(0);

                sma.parameters = new ArrayList<>();
                sma.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 150, sma.parameters);
                sma.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 204, 204, "Color", sma.parameters);
                UiUtils.addFloatItem("Line Width", 1.0F, sma.parameters);
                ind = sma;
                break;
            case EMA10:
                ind = new ExponentialMovingAverageIndicator();
                break;
            // The EMA presets use width 2, with magenta fading from 255,0,255 for EMA20 to
            // 255,204,255 for EMA150.
            case EMA20:
                ema2 = new ExponentialMovingAverageIndicator();
                ema2.chart = this.chartView2;
                ema2.description = "Exponential Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = ema2.chart.getChartPanels().panels.get(0);

                ema2.parameters = new ArrayList<>();
                ema2.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 20, ema2.parameters);
                ema2.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 0, 255, "Color", ema2.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, ema2.parameters);
                ind = ema2;
                break;
            case EMA50:
                ema2 = new ExponentialMovingAverageIndicator();
                ema2.chart = this.chartView2;
                ema2.description = "Exponential Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = ema2.chart.getChartPanels().panels.get(0);

                ema2.parameters = new ArrayList<>();
                ema2.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 50, ema2.parameters);
                ema2.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 102, 255, "Color", ema2.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, ema2.parameters);
                ind = ema2;
                break;
            case EMA100:
                ema2 = new ExponentialMovingAverageIndicator();
                ema2.chart = this.chartView2;
                ema2.description = "Exponential Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = ema2.chart.getChartPanels().panels.get(0);

                ema2.parameters = new ArrayList<>();
                ema2.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 100, ema2.parameters);
                ema2.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 153, 255, "Color", ema2.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, ema2.parameters);
                ind = ema2;
                break;
            case EMA150:
                ema2 = new ExponentialMovingAverageIndicator();
                ema2.chart = this.chartView2;
                ema2.description = "Exponential Moving Average";
                selectedSeries = this.chartView2.getMasterDataSerie();
                selectedPanel = ema2.chart.getChartPanels().panels.get(0);

                ema2.parameters = new ArrayList<>();
                ema2.parameters.add(IndicatorParam.ofSeries("Series", selectedSeries));
                UiUtils.addIntItem("Period", 150, ema2.parameters);
                ema2.parameters.add(IndicatorParam.ofPanel("Panel", selectedPanel));
                UiUtils.addColoredItem(255, 204, 255, "Color", ema2.parameters);
                UiUtils.addFloatItem("Line Width", 2.0F, ema2.parameters);
                ind = ema2;
                break;
            case TimeSeriesMovingAverage:
                ind = new TimeSeriesMovingAverage();
                break;
            case TriangularMovingAverage:
                ind = new TriangularMovingAverage();
                break;
            case Bollinger:
                ind = new BollingerBandsIndicator();
                break;
            case CenterOfGravity:
                ind = new CenterOfGravity();
                break;
            case CoppockCurve:
                ind = new CoppockCurve();
                break;
            case ChaikinVolatility:
                ind = new ChaikinVolatilityIndicator();
                break;
            case ChandeMomentumOscillator:
                ind = new ChandeMomentumOscillator();
                break;
            case ChandeForecastOscillator:
                ind = new ChandeForecastOscIndicator();
                break;
            case DetrendedPriceOscillator:
                ind = new DetrendedPriceOscillator();
                break;
            case DMI:
                ind = new DirectionalMovementIndicator();
                break;
            case WilliamsAccumulationDistribution:
                ind = new WilliamsAccumulationDistributionIndicator();
                break;
            case EhlerFisherTransform:
                ind = new EhlersFisherTransformIndicator();
                break;
            case ElderRayBearPower:
                ind = new BearPowerIndicator();
                break;
            case ElderThermometer:
                ind = new ElderThermometer();
                break;
            case ElderRayBullPower:
                ind = new BullPowerIndicator();
                break;
            case FractalChaosBands:
                ind = new FractalChaosBandsIndicator();
                break;
            case FractalChaosOscillator:
                ind = new FractalChaosOscillator();
                break;
            case GopalakrishnanRangeIndex:
                ind = new GopalakrishnanRangeIndex();
                break;
            case HighLowBands:
                ind = new HighLowBandsIndicator();
                break;
            case HistoricalVolatility:
                ind = new HistoricalVolatility();
                break;
            case HighMinusLow:
                ind = new HighMinusLowIndicator();
                break;
            case LinearRegressionRSquared:
                ind = new LinearRegressionRSquaredIndicator();
                break;
            case IntradayMomentumIndex:
                ind = new IntradayMomentumIndicator();
                break;
            case KeltnerChannel:
                ind = new KeltnerChannelIndicator();
                break;
            case LinearRegressionForecast:
                ind = new ForecastIndicator();
                break;
            case LinearRegressionSlope:
                ind = new LinearRegressionSlopeIndicator();
                break;
            case LinearRegressionIntercept:
                ind = new LinearRegressionIntercept();
                break;
            case MovingAverageEnvelope:
                ind = new MovingAverageEnvelopeIndicator();
                break;
            case PerformanceIndex:
                ind = new PerformanceIndexIndicator();
                break;
            case MedianPrice:
                ind = new MedianPrice();
                break;
            case MassIndex:
                ind = new MassIndex();
                break;
            case MACD:
                ind = new MacdIndicator();
                break;
            case MACDHistogram:
                ind = new MacdHistogram();
                break;
            case CommodityChannelIndex:
                ind = new CommodityChannelIndex();
                break;
            case Momentum:
                ind = new MomentumOscillatorIndicator();
                break;
            case PrettyGoodOscillator:
                ind = new PrettyGoodOscillator();
                break;
            case PriceOscillator:
                ind = new PriceOscillatorIndicator();
                break;
            case PrimeNumberBands:
                ind = new PrimeNumberBandsIndicator();
                break;
            case PrimeNumberOscillator:
                ind = new PrimeNumberOscillator();
                break;
            case PROC:
                ind = new PriceRocIndicator();
                break;
            case PSAR:
                ind = new ParabolicSarIndicator();
                break;
            case QStick:
                ind = new QStickIndicator();
                break;
            case RAVI:
                ind = new RaviIndicatorDefinition();
                break;
            case RainbowOscillator:
                ind = new RainbowOscillator();
                break;
            case RandomWalkIndex:
                ind = new RandomWalkIndexIndicator();
                break;
            case RSI:
                ind = new RsiIndicator();
                break;
            case PivotPoints:
                ind = new PivotPoints();
                break;
            case STARC:
                ind = new STARCIndicator();
                break;
            case StdDev:
                ind = new StandardDeviationIndicator();
                break;
            case SchaffTrendCycle:
                ind = new SchaffTrendCycleIndicator();
                break;
            case StochasticMomentumIndex:
                ind = new StochasticMomentumIndexIndicator();
                break;
            case StochasticOscillator:
                ind = new StochasticOscillatorIndicator();
                break;
            case SwingIndex:
                ind = new SwingIndex2();
                break;
            case AccumulativeSwingIndex:
                ind = new AccumulativeSwingIndicator();
                break;
            case TRIX:
                ind = new TrixIndicator();
                break;
            case UltimateOscillator:
                ind = new UltimateOscillatorIndicator();
                break;
            case VolumeOscillator:
                ind = new VolumeOscillatorIndicator();
                break;
            case VariableMovingAverage:
                ind = new VariableMovingAverageIndicator();
                break;
            case VIDYAMovingAverage:
                ind = new VidyaIndicator();
                break;
            case VerticalHorizontalFilter:
                ind = new VerticalHorizontalFilter();
                break;
            case WeightedClose:
                ind = new WeightedCloseIndicator();
                break;
            case WellesWilderSmoothing:
                ind = new WilderSmoothingIndicator();
                break;
            case Williams:
                ind = new WilliamsRDefinition();
                break;
            case Aroon:
                ind = new AroonIndicator();
                break;
            case AroonOscillator:
                ind = new AroonOscillatorIndicator();
                break;
            case TrueRange:
                ind = new TrueRangeIndicator();
                break;
            case TypicalPrice:
                ind = new TypicalPriceIndicator();
                break;
            default:
                ind = null;
                break;
        }

        // The enum constant's name becomes the identity checked just below and matched by
        // onSeriesAdded on removal.
        ind.uniqueId = indicator.name();
        // Besides the contains check, the loop below compares uniqueId, so a second request for
        // the same enum constant is logged and not added.
        if(!this.chartView2.getIndicators().contains(ind)) {
            boolean alreadyAdded = false;
            for(IndicatorBase current : this.chartView2.getIndicators()) {
                if(current.uniqueId.equals(ind.uniqueId)) {
                    Log.e("StockChartXView", String.format("Indicator '%s' already added.", ind.uniqueId));
                    alreadyAdded = true;
                    break;
                }
            }
            if(!alreadyAdded) {
                // chart is set here for every kind, including those whose case left it unset,
                // before recalculate() runs and before the indicator joins the list.
                ind.chart = this.chartView2;

                // recalculate() runs only when no preset parameters exist, so the presets from the
                // numbered variants are kept.
                if (ind.parameters == null) ind.recalculate();
                this.chartView2.getIndicators().add(ind);
                this.chartView2.updateIndicators();
                this.chartView2.refreshLayout();
            } else {
                // A duplicate request still updates the indicators and refreshes the layout, the
                // same as a successful add.
                this.chartView2.updateIndicators();
                this.chartView2.refreshLayout();
            }
        }
        else {
            Log.e("StockChartXView", String.format("Indicator '%s' already added.", ind.description));
            this.chartView2.updateIndicators();
            this.chartView2.refreshLayout();
        }
    }

    @Override
    public final void initialize() {
        // Sizes given in density-independent units are multiplied by the screen density. Example:
        // a density of 2.0 makes the price labels 20 px.
        float density = ChartView.displayDensity;
        this.chartView2 = (ChartView) this.activity.findViewById(this.id);

        // Panel frame
        LineStyle yScaleFrameStyle = new LineStyle();
        // The same light gray is reused for the date scale marker and its labels.
        yScaleFrameStyle.color = Color.argb(255, 200, 200, 200);
        yScaleFrameStyle.width = 3.0F;
        this.chartView2.setPanelsRectLineStyle(yScaleFrameStyle);

        // Configure X-scale panel paddings
        Insets insets  = this.chartView2.getDateScalePanel().margins;
        insets.left = 5.0F;
        insets.gap = 5.0F;
        insets.top = 0.0F;
        insets.bottom = 0.0F;

        // Date scale
        this.chartView2.getDateScale().scale = new TimeFrame(1, Periodicity.TAPeriodicityDay);
        this.chartView2.getDateScalePanel().markerStyle.color = yScaleFrameStyle.color;
        this.chartView2.getDateScalePanel().labelStyle.color = Color.argb(255, 200, 200, 200);
        this.chartView2.getDateScalePanel().labelStyle.typeface = Typeface.DEFAULT_BOLD;
        // Example: 6 dp date labels at density 2.0 become 12 px.
        this.chartView2.getDateScalePanel().labelStyle.textSize = (6.0F * density);

        // Y labels (prices)
        this.chartView2.getYScale().fill.color = Color.argb(255, 200, 200, 200);
        // The chained assignment keeps the label size, which is passed below to the price marker,
        // so the marker scales with density together with the price labels.
        float labelSize = this.chartView2.getYScale().fill.textSize = (10.0F * density);

        // Chart grid
        LineStyle chartGrid = new LineStyle(Color.rgb(50,50,50), 1.0F);
        chartGrid.style = Paint.Style.STROKE;
        this.chartView2.getGridPrototype().lineStyle = chartGrid;

        // Default navigator style
        LineStyle navigatorStyle = new LineStyle();
        RectF navigatorRecf = new RectF();
        Paint navigatorPaint = new Paint();
        LineStyle navIndicatorStyle = new LineStyle(Color.WHITE, 2.0F);
        navigatorStyle.color = Color.argb(255, 150, 150, 150);
        navigatorStyle.width = 5.0F;

        // Configure the main panel
        Panel mainPanel = this.chartView2.getChartPanels().panels.get(0);
        mainPanel.gridStyle.lineStyle = chartGrid;
        mainPanel.zoom = 1.0F;
        // Sets a floor on the zoom step: 0.1 becomes 0.2, while 0.3 stays 0.3.
        if (mainPanel.zoomStep < 0.2F) mainPanel.zoomStep = 0.2F;
        GradientStyle backFill = mainPanel.fillStyle;
        backFill.mode = ScaleConstants.MODE_FIRST;
        backFill.color = Color.BLACK;

        // Crosshair
        this.chartView2.getCrosshair().panel = mainPanel;
        this.chartView2.getCrosshair().textStyle.textSize = density * 12.0F;
        CrosshairRenderer crosshair = this.chartView2.getCrosshair();
        // Each style is copied into the Paint it draws with, after the text size above was set, so
        // the text paint gets the 12 dp size.
        crosshair.textStyle.applyTo(crosshair.textPaint);
        crosshair.dashedStyle.applyTo(crosshair.dashedPaint);
        crosshair.crossStyle.applyTo(crosshair.crossPaint);
        crosshair.markerStyle.apply(crosshair.labelBackground, null);

        // setLoading() reads chartView2, so it can run only after the lookup above; false selects
        // the plain move mode.
        this.setLoading(false);

        StrokedPathRenderer priceMarker = new StrokedPathRenderer(labelSize);
        // Added after the panel setup, and onDataReceived expects it at index 0 of this list.
        mainPanel.priceAxis.gridLines.add(priceMarker);

        // Both listeners wrap this controller.
        this.chartView2.setUserDrawingListener(new ContextHolder(this));
        this.chartView2.setPriceAlertListener(new ViewportLayoutHelper(this));
    }

    @Override
    public final void setChartType(ChartStyle style) {
        if(style == null) return;

        this.chartStyle = style;

        BaseIndicatorRenderer priceBarRenderer = null;

        switch(style) {
            case Candle:
                // For candles, up and down each get a LineSegment whose two line styles and fill
                // share one color, with a line width of 0; the start style of each is applied to
                // its paint.
                OhlcSeriesRenderer candleRenderer = new OhlcSeriesRenderer(this.dataSeries);
                LineStyle downLine = new LineStyle(this.downColor, 0.0F);
                GradientStyle downFill = new GradientStyle(ScaleConstants.MODE_FIRST);
                downFill.color = this.downColor;
                LineSegment downStyle = new LineSegment(downLine, downLine, downFill);
                LineStyle upLine = new LineStyle(this.upColor, 0.0F);
                GradientStyle upFill = new GradientStyle(ScaleConstants.MODE_FIRST);
                upFill.color = this.upColor;
                (candleRenderer.upRenderer = new LineSegment(upLine, upLine, upFill)).start.applyTo(candleRenderer.upPaint);
                candleRenderer.downRenderer = downStyle;
                downStyle.start.applyTo(candleRenderer.downPaint);

                priceBarRenderer = candleRenderer;
                break;
            case OHLC:
                OhlcBarRenderer barRenderer = new OhlcBarRenderer(this.dataSeries);
                barRenderer.upColors = new LineStyle(this.upColor, 0.0F);
                // updatePaints() is called after each color is assigned, so both the up and down
                // paints pick up their colors.
                barRenderer.updatePaints();
                barRenderer.downColors = new LineStyle(this.downColor, 0.0F);
                barRenderer.updatePaints();

                priceBarRenderer = barRenderer;
                break;
            case Line:
                AreaPlotDrawer candleRenderer2 = new AreaPlotDrawer(this.dataSeries);
                (candleRenderer2.lineStyle = new LineStyle(Color.WHITE, 2.0F)).applyTo(candleRenderer2.linePaint);

                priceBarRenderer = candleRenderer2;
                break;
            default:
                break;
        }

        Panel mainPane = this.chartView2.getChartPanels().panels.get(0);
        // Slot 0 holds the price renderer, so replacing it leaves any other series in the list at
        // their positions.
        if(mainPane.series.size() == 0)
            this.chartView2.getChartPanels().panels.get(0).series.add(priceBarRenderer);
        else {
            this.chartView2.getChartPanels().panels.get(0).series.set(0, priceBarRenderer);
        }

        Panel newPrimary = this.chartView2.getChartPanels().panels.get(0);
        // Every renderer in the main panel, not only the new one, gets the panel as its coordinate
        // mapper.
        for(BaseIndicatorRenderer renderer : (List<BaseIndicatorRenderer>) newPrimary.series) {
            renderer.coordinateMapper = newPrimary;
        }
        this.chartView2.refreshLayout();

        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new ChartRefreshTask(this), 10L);
    }

    @Override
    public final void onDrawingAdded(DrawingOption drawing) {
        // Kill any unfinished drawings
        this.chartView2.cancelUserDrawing();
        Panel mainPanel = this.chartView2.getChartPanels().panels.get(0);
        DrawingObject change;
        switch(drawing.type) {
            case HorizontalLine:
                change = new HorizontalLineTool(mainPanel);
                break;
            case Line:
                change = new TrendLine(mainPanel);
                break;
            case FibonacciRetracement:
                change = new FibonacciRetracementTool(mainPanel);
                break;
            case TrendRange:
                change = new PerpendicularLineTool(mainPanel);
                break;
            default:
                change = null;
                break;
        }
        // The option's value is used as the drawing's color.
        change.eventHandler.color = drawing.value;
        ChartView chart = this.chartView2;
        // Deselect all drawings
        for(Panel p : chart.chartPanels.panels) {
            // Each selected drawing is deselected and redrawn one at a time, so only drawings
            // whose state changed are redrawn.
            for (DrawingObject d : (List<DrawingObject>) p.drawables) {
                if (d.selected) {
                    d.setSelected(false);
                    d.redraw();
                }
            }
        }
        // The state is set before setUserDrawing, so the chart receives the tool ready for its
        // first point.
        change.drawingAction = DrawingAction.DrawingActionWaitingPoint1;
        chart.setUserDrawing(change);
    }

    /**
     * Adds one step of the current timeframe to the date; it does not round. Codes 1 to 10 step by
     * 1 minute, 1 hour, 1 day, 1 week, 1 month, 5, 15 and 30 minutes, 2 hours and 4 hours. Any
     * other code returns null. Example: at code 9, 14:07 becomes 16:07.
     */
    public final DateTime alignToPeriod(DateTime date) {
        switch(this.timeframe) {
            case 1:
                return date.plusMinutes(1);
            case 2:
                return date.plusHours(1);
            case 3:
                return date.plusDays(1);
            case 4:
                return date.plusWeeks(1);
            case 5:
                return date.plusMonths(1);
            case 6:
                return date.plusMinutes(5);
            case 7:
                return date.plusMinutes(15);
            case 8:
                return date.plusMinutes(30);
            case 9:
                return date.plusHours(2);
            case 10:
                return date.plusHours(4);
            default:
                return null;
        }
    }

    @Override
    public final void setPeriodLabel(String label, int first, int second) {
        List<OhlcvBar> data = new ArrayList<>();
        for(int i = 0; i < this.data.opens.size(); i++) {
            // Each element is unboxed to double and then narrowed to float, so digits beyond float
            // precision are lost and a null element throws NullPointerException.
            OhlcvBar bar = new OhlcvBar((float)(double)this.data.opens.get(i),
                    (float)(double)this.data.highs.get(i),
                    (float)(double)this.data.lows.get(i),
                    (float)(double)this.data.closes.get(i));
            bar.date = new DateTime(this.data.dates.get(i));
            data.add(bar);
        }
        // The old map is replaced rather than extended, so onDataReceived and setChartType see
        // only this data afterwards.
        this.dataSeries = ChartView.buildOhlcvSeries(data, label);

        this.activity.runOnUiThread(new ChartRangeUpdater(this, first, second));
    }

    @Override
    public final void setLoading(boolean loading) {
        Panel mainPane = this.chartView2.getChartPanels().panels.get(0);
        if(loading) {
            // Auto-scale while loading
            mainPane.moveType = PanelMoveMode.SCXPanelHorizontalMoveWithAutoScale;
            mainPane.moveState = PlotIndexConstants.OPTION_TWO;
        } else {
            mainPane.moveType = PanelMoveMode.SCXPanelMove;
            mainPane.moveState = PlotIndexConstants.OPTION_ONE;
        }
        this.chartView2.refreshLayout();
    }

    @Override
    public final void cancel() {
        super.cancel();
        this.chartView2.destroyDrawingCache();
    }

    @Override
    public final void setVisible(boolean visible) {
        this.chartView2.setCrosshairOn(visible);
        this.chartView2.refreshLayout();
    }

    @Override
    public final void removeSeries() {
        Panel main = this.chartView2.getChartPanels().panels.get(0);
        main.drawables.clear();
        this.chartView2.cancelUserDrawing();
        this.chartView2.refreshLayout();
    }

    @Override
    public final void onResume() {
        DrawingObject selectedDrawing = chartView2.getSelectedDrawing();
        if(selectedDrawing != null) {
            chartView2.removeDrawing(selectedDrawing);
        }
    }

    @Override
    public final void onPause() {
        this.chartView2.cancelUserDrawing();
    }

    @Override
    public final void refresh() {
        this.chartView2.refreshLayout();
    }

    @Override
    public final void redraw() {
        this.chartView2.invalidate();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the throw
        // without a checked declaration. The cast is erased at runtime, so the original Throwable
        // propagates unchanged. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }
}
