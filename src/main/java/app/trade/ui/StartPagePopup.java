/*
 * Builds a popup for choosing one entry of a group menu on a single wheel. The constructor turns
 * every menu item's text resource into a label and inflates the contract layout through
 * ViewBinder. It then loads the labels onto the wheel five rows at a time, with the first one
 * selected, and relabels the commit button. Nothing here shows the popup or sets button listeners.
 */
package app.trade.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Popup holding a wheel of the group menu's labels plus submit and close buttons.
 */
public class StartPagePopup {
	
	public Resources resources;

	public ViewBinder viewBinder;	
	public WheelView contractWheel;
	public Button closeButton;
	public Button commitButton;	
	
	public ArrayList<String> contractNames;
	
	public StartPagePopup(final Context context, View view, ArrayList<MenuItem> groupMenu) {
		resources = context.getResources();
		
		// Must follow the resources assignment, because toContractNames reads resources.
		contractNames = toContractNames(groupMenu);
		
		viewBinder = new ViewBinder(view);		
		viewBinder.setContentLayout(R.layout.popup_contract);
		
		contractWheel = (WheelView) viewBinder.findView(R.id.wvContract);
		// Wheel row i holds the label of menu item i, so a selected index maps straight back to
		// groupMenu.
		WheelAdapters.setupWheel(context, contractWheel, contractNames, 5, 0);
			
		commitButton = (Button) viewBinder.findView(R.id.btnPopCommit);
		// Replaces whatever text the layout gives this button.
		commitButton.setText(R.string.btn_submit);		

		closeButton = (Button) viewBinder.findView(R.id.btnClose);
	}
	
	/**
	 * One label per menu item, in menu order, from its textResId. An empty menu gives an empty
	 * list.
	 */
	public ArrayList<String> toContractNames(ArrayList<MenuItem> groupMenu) {
		ArrayList<String> contractNames = new ArrayList<String>();
		Iterator<MenuItem> iter = groupMenu.iterator();

		while (iter.hasNext()) {
			MenuItem item = (MenuItem) iter.next();
			contractNames.add((String) resources.getText(item.textResId));
		}
		
		return contractNames;
	}	
}
