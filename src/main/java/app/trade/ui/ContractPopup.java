/*
 * Shows a popup with one wheel that lists instruments by their default-locale names, plus commit
 * and close buttons for the caller to wire. The constructor fills the wheel from every given
 * instrument, while refresh swaps in only the active ones and reselects a name. contractNames
 * stays index-aligned with the wheel's items, so the current wheel position reads back as a name.
 */
package app.trade.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.model.Instrument;
import app.trade.ui.util.WheelAdapters;
import app.trade.ui.widget.popup.ViewBinder;
import app.trade.ui.widget.wheel.adapter.WheelArrayAdapter;

import com.lannevio.android.app.widget.wheel.WheelView;
import com.lannevio.android.zyj.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ContractPopup {

    public WheelView wheel;
    public Button commitButton;
    public Button closeButton;
    public ViewBinder popup;
    public ArrayList<String> contractNames;
    
    public ContractPopup(Context context, View position_anchorview, ArrayList<Instrument> SG_List) {
        this.contractNames = toNames(SG_List);
        this.popup = new ViewBinder(position_anchorview);
        this.popup.setContentLayout(R.layout.popup_contract);
        this.wheel = (WheelView) this.popup.findView(R.id.wvContract);
        WheelAdapters.setupWheel(context, this.wheel, this.contractNames, 5, 0);
        this.commitButton = (Button) this.popup.findView(R.id.btnPopCommit);
        this.closeButton = (Button) this.popup.findView(R.id.btnClose);
    }

    public void dismiss() {
        this.popup.popupWindow.dismiss();
    }
    
    @SuppressWarnings("unchecked")
    public void refresh(ArrayList<Instrument> newSgList, String originContractName) {
        // A null list keeps the current names and only moves the selection.
        if (newSgList != null) {
            ArrayList<Instrument> activeGroupList = new ArrayList<Instrument>();
            for (Instrument i : newSgList) {
                if (i.active) {
                    activeGroupList.add(i);
                }
            }
            this.contractNames.clear();
            this.contractNames = null;
            this.contractNames = toNames(activeGroupList);
            ((WheelArrayAdapter<String>) this.wheel.getViewAdapter()).setItems(this.contractNames.toArray(new String[this.contractNames.size()]));
        }
        // indexOf gives -1 when the name is not among the current names.
        this.wheel.setCurrentItem(this.contractNames.indexOf(originContractName));
    }

    public String getSelectedContract() {
        // Returns null when the list is empty, otherwise the name at the wheel's current position.
        if (this.contractNames.size() > 0) {
            return this.contractNames.get(this.wheel.getCurrentItem());
        }
        return null;
    }

    public int getSelectedIndex() {
        return this.wheel.getCurrentItem();
    }
    
    /**
     * Builds one name per instrument in list order, using the default locale read at each call.
     */
    public ArrayList<String> toNames(ArrayList<Instrument> l) {
        Locale locale = Locale.getDefault();
        ArrayList<String> result = new ArrayList<String>();
        Iterator<Instrument> it = l.iterator();
        while (it.hasNext()) {
            result.add(it.next().getLocalizedName(locale));
        }
        return result;
    }
}
