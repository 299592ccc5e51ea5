/*
 * Declares the technical indicators a chart can be asked for, as bare constants with no fields or
 * methods, so each one carries only its name and its ordinal.
 */
package app.chart.config;

/**
 * <p>Technical Indicator names.</p>
 *
 */
public enum Indicator{
	/**
	 * Declaration order fixes the ordinals: adding or moving a constant shifts the ordinal of
	 * every constant after it, which changes values() order and any ordinal-based lookup.
	 */
	SMA10, SMA20, SMA50, SMA100, SMA150,
	Bollinger, //Bollinger Bands
	PSAR, //ParabolicSAR
	PivotPoints,
	MACD, //MACDOscillator
	RSI,
	PROC, //price ROC
	Momentum,
	StdDev, //Standard Deviation
	DMI, // DirectionalMovementIdx
	Williams, //Williams %R
	/**
	 * The EMA and WMA rows use the same five suffixes as the SMA row.
	 */
	EMA10, EMA20, EMA50, EMA100, EMA150,
	WMA10, WMA20, WMA50, WMA100, WMA150,
	AccumulativeSwingIndex,
	Aroon,
	AroonOscillator,
	CenterOfGravity,
	ChaikinVolatility,
	ChandeForecastOscillator,
	ChandeMomentumOscillator,
	CommodityChannelIndex,
	CoppockCurve,
	DetrendedPriceOscillator,
	EhlerFisherTransform,
	ElderRayBearPower,
	ElderRayBullPower,
	ElderThermometer,
	FractalChaosBands,
	FractalChaosOscillator,
	GopalakrishnanRangeIndex,
	HighLowBands,
	HighMinusLow,
	HistoricalVolatility,
	IntradayMomentumIndex,
	KeltnerChannel,
	LinearRegressionForecast,
	LinearRegressionIntercept,
	LinearRegressionRSquared,
	LinearRegressionSlope,
	MACDHistogram,
	MassIndex,
	MedianPrice,
	MovingAverageEnvelope,
	PerformanceIndex,
	PrettyGoodOscillator,
	PriceOscillator,
	PrimeNumberBands,
	PrimeNumberOscillator,
	QStick,
	RainbowOscillator,
	RandomWalkIndex,
	RAVI,
	SchaffTrendCycle,
	STARC,
	StochasticMomentumIndex,
	StochasticOscillator,
	SwingIndex,
	TRIX,
	TimeSeriesMovingAverage,
	TriangularMovingAverage,
	TrueRange,
	TypicalPrice,
	UltimateOscillator,
	VariableMovingAverage,
	VerticalHorizontalFilter,
	VIDYAMovingAverage,
	VolumeOscillator,
	WeightedClose,
	WellesWilderSmoothing,
	WilliamsAccumulationDistribution;

}
