/*
 * Builds five int lookup tables, once when the class is loaded, that turn a constant of TimeRange,
 * Period, Indicator, DrawingType or ChartStyle into a small fixed case number. Each table is
 * indexed by the constant's ordinal(). Each static block sizes one array from its enum's values()
 * and then writes one number per named constant, so nothing needs calling or setting up beyond
 * loading the class. Callers read table[constant.ordinal()] and branch on the result. The numbers
 * do not depend on the enum's declaration order, because each slot is located through the ordinal
 * at load time. Static blocks run in source order, and each assigns exactly one of the final
 * fields.
 */
package app.chart;

import app.chart.config.ChartStyle;
import app.chart.config.DrawingType;
import app.chart.config.Indicator;
import app.chart.config.Period;
import app.chart.config.TimeRange;

/**
 * This class is to provide a map of int values from an Enum case.
 * Each enum constant's ordinal maps to a 1-based case number; a missing
 * constant leaves its slot at 0.
 */
public final class EnumSwitchMaps {

  /**
   * Indexed by TimeRange ordinal; holds 1 to 11 for the eleven constants named in the first static
   * block. For example, timeRangeMap[TimeRange.OneMth.ordinal()] reads 5.
   */
  public static final int[] timeRangeMap;
  /**
   * Indexed by Period ordinal; holds 1 to 7 for the seven constants named in the second static
   * block.
   */
  public static final int[] periodMap;
  /**
   * Indexed by Indicator ordinal; holds 1 to 82, one number per constant named in the third static
   * block.
   */
  public static final int[] indicatorMap;
  /**
   * Indexed by DrawingType ordinal; holds 1 to 4.
   */
  public static final int[] drawingTypeMap;
  /**
   * Indexed by ChartStyle ordinal; holds 1 to 3.
   */
  public static final int[] chartStyleMap;

