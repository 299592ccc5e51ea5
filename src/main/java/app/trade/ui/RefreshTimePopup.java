/*
 * Builds a picker for a refresh time as two digit wheels, tens 0 to 6 and units 0 to 9, each five
 * rows tall and starting at row 0. The constructor inflates the layout through ViewBinder and
 * fills the wheels. It does not show the popup (that goes through popupHelper.show()) and does not
 * give the buttons listeners.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

/**
 * Popup for the content refresh interval in minutes: a tens wheel and a units wheel
 * (WheelAdapters.refreshTimeDigits) with commit and close buttons.
 */
public class RefreshTimePopup {
	public ViewBinder popupHelper;
	/**
	 * Index 0 is the tens wheel and index 1 the units wheel, the order
	 * WheelAdapters.setRefreshTimeWheels uses.
	 */
	public WheelView[] wheels = new WheelView[2];
	public Button commitButton, closeButton;

	public RefreshTimePopup(Context context, View anchor) {
		popupHelper = new ViewBinder(anchor);
		popupHelper.setContentLayout(R.layout.popup_seconds);
		wheels[0] = (WheelView) popupHelper.findView(R.id.p1);
		wheels[1] = (WheelView) popupHelper.findView(R.id.p2);
		WheelAdapters.setupWheel(context, wheels[0], WheelAdapters.refreshTimeDigits.get(0), 5, 0);
		WheelAdapters.setupWheel(context, wheels[1], WheelAdapters.refreshTimeDigits.get(1), 5, 0);
		commitButton = (Button) popupHelper.findView(R.id.btnPopCommit);
		closeButton = (Button) popupHelper.findView(R.id.btnClose);
	}
}
