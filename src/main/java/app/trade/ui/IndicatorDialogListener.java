/*
 * On dialog confirm, applies each indicator choice to the chart and marks the indicator button
 * selected only when at least one indicator is checked.
 */
package app.trade.ui;

import android.content.DialogInterface;

import app.chart.config.Indicator;
import app.trade.ui.util.NumberUtils;

import com.lannevio.android.app.ChartActivity;

public class IndicatorDialogListener implements DialogInterface.OnClickListener {
  public final ChartActivity activity;

  public IndicatorDialogListener(ChartActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    ChartActivity activity = this.activity;
    boolean isCheckedNone = true;
    // checkedIndicators and indicatorNames are index-aligned. A checked entry goes to
    // onMarkerAdded and an unchecked one to onSeriesAdded. Indicator.valueOf throws
    // IllegalArgumentException for a name with no matching constant.
    for (int idx = 0; idx < activity.checkedIndicators.length; idx++) {
      if (activity.checkedIndicators[idx]) {
        activity.chartView.onMarkerAdded(Indicator.valueOf(ChartActivity.indicatorNames[idx]));
        if (isCheckedNone==true)
          isCheckedNone = false;
      } else {
        activity.chartView.onSeriesAdded(Indicator.valueOf(ChartActivity.indicatorNames[idx]));
      }
    }
    if (isCheckedNone==true){
      this.activity.findViewById(NumberUtils.getResourceId("indicatorBtn")).setSelected(false);
    }else{
      this.activity.findViewById(NumberUtils.getResourceId("indicatorBtn")).setSelected(true);
    }
    return;
  }
}
