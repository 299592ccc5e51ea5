/*
 * Rainbow oscillator indicator whose recalculate registers default parameters: the master series,
 * Levels 8, MA Type 1, no panel, red color and line width 2. getOutputNames reads those
 * parameters, loads the series into a MovingAverageState, computes it and shows the results, so
 * recalculate must run first.
 */
package app.chart;

import android.graphics.Color;

import app.util.UiUtils;

import java.util.ArrayList;

public final class RainbowOscillator extends IndicatorBase {
	@Override
	public final void getOutputNames() {
		int iLevels = ((Integer) findParameter("Levels").value).intValue();
		int iMaType = ((Integer) findParameter("MA Type").value).intValue();

		String referenceName = maTypeName(iMaType);

		// maTypeName gives an empty string for MA Type codes outside 1 to 7.
		seriesName = String.format("Rainbow Osc(%d, %s)", iLevels,
				referenceName);

		Series source = (Series) findParameter("Series").value;

		int size = source.size();

		MovingAverageState rainbowState = new MovingAverageState(size);

		fillSeries(source, rainbowState, "Source");
		rainbowState.levels = iLevels;
		rainbowState.maType = iMaType;

		rainbowState.recalculate();

		
		// Both start offsets equal the level count, so the first Levels records of every output
		// stay NaN.
		computeResults(rainbowState, iLevels, iLevels, source);

		addToPanel();
	}
	
	@Override
	public final void recalculate() 
	{
		description = "Rainbow Oscillator";

		Series source = this.chart.getMasterDataSerie();

		this.parameters = new ArrayList<IndicatorParam>();
		this.parameters.add(IndicatorParam.ofSeries("Series", source));

		UiUtils.addIntItem("Levels", 8, this.parameters);

		IndicatorParam maTypes = IndicatorParam.ofInteger("MA Type", 1);
		this.parameters.add(maTypes);

		this.parameters.add(IndicatorParam.ofPanel("Panel", null));
		this.parameters.add(IndicatorParam.ofColor("Color", Color.RED));
		UiUtils.addFloatItem("Line Width", 2.0f, this.parameters);

	}


}
