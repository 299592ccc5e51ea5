/*
 * Builds a popup that holds one wheel of contract items from the shared
 * WheelAdapters.contractItems list, plus commit and close buttons found in the same layout.
 * getContract maps the wheel's current index back into that same list, so the list must keep the
 * order it had when the wheel was set up.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

public class ContractPopup3 {
    public ViewBinder dialog;
    /**
     * Sized for one wheel; index 0 is the contract wheel taken from the layout.
     */
    public WheelView[] wheels = new WheelView[1];
    public Button commitButton, closeButton;


    public ContractPopup3(Context context, View parent) {
        dialog = new ViewBinder(parent);
        dialog.setContentLayout(R.layout.popup_contract);
        wheels[0] = (WheelView) dialog.findView(R.id.wvContract);
        int selectedIndex = 5;
        WheelAdapters.setupWheel(context, wheels[0], WheelAdapters.contractItems, selectedIndex, 0);
        commitButton = (Button) dialog.findView(R.id.btnPopCommit);
        closeButton = (Button) dialog.findView(R.id.btnClose);
    }

    public void dismiss() {
        dialog.popupWindow.dismiss();
    }

    public String getContract() {
        return "" + WheelAdapters.contractItems.get(wheels[0].getCurrentItem());
    }
}
