/*
 * Popup that shows contract names on one wheel in the popup_contract layout, with commit and close
 * buttons exposed and no listeners attached. The constructor inflates the layout through
 * ViewBinder and fills the wheel from the same list it keeps in contracts, so a wheel index is
 * also an index into contracts. select and getSelected convert between a name and that index, and
 * dismiss closes the window that ViewBinder holds.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import java.util.ArrayList;

public class ContractPopup4 {

	public ViewBinder popupFinder;
	public Button commitButton;
	public Button closeButton;
	public WheelView wheel;
	public ArrayList<String> contracts;
	public boolean visible;

	
    public ContractPopup4(Context context, View anchor, ArrayList<String> contractList)
    {
        this.contracts = contractList;
        popupFinder = new ViewBinder(anchor);
        popupFinder.setContentLayout(R.layout.popup_contract);
       
        wheel = (WheelView) popupFinder.findView(R.id.wvContract);
        WheelAdapters.setupWheel(context, wheel, contracts, 5, 0);
        commitButton = (Button) popupFinder.findView(R.id.btnPopCommit);
        closeButton = (Button) popupFinder.findView(R.id.btnClose);
    }
	
	public void select(String defaultContract){
		wheel.setCurrentItem( contracts.indexOf(defaultContract) );
	}
	
	public String getSelected(){
		// An empty list gives null instead of reading an index that does not exist.
		if(contracts.size()>0){
			return contracts.get(wheel.getCurrentItem());
		}else{
			return null;
		}
	}

	
	public void dismiss() {
		this.popupFinder.popupWindow.dismiss();
	}
}