  static {
    // The array is sized from values().length at load time, so every ordinal written below falls
    // inside it. A TimeRange constant not named in this block keeps the default 0, which no named
    // constant is given, so a caller can tell an unlisted constant apart from every listed one.
    timeRangeMap = new int[TimeRange.values().length];
    try {
      // Reading TimeRange.OneDay resolves a static field of the enum class present at run time. If
      // that field is absent, the JVM throws NoSuchFieldError. Catching it here skips only this
      // entry, so the later entries are still written and class initialization does not fail.
      // Every entry in all five blocks repeats this guard.
      timeRangeMap[TimeRange.OneDay.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.FourDay.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.OneWk.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.TwoWk.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.OneMth.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.ThreeMth.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.SixMth.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.OneYr.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.ThreeYr.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.FiveYr.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      timeRangeMap[TimeRange.EightYr.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
  }

  static {
    // Same scheme for Period: the array size comes from values(), and slots for constants not
    // listed stay 0.
    periodMap = new int[Period.values().length];
    try {
      periodMap[Period.Hourly.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      periodMap[Period.Daily.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      periodMap[Period.Weekly.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      periodMap[Period.Monthly.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Case numbers follow this listing, not the enum's declaration order. Minute gets 5,
      // FiveMinute 6 and FourHour 7, all after Monthly's 4, whatever ordinals those constants
      // actually have.
      periodMap[Period.Minute.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      periodMap[Period.FiveMinute.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      periodMap[Period.FourHour.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
  }

  static {
    // Largest table: 82 named Indicator constants, numbered consecutively in listing order. Any
    // Indicator constant not listed reads 0.
    indicatorMap = new int[Indicator.values().length];
    try {
      // The first fifteen numbers come in groups of five. The WMA constants take 1 to 5, the SMA
      // constants 6 to 10 and the EMA constants 11 to 15, in the same 10, 20, 50, 100, 150
      // sequence. So SMA50 reads 8 and EMA50 reads 13.
      indicatorMap[Indicator.WMA10.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WMA20.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WMA50.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WMA100.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WMA150.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SMA10.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SMA20.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SMA50.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SMA100.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SMA150.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EMA10.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EMA20.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EMA50.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EMA100.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EMA150.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
      // From here each indicator takes the next number in listing order, up to 82. Inserting an
      // entry in the middle would shift every later number and change which branch a caller's
      // existing case numbers select.
      indicatorMap[Indicator.Bollinger.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PSAR.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PivotPoints.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.MACD.ordinal()] = 19;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.RSI.ordinal()] = 20;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PROC.ordinal()] = 21;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.Momentum.ordinal()] = 22;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.StdDev.ordinal()] = 23;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.DMI.ordinal()] = 24;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.Williams.ordinal()] = 25;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.AccumulativeSwingIndex.ordinal()] = 26;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.Aroon.ordinal()] = 27;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.AroonOscillator.ordinal()] = 28;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.CenterOfGravity.ordinal()] = 29;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ChaikinVolatility.ordinal()] = 30;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ChandeForecastOscillator.ordinal()] = 31;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ChandeMomentumOscillator.ordinal()] = 32;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.CommodityChannelIndex.ordinal()] = 33;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.CoppockCurve.ordinal()] = 34;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.DetrendedPriceOscillator.ordinal()] = 35;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.EhlerFisherTransform.ordinal()] = 36;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ElderRayBearPower.ordinal()] = 37;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ElderRayBullPower.ordinal()] = 38;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.ElderThermometer.ordinal()] = 39;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.FractalChaosBands.ordinal()] = 40;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.FractalChaosOscillator.ordinal()] = 41;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.GopalakrishnanRangeIndex.ordinal()] = 42;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.HighLowBands.ordinal()] = 43;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.HighMinusLow.ordinal()] = 44;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.HistoricalVolatility.ordinal()] = 45;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.IntradayMomentumIndex.ordinal()] = 46;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.KeltnerChannel.ordinal()] = 47;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.LinearRegressionForecast.ordinal()] = 48;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.LinearRegressionIntercept.ordinal()] = 49;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.LinearRegressionRSquared.ordinal()] = 50;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.LinearRegressionSlope.ordinal()] = 51;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.MACDHistogram.ordinal()] = 52;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.MassIndex.ordinal()] = 53;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.MedianPrice.ordinal()] = 54;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.MovingAverageEnvelope.ordinal()] = 55;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PerformanceIndex.ordinal()] = 56;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PrettyGoodOscillator.ordinal()] = 57;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PriceOscillator.ordinal()] = 58;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PrimeNumberBands.ordinal()] = 59;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.PrimeNumberOscillator.ordinal()] = 60;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.QStick.ordinal()] = 61;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.RAVI.ordinal()] = 62;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.RainbowOscillator.ordinal()] = 63;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.RandomWalkIndex.ordinal()] = 64;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.STARC.ordinal()] = 65;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SchaffTrendCycle.ordinal()] = 66;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.StochasticMomentumIndex.ordinal()] = 67;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.StochasticOscillator.ordinal()] = 68;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.SwingIndex.ordinal()] = 69;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.TRIX.ordinal()] = 70;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.TimeSeriesMovingAverage.ordinal()] = 71;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.TriangularMovingAverage.ordinal()] = 72;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.TrueRange.ordinal()] = 73;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.TypicalPrice.ordinal()] = 74;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.UltimateOscillator.ordinal()] = 75;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.VIDYAMovingAverage.ordinal()] = 76;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.VariableMovingAverage.ordinal()] = 77;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.VerticalHorizontalFilter.ordinal()] = 78;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.VolumeOscillator.ordinal()] = 79;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WeightedClose.ordinal()] = 80;
    } catch (NoSuchFieldError e) {
    }
    try {
      indicatorMap[Indicator.WellesWilderSmoothing.ordinal()] = 81;
    } catch (NoSuchFieldError e) {
    }
    try {
      // 82 is the highest value in indicatorMap, so any range of Indicator case numbers a caller
      // handles ends here.
      indicatorMap[Indicator.WilliamsAccumulationDistribution.ordinal()] = 82;
    } catch (NoSuchFieldError e) {
    }
  }

  static {
    // Same scheme for DrawingType: four named constants get 1 to 4, and any other DrawingType
    // reads 0.
    drawingTypeMap = new int[DrawingType.values().length];
    try {
      drawingTypeMap[DrawingType.Line.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      drawingTypeMap[DrawingType.HorizontalLine.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      drawingTypeMap[DrawingType.FibonacciRetracement.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      drawingTypeMap[DrawingType.TrendRange.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
  }

  static {
    // Same scheme for ChartStyle: three named constants get 1 to 3, and any other ChartStyle reads
    // 0.
    chartStyleMap = new int[ChartStyle.values().length];
    try {
      chartStyleMap[ChartStyle.Candle.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      chartStyleMap[ChartStyle.OHLC.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      // ChartStyle.Line gets 3 here, independent of DrawingType.Line's 1 in drawingTypeMap. Each
      // table is indexed only by its own enum's ordinals, so constants of different enums that
      // share a name never collide.
      chartStyleMap[ChartStyle.Line.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
  }
}
