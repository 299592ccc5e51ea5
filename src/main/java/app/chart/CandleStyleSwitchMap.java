/*
 * Holds an int array with one slot per ChartStyle constant, where slots 0, 1 and 2 get case
 * numbers 3, 2 and 1 for Line, OHLC and Candle; a slot whose constant raises NoSuchFieldError
 * keeps 0.
 */
package app.chart;

import app.chart.config.ChartStyle;

public final class CandleStyleSwitchMap {

  public static final int[] $SwitchMap$app$chart$model$PriceStyle =
      new int[ChartStyle.values().length];

  // Each constant is guarded in case it is missing at runtime.
  static {
    try {
      ChartStyle style = ChartStyle.Candle;
      $SwitchMap$app$chart$model$PriceStyle[2] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ChartStyle style = ChartStyle.OHLC;
      $SwitchMap$app$chart$model$PriceStyle[1] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ChartStyle style = ChartStyle.Line;
      $SwitchMap$app$chart$model$PriceStyle[0] = 3;
    } catch (NoSuchFieldError e) {
    }
  }

}
