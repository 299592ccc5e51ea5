package app.chart;

import app.util.UiUtils;

public final class WeightedMovingAverage extends TechnicalIndicator {
	public int timePeriod;


	public WeightedMovingAverage(int p1) {
		super(p1);
	}

	@Override
	public final void recalculate() {
		super.recalculate();

		// timePeriod must lie between 1 and period. Otherwise the call logs and output is left
		// unchanged.
		if (timePeriod == 0 || timePeriod > period)
		{
			UiUtils.logError("Invalid Period value ", timePeriod, "TAWeightedMovingAverage");
			return;
		}
		
		DataSeriesList set_1 = this.source;
        // Averages the master series of source. The result is named "Indicator".
        ValueSeries seriesSource = set_1.get(set_1.getMasterName());
		output = IndicatorFactory.weightedMovingAverage(cursor, seriesSource, this.timePeriod,
				"Indicator");
		
	}
}
